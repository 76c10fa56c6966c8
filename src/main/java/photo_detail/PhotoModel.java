package photo_detail;

import mvp.MvpModel;

/**
 * Loads one gallery by its id and reports the result to the given presenter.
 */
public interface PhotoModel extends MvpModel {

    void getPhotoContent(PhotoPresenterImpl photoPresenter, String id);
}
