/*
 * Declares the model call that fetches a story's photo content by id and reports back through the
 * given presenter.
 */
package photo_service;

import mvp.MvpModel;

public interface ServicePhotoModel extends MvpModel {
    void getPhotoContent(ServicePhotoPresenterImpl servicePhotoPresenter, String id);
}
