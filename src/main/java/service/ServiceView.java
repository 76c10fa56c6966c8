/*
 * View contract that receives the fetched story for saving.
 */
package service;

import common.CommonResponse;

import mvp.MvpView;

import story_detail.StoryData;

public interface ServiceView extends MvpView<CommonResponse> {
    void setStoryContent(StoryData storyData);

}
