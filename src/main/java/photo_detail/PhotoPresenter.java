package photo_detail;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

/**
 * Gallery screen contract. getPhotoContent starts a request, and setPhotoContent delivers its
 * result to the view.
 */
public interface PhotoPresenter extends MvpPresenter<PhotoView, CommonRequest, CommonResponse> {

    void getPhotoContent(String id);

    void setPhotoContent(PhotoData photoData);
}
