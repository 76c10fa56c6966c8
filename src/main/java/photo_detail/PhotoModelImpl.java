/*
 * Loads one gallery by id for the gallery screen and reports the outcome to the presenter passed
 * in, as one asynchronous request.
 */
package photo_detail;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

public class PhotoModelImpl extends MVpModelImp implements PhotoModel {

    @Override
    public void getPhotoContent(final PhotoPresenterImpl photoPresenter, String id) {
        // Progress is shown before the request and hidden in both callbacks.
        photoPresenter.displayProgress();

        RestClient.getInstance().getPhotoContent(id, new CosmopolitanCallBack<PhotoData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                photoPresenter.hideProgress();
                photoPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(PhotoData photoData) {
                photoPresenter.hideProgress();
                // hideProgress has already run, so the view gets the gallery with progress
                // stopped.
                photoPresenter.setPhotoContent(photoData);
            }
        });
    }
}
