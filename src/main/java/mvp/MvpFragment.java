/*
 * Base fragment that acts as the view for a presenter. It inflates getResLayout without attaching
 * it and passes the view to initView. Once the view exists, it creates the presenter if none is
 * set, attaches itself, and runs the callApi hook. When the view is destroyed it detaches the
 * presenter. Errors appear as a plain short toast.
 */
package mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.BaseFragment;

import common.CommonResponse;

public abstract class MvpFragment<P extends MvpPresenter, V extends MvpView, T extends CommonResponse> extends BaseFragment implements MvpView<T> {

    protected P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getResLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        // createPresenter must not return null, because attachView is called here without a check.
        presenter.attachView(this);
        callApi();
    }

    protected void callApi() {

    }

    @Override
    public void onDestroyView() {
        // This relies on onViewCreated having set presenter.
        presenter.detachView();
        super.onDestroyView();
    }

    protected abstract P createPresenter();

    @Override
    public void displayProgress() {
        super.displayProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void displayError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void callAfterApi(T event) {

    }


}
