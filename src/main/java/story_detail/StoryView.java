/*
 * Callbacks through which the presenter delivers each loaded result to the story screen, one
 * setter per response type, matching the set methods of StoryPresenter.
 */
package story_detail;

import author_detail.AuthorData;

import categories.CategoryData;

import common.CommonResponse;

import home.HomeData;

import mvp.MvpView;

import search_detail.SearchData;

import tag.TagData;

public interface StoryView extends MvpView<CommonResponse> {

    void setStoryContent(StoryData storyData);

    void setListingContent(CategoryData categoryData);

    void setStoryAuthorContent(AuthorData authorData);

    void setStorySearchContent(SearchData searchData);

    void setStoryTagContent(TagData tagData);

    void setStoryHomeContents(HomeData homeData);
}
