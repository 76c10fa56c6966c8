/*
 * Default presenter that holds its view through a SoftReference. It forwards error, progress and
 * response calls to the view only while that reference is set and not cleared; otherwise the calls
 * are silently dropped. attachView replaces any earlier view and then calls the onViewAttached
 * hook. detachView hides progress before releasing the view. callApi is an empty hook.
 */
package mvp;

import common.CommonRequest;
import common.CommonResponse;

import java.lang.ref.SoftReference;

public class MvpPresenterImpl<V extends MvpView, T extends CommonRequest, R extends CommonResponse> implements MvpPresenter<V, T, R> {

    /**
     * The view is held softly, so the reference can read null even while attached.
     */
    private SoftReference<V> viewReference;

    @Override
    public void attachView(V view) {
        viewReference = new SoftReference<>(view);
        onViewAttached();
    }

    public void onViewAttached() {
    }

    public V getView() {
        // Returns null if the view was never attached, has been detached, or has been collected.
        return (viewReference == null) ? null : viewReference.get();
    }

    @Override
    public boolean isViewAttached() {
        return viewReference != null && viewReference.get() != null;
    }

    @Override
    public void callApi(T param) {

    }

    @Override
    public void callOnError(String msg) {
        if (viewReference != null && viewReference.get() != null)
            viewReference.get().displayError(msg);
    }

    @Override
    public void displayProgress() {
        if (viewReference != null && viewReference.get() != null)
            viewReference.get().displayProgress();
    }

    @Override
    public void hideProgress() {
        if (viewReference != null && viewReference.get() != null)
            viewReference.get().hideProgress();
    }

    @Override
    public void callAfterApi(R param) {
        if (viewReference != null && viewReference.get() != null)
            viewReference.get().callAfterApi(param);
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            // Called while the reference is still set, so the view gets this last call before it
            // is released.
            hideProgress();
            viewReference.clear();
            viewReference = null;
        }
    }
}
