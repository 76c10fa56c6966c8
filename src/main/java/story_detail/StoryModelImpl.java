/*
 * Loads the content behind a story screen over the network and reports it to the presenter. Each
 * of the seven methods shows progress, starts one request on the shared RestClient instance and,
 * in its callback, hides progress before passing on either the parsed result or the failure
 * message. A result goes to the matching presenter setter and a failure message goes to
 * callOnError. The class declares no fields of its own, so each request depends only on the
 * presenter and arguments passed to that call.
 */
package story_detail;

import author_detail.AuthorData;

import callback.CosmopolitanCallBack;

import categories.CategoryData;

import home.HomeData;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

import search_detail.SearchData;

import tag.TagData;

/**
 * Package-private, so only code in story_detail, such as StoryPresenterImpl.attachView, can create
 * it.
 */
class StoryModelImpl extends MVpModelImp implements StoryModel {

    @Override
    public void getStoryContent(StoryPresenterImpl storyPresenter, String url) {

        // Progress is shown before the request starts so the view stays busy until one of the
        // callbacks below hides it again.
        storyPresenter.displayProgress();

        // The callback is typed to StoryData, so RestClient delivers the response already parsed.
        // storyPresenter can be captured by the anonymous class because the parameter is never
        // reassigned.
        RestClient.getInstance().getStoryContent(url, new CosmopolitanCallBack<StoryData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                // Progress is hidden on failure too, so an error never leaves the indicator
                // running. Only the message is forwarded and errorCodes is dropped.
                storyPresenter.hideProgress();
                storyPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(StoryData storyData) {

                storyPresenter.hideProgress();
                storyPresenter.setStoryContent(storyData);
            }
        });
    }

    @Override
    public void getStaticStoryContent(StoryPresenterImpl storyPresenter, String url) {

        storyPresenter.displayProgress();

        // Same flow as getStoryContent but through RestClient.getStaticStoryContent. Both deliver
        // StoryData to the same setStoryContent, so the view cannot tell which request produced
        // it.
        RestClient.getInstance().getStaticStoryContent(url, new CosmopolitanCallBack<StoryData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                storyPresenter.hideProgress();
                storyPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(StoryData storyData) {
                storyPresenter.hideProgress();
                storyPresenter.setStoryContent(storyData);
            }
        });
    }

    @Override
    public void getListingContent(StoryPresenterImpl storyPresenter, String url, String pageCount) {

        storyPresenter.displayProgress();

        // pageCount is passed through unchanged as a String, and the CategoryData result reaches
        // the view through setListingContent.
        RestClient.getInstance().getListingContent(url, pageCount, new CosmopolitanCallBack<CategoryData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                storyPresenter.hideProgress();
                storyPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(CategoryData categoryData) {
                storyPresenter.hideProgress();
                storyPresenter.setListingContent(categoryData);
            }
        });
    }

    @Override
    public void getStoryAuthorContent(StoryPresenterImpl storyPresenter, String url, String urlPages) {

        storyPresenter.displayProgress();

        // The RestClient method here is named getAuthorStoryContent. urlPages is forwarded as its
        // second argument and the AuthorData result goes to setStoryAuthorContent.
        RestClient.getInstance().getAuthorStoryContent(url, urlPages, new CosmopolitanCallBack<AuthorData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                storyPresenter.hideProgress();
                storyPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(AuthorData authorData) {
                storyPresenter.hideProgress();
                storyPresenter.setStoryAuthorContent(authorData);
            }
        });
    }

    @Override
    public void getStorySearchContent(StoryPresenterImpl storyPresenter, String url, String page) {

        storyPresenter.displayProgress();

        // page is forwarded as given, with no parsing or range check here, and SearchData goes to
        // setStorySearchContent.
        RestClient.getInstance().getStorySearchContent(url, page, new CosmopolitanCallBack<SearchData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                storyPresenter.hideProgress();
                storyPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(SearchData searchData) {
                storyPresenter.hideProgress();
                storyPresenter.setStorySearchContent(searchData);
            }
        });
    }

    @Override
    public void getStoryTagContent(StoryPresenterImpl storyPresenter, String url, String page) {

        storyPresenter.displayProgress();

        // Uses RestClient.getStoryTagContent, not the getTagContent used by TagModelImpl, yet
        // delivers the same TagData type, here through setStoryTagContent.
        RestClient.getInstance().getStoryTagContent(url, page, new CosmopolitanCallBack<TagData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                storyPresenter.hideProgress();
                storyPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(TagData tagData) {
                storyPresenter.hideProgress();
                storyPresenter.setStoryTagContent(tagData);
            }
        });
    }

    @Override
    public void getStoryHomeContent(StoryPresenterImpl storyPresenter, String url) {

        storyPresenter.displayProgress();

        // Reuses RestClient.getHomeContent and hands the HomeData result to setStoryHomeContents.
        RestClient.getInstance().getHomeContent(url, new CosmopolitanCallBack<HomeData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                storyPresenter.hideProgress();
                storyPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(HomeData homeData) {
                storyPresenter.hideProgress();
                storyPresenter.setStoryHomeContents(homeData);
            }
        });
    }
}
