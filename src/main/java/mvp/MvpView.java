/*
 * Callbacks a presenter drives on its view: progress, error text and typed response.
 */
package mvp;

public interface MvpView<T> {

    void displayProgress();

    void hideProgress();

    void displayError(String msg);

    void callAfterApi(T response);
}
