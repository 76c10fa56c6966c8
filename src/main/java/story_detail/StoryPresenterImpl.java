/*
 * Bridges the story screen and its model. Get methods forward a request to StoryModelImpl together
 * with this presenter, and the model later calls the matching set method, which passes the result
 * straight to the attached StoryView. Both collaborators are assigned only in attachView, so it
 * must run before any other method. Otherwise storyModel or storyView is null and calls throw
 * NullPointerException.
 */
package story_detail;

import author_detail.AuthorData;

import categories.CategoryData;

import common.CommonRequest;
import common.CommonResponse;

import home.HomeData;

import mvp.MvpPresenterImpl;

import search_detail.SearchData;

import tag.TagData;

public class StoryPresenterImpl extends MvpPresenterImpl<StoryView, CommonRequest, CommonResponse> implements StoryPresenter {

    /**
     * Created anew on every attachView call, replacing any earlier model.
     */
    private StoryModel storyModel;
    private StoryView storyView;

    @Override
    public void getStoryContent(String url) {
        // Passing this lets the model call displayProgress, hideProgress, callOnError and
        // setStoryContent back on this presenter.
        storyModel.getStoryContent(this, url);
    }

    @Override
    public void getStaticStoryContent(String url) {
        storyModel.getStaticStoryContent(this, url);
    }

    @Override
    public void setStoryContent(StoryData storyData) {
        storyView.setStoryContent(storyData);
    }

    @Override
    public void getListingContent(String url, String pageCount) {
        storyModel.getListingContent(this, url, pageCount);
    }

    @Override
    public void setListingContent(CategoryData categoryData) {
        storyView.setListingContent(categoryData);
    }

    @Override
    public void setStoryAuthorContent(AuthorData authorData) {
        storyView.setStoryAuthorContent(authorData);
    }

    @Override
    public void getStoryAuthorContent(String url,String url_page) {
        storyModel.getStoryAuthorContent(this, url,url_page);
    }

    @Override
    public void getStorySearchContent(String url, String page) {
        storyModel.getStorySearchContent(this, url, page);
    }

    @Override
    public void setStorySearchContent(SearchData searchData) {
        storyView.setStorySearchContent(searchData);
    }

    @Override
    public void getStoryTagContent(String url, String pageCount) {
        storyModel.getStoryTagContent(this, url, pageCount);
    }

    @Override
    public void setStoryTagContent(TagData tagData) {
        storyView.setStoryTagContent(tagData);
    }

    @Override
    public void getStoryHomeContent(String url) {
        storyModel.getStoryHomeContent(this, url);
    }

    @Override
    public void setStoryHomeContents(HomeData homeData) {
        storyView.setStoryHomeContents(homeData);
    }

    @Override
    public void attachView(StoryView view) {
        super.attachView(view);
        // Taken from getView() only after super.attachView has run, and kept so the set methods
        // can call the view directly.
        storyView = getView();
        storyModel = new StoryModelImpl();
    }
}
