/*
 * Model contract for story screens. Each method takes the presenter that started the request, plus
 * its ids, query or page, all passed as strings.
 */
package story_detail;

import mvp.MvpModel;

public interface StoryModel extends MvpModel {
    void getStoryHomeContent(StoryPresenterImpl storyPresenter, String story_id);

    void getStoryAuthorContent(StoryPresenterImpl storyPresenter, String id, String page);//id is authorid

    void getStorySearchContent(StoryPresenterImpl storyPresenter, String query, String page);

    void getStoryTagContent(StoryPresenterImpl storyPresenter, String id, String page);//id is tagid

    /**
     * Same id-only shape as the service model's story fetch, but tied to StoryPresenterImpl.
     */
    void getStoryContent(StoryPresenterImpl storyPresenter, String storyId);

    void getStaticStoryContent(StoryPresenterImpl storyPresenter, String storyId);

    void getListingContent(StoryPresenterImpl storyPresenter, String categoryId, String pageNo);


}
