/*
 * Fetches a story's photo content by id through RestClient and reports back to the presenter.
 * Progress is shown before the request and hidden in both outcomes. Then either the error message
 * goes to callOnError or the parsed PhotoData goes to setPhotoContent.
 */
package photo_service;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

import photo_detail.PhotoData;

public class ServicePhotoModelImpl extends MVpModelImp implements ServicePhotoModel {
    @Override
    public void getPhotoContent(final ServicePhotoPresenterImpl servicePhotoPresenter, String id) {
        servicePhotoPresenter.displayProgress();
        RestClient.getInstance().getPhotoContent(id, new CosmopolitanCallBack<PhotoData>() {
            @Override
            public void onFailure(String message, ErrorCodes codes) {
                servicePhotoPresenter.hideProgress();
                servicePhotoPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(PhotoData photoData) {
                servicePhotoPresenter.hideProgress();
                servicePhotoPresenter.setPhotoContent(photoData);
            }
        });
    }
}
