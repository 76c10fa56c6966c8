/*
 * Model contract: fetch one story's content and report back through the given presenter.
 */
package service;

import mvp.MvpModel;

public interface ServiceModel extends MvpModel {
    void getStoryContent(ServicePresenterImpl servicePresenter, String storyId);
}
