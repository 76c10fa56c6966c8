package photo_detail;

import common.CommonResponse;

import mvp.MvpView;

/**
 * View for the gallery screen. It receives the loaded gallery.
 */
public interface PhotoView extends MvpView<CommonResponse> {

    void setPhotoContent(PhotoData photoData);
}
