/*
 * Fetches the drawer menu, the tabs and one page of home sections, and hands each parsed body or
 * error message back to the presenter passed in. The model keeps no state of its own: each method
 * starts one asynchronous request, and its callback later reaches the presenter it captured. In
 * each callback, hideProgress runs before setHamburger, setHorizontalMenuContent, setHomeContent
 * or callOnError, so progress has stopped before the view handles the result.
 */
package home;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

public class HomeModelImpl extends MVpModelImp implements HomeModel {
    // Progress is shown before each request and hidden in both callbacks.

    @Override
    public void getHamburger(final HomePresenterImpl homePresenter) {
        homePresenter.displayProgress();

        // The request returns at once. Any call on the presenter after displayProgress happens
        // later, from the callback.
        RestClient.getInstance().getHamburger(new CosmopolitanCallBack<HamburgerData>() {
            @Override
            public void onFailure(String errorMessage, ErrorCodes errorCodes) {
                homePresenter.hideProgress();
                homePresenter.callOnError(errorMessage);
            }

            @Override
            public void onSuccess(HamburgerData response) {
                homePresenter.hideProgress();
                homePresenter.setHamburger(response);
            }
        });
    }

    @Override
    public void getHorizontalMenuContent(final HomePresenterImpl homePresenter) {
        homePresenter.displayProgress();

        RestClient.getInstance().getHorizontalMenuContent(new CosmopolitanCallBack<HorizontalMenuData>() {
            @Override
            public void onFailure(String errorMessage, ErrorCodes errorCodes) {
                homePresenter.hideProgress();
                homePresenter.callOnError(errorMessage);
            }

            @Override
            public void onSuccess(HorizontalMenuData response) {
                homePresenter.hideProgress();
                homePresenter.setHorizontalMenuContent(response);
            }
        });
    }

    @Override
    public void getHomeContent(final HomePresenterImpl homePresenter, String page) {
        homePresenter.displayProgress();

        // The page string is passed on as given; this model neither parses nor checks it.
        RestClient.getInstance().getHomeContent(page, new CosmopolitanCallBack<HomeData>() {
            @Override
            public void onFailure(String errorMessage, ErrorCodes errorCodes) {
                homePresenter.hideProgress();
                homePresenter.callOnError(errorMessage);
            }

            @Override
            public void onSuccess(HomeData response) {
                homePresenter.hideProgress();
                homePresenter.setHomeContent(response);
            }
        });
    }
}
