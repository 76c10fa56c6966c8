/*
 * Connects a ServicePhotoView to a ServicePhotoModelImpl. getPhotoContent hands the presenter
 * itself and the id to the model, and setPhotoContent forwards the model's result to the view. The
 * constructor stores the view in its own field, so the presenter works without attachView.
 * attachView replaces both the view, read back through getView after the base class stores it, and
 * the model.
 */
package photo_service;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

import photo_detail.PhotoData;

public class ServicePhotoPresenterImpl extends MvpPresenterImpl<ServicePhotoView, CommonRequest, CommonResponse> implements ServicePhotoPresenter {
    private ServicePhotoView servicePhotoView;
    private ServicePhotoModel servicePhotoModel;

    public ServicePhotoPresenterImpl(ServicePhotoView servicePhotoView) {
        this.servicePhotoView = servicePhotoView;
        this.servicePhotoModel = new ServicePhotoModelImpl();
    }

    @Override
    public void getPhotoContent(String id) {
        servicePhotoModel.getPhotoContent(this, id);
    }

    @Override
    public void setPhotoContent(PhotoData photoData) {
        servicePhotoView.setPhotoContent(photoData);
    }

    @Override
    public void attachView(ServicePhotoView servicePhotoView) {
        super.attachView(servicePhotoView);
        this.servicePhotoView = getView();
        this.servicePhotoModel = new ServicePhotoModelImpl();
    }
}
