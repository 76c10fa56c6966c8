package home;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

/**
 * Presenter for the main screen and the home tab: each get starts a request, and the matching
 * set hands its result to the view.
 */
public interface HomePresenter extends MvpPresenter<HomeView, CommonRequest, CommonResponse> {

    void getHamburger();

    void getHorizontalMenuContent();

    void getHomeContent(String page);

    void setHamburger(HamburgerData hamburgerData);

    void setHorizontalMenuContent(HorizontalMenuData horizontalMenuData);

    void setHomeContent(HomeData homeData);
}
