/*
 * Adds to the base MVP view the callback that receives the fetched photo data for one story.
 */
package photo_service;

import common.CommonResponse;

import mvp.MvpView;

import photo_detail.PhotoData;

public interface ServicePhotoView extends MvpView<CommonResponse> {
    void setPhotoContent(PhotoData photoData);
}
