package home;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

public class HomePresenterImpl
        extends MvpPresenterImpl<HomeView, CommonRequest, CommonResponse>
        implements HomePresenter {
    private HomeModel homeModel;

    @Override
    public void attachView(HomeView view) {
        super.attachView(view);
        // Each attach creates a new model, so the get methods need attachView to have run first.
        homeModel = new HomeModelImpl();
    }

    @Override
    public void getHamburger() {
        homeModel.getHamburger(this);
    }

    @Override
    public void getHorizontalMenuContent() {
        homeModel.getHorizontalMenuContent(this);
    }

    @Override
    public void getHomeContent(String page) {
        homeModel.getHomeContent(this, page);
    }

    /*
     * Results go through getView(): a screen may finish while its request is under way, and then
     * the result is dropped.
     */
    @Override
    public void setHamburger(HamburgerData hamburgerData) {
        HomeView view = getView();
        if (view != null)
            view.setHamburger(hamburgerData);
    }

    @Override
    public void setHorizontalMenuContent(HorizontalMenuData horizontalMenuData) {
        HomeView view = getView();
        if (view != null)
            view.setHorizontalMenuContent(horizontalMenuData);
    }

    @Override
    public void setHomeContent(HomeData homeData) {
        HomeView view = getView();
        if (view != null)
            view.setHomeContent(homeData);
    }
}
