/*
 * Contract for the story screen presenter. Each get method starts a load, and each has a set
 * method that the model calls to hand back the result.
 */
package story_detail;

import author_detail.AuthorData;

import categories.CategoryData;

import common.CommonRequest;
import common.CommonResponse;

import home.HomeData;

import mvp.MvpPresenter;

import search_detail.SearchData;

import tag.TagData;

public interface StoryPresenter extends MvpPresenter<StoryView, CommonRequest, CommonResponse> {

    void getStoryContent(String url);

    void getStaticStoryContent(String url);

    void setStoryContent(StoryData storyData);

    void getListingContent(String url, String pageCount);

    void setListingContent(CategoryData categoryData);

    void setStoryAuthorContent(AuthorData authorData);

    /**
     * url_page carries the second argument of the author request, and the implementation passes it
     * to the model unchanged.
     */
    void getStoryAuthorContent(String url,String url_page);

    void getStorySearchContent(String url, String page);

    void setStorySearchContent(SearchData searchData);

    void getStoryTagContent(String urlString, String pageCount);

    void setStoryTagContent(TagData tagData);

    void getStoryHomeContent(String url);

    void setStoryHomeContents(HomeData homeData);
}
