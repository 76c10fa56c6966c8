/*
 * Connects the saving service's view to a ServiceModelImpl. getStoryContent hands this presenter
 * to the model, so the model's success callback returns through setStoryContent to the view.
 */
package service;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

import story_detail.StoryData;

public class ServicePresenterImpl extends MvpPresenterImpl<ServiceView, CommonRequest, CommonResponse> implements ServicePresenter {


    private ServiceView serviceView;
    private ServiceModel serviceModel;


    public ServicePresenterImpl(ServiceView serviceView) {
        this.serviceView = serviceView;
        serviceModel = new ServiceModelImpl();
    }

    @Override
    public void getStoryContent(String storyId) {
        serviceModel.getStoryContent(this, storyId);
    }


    @Override
    public void setStoryContent(StoryData storyData) {
        serviceView.setStoryContent(storyData);
    }

    /**
     * Replaces the view with the one the base class now holds, and replaces the model with a fresh
     * instance.
     */
    @Override
    public void attachView(ServiceView serviceView) {
        super.attachView(serviceView);
        this.serviceView = getView();
        this.serviceModel = new ServiceModelImpl();
    }
}
