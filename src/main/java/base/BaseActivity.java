/*
 * Base for screens that share one startup order: onCreate makes sure the shared analytics tracker
 * exists, then sets the layout a subclass names, and only after that calls the subclass's view
 * setup. It also keeps one lazily made progress dialog per screen, makes up navigation act like
 * back, and hides the soft keyboard on request.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import commonUi.RelativeLayoutDialog;

import utils.DivumGoogleAnalyticTracker;
import utils.GlobalVar;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up by the first screen that starts: the splash, or a screen that a push opens.
        if (GlobalVar.analyticTracker == null) {
            GlobalVar.analyticTracker = new DivumGoogleAnalyticTracker(this);
        }

        // The layout must be set before initView so the views a subclass looks up there already
        // exist.
        setContentView(getResLayout());

        initView();

    }

    protected abstract int getResLayout();

    protected abstract void initView();

    private Dialog pDialogue;

    protected void displayProgress() {

        if (pDialogue == null) {
            // Made on first use and kept for the life of the activity, so repeated calls reuse one
            // dialog.
            pDialogue = RelativeLayoutDialog.onCreateDialogModel(this);
        }

        if (!pDialogue.isShowing()) {
            // A failure from show is logged and swallowed, so a caller never crashes here.
            try {
                pDialogue.show();
            } catch (Exception e) {
                Log.e(TAG, "Problem in show dialog !!");
            }
        }

    }

    /**
     * Hide the progress dialog is displaying
     */
    protected void hideProgress() {
        if (pDialogue != null) {
            pDialogue.dismiss();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Hide soft keyboard globally. To hides soft keyboard.
     */
    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so the call does nothing.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
