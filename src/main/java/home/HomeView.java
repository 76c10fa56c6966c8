package home;

import common.CommonResponse;

import mvp.MvpView;

/**
 * View for the main screen and the home tab. It receives the drawer menu, the tabs and the home
 * sections.
 */
public interface HomeView extends MvpView<CommonResponse> {

    void setHamburger(HamburgerData hamburgerData);

    void setHorizontalMenuContent(HorizontalMenuData horizontalMenuData);

    void setHomeContent(HomeData homeData);
}
