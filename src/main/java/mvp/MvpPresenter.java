/*
 * Presenter contract: it manages view attachment, starts a request, and relays errors, progress
 * and the typed response back to the view.
 */
package mvp;

import common.CommonRequest;
import common.CommonResponse;

public interface MvpPresenter<V extends MvpView, Request extends CommonRequest, Response extends CommonResponse> {

    void attachView(V view);

    boolean isViewAttached();

    void detachView();

    void callApi(Request param);

    void callOnError(String msg);

    void displayProgress();

    void hideProgress();

    void callAfterApi(Response param);

}
