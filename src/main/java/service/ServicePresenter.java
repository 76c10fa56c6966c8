/*
 * Presenter contract for the saving service: request a story by id and deliver the fetched
 * StoryData.
 */
package service;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

import story_detail.StoryData;

public interface ServicePresenter extends MvpPresenter<ServiceView, CommonRequest, CommonResponse> {
    void getStoryContent(String id);

    void setStoryContent(StoryData storyData);
}
