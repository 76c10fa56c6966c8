package home;

import mvp.MvpModel;

public interface HomeModel extends MvpModel {
    /**
     * Each method fetches one resource and reports the result through the given presenter.
     */
    void getHamburger(HomePresenterImpl homePresenter);

    void getHorizontalMenuContent(HomePresenterImpl homePresenter);

    void getHomeContent(HomePresenterImpl homePresenter, String page);
}
