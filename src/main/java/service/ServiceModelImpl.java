/*
 * Fetches one story through the shared RestClient and routes the outcome to the presenter.
 * Progress is shown before the call and hidden on either result. Success then goes to
 * setStoryContent and failure to callOnError.
 */
package service;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

import story_detail.StoryData;

/**
 * Model Implementation to allow for instant Saving.
 */

public class ServiceModelImpl extends MVpModelImp implements ServiceModel {


    @Override
    public void getStoryContent(ServicePresenterImpl servicePresenter, String storyId) {

        servicePresenter.displayProgress();

        RestClient.getInstance().getStoryContent(storyId, new CosmopolitanCallBack<StoryData>() {
            @Override
            public void onSuccess(StoryData storyData) {
                servicePresenter.hideProgress();
                servicePresenter.setStoryContent(storyData);
            }

            @Override
            public void onFailure(String msg, ErrorCodes errorCode) {
                servicePresenter.hideProgress();
                servicePresenter.callOnError(msg);

            }
        });
    }
}
