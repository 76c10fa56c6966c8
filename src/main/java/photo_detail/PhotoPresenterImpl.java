package photo_detail;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

public class PhotoPresenterImpl extends MvpPresenterImpl<PhotoView, CommonRequest, CommonResponse> implements PhotoPresenter {

    /**
     * Both fields are assigned only in attachView, so calls made before a view is attached throw
     * NullPointerException.
     */
    private PhotoModel photoModel;
    private PhotoView photoView;

    @Override
    public void getPhotoContent(String id) {
        photoModel.getPhotoContent(this, id);
    }

    @Override
    public void setPhotoContent(PhotoData photoData) {
        photoView.setPhotoContent(photoData);
    }

    @Override
    public void attachView(PhotoView view) {
        super.attachView(view);
        photoView = getView();
        // Each attach creates a new model.
        photoModel = new PhotoModelImpl();
    }
}
