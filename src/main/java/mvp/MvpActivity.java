/*
 * Base activity that acts as the view for a presenter. On creation it gets a presenter from
 * createPresenter if none is set yet, attaches itself, and then runs the callApi hook. On
 * destruction it detaches the presenter before the base teardown. Progress calls go to the base
 * activity, errors appear as a toast built from a custom layout, and callAfterApi is an empty hook
 * for subclasses.
 */
package mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.ralrito.cosmopolitan.R;

import common.CommonResponse;

public abstract class MvpActivity<P extends MvpPresenter, V extends MvpView, T extends CommonResponse> extends BaseActivity implements MvpView<T> {

    protected P presenter;

    @Override
    public void displayProgress() {
        super.displayProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may assign presenter before calling super.onCreate, and that instance is
        // kept.
        if (presenter == null) {
            presenter = createPresenter();
        }
        // If createPresenter returns null, attaching is skipped, but callApi still runs.
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Runs after attaching, so results the presenter forwards during or after the request can
        // reach this view.
        callApi();
    }

    protected void callApi() {

    }

    @Override
    protected void onDestroy() {
        // Detaching first lets the presenter hide progress and drop its reference while the
        // activity is still alive.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void displayError(String msg) {
        Toast toast;
        LayoutInflater inflater = getLayoutInflater();
        // The found view is passed only as the parent for layout parameters; the inflated layout
        // is not attached to it.
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

      public void callAfterApi(T event) {
    }
}
