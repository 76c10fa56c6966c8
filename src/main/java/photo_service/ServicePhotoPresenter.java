/*
 * Declares the presenter's two calls between view and model: start a fetch by story id, and
 * deliver the fetched photo data.
 */
package photo_service;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

import photo_detail.PhotoData;

public interface ServicePhotoPresenter extends MvpPresenter<ServicePhotoView, CommonRequest, CommonResponse> {
    void getPhotoContent(String id);

    void setPhotoContent(PhotoData photoData);
}
