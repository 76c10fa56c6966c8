/*
 * Base for fragments that keep the Context they are attached to and name their layout and view
 * setup through two abstract methods. It also shows one lazily made progress dialog tied to the
 * host activity. The dialog calls tolerate a missing activity or a failing show or dismiss.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import commonUi.RelativeLayoutDialog;

/**
 * {@link BaseFragment} is a base for all fragment
 */

public abstract class BaseFragment extends Fragment {

    //Tag for Logging
    private static final String TAG = BaseFragment.class.getSimpleName();

    //Context the fragment is attached to
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so later calls such as hideSoftKeyboard can reach system services; it is set only
        // once onAttach has run.
        this.context = context;
    }

    protected abstract int getResLayout();

    protected abstract void initView(View rootView);

    private Dialog pDialogue;


    protected void displayProgress() {

        if (getActivity() != null) {
            if (pDialogue == null) {
                // With no activity no dialog is made, and the null check below then turns the call
                // into a no-op.
                pDialogue = RelativeLayoutDialog.onCreateDialogModel(getActivity());
            }
        }

        if (pDialogue != null && !pDialogue.isShowing()) {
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
        try {
            if (pDialogue != null) {
                // Exceptions from dismiss are printed and swallowed rather than passed to the
                // caller.
                pDialogue.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hide soft keyboard globally. To hides soft keyboard.
     */
    public void hideSoftKeyboard(View rootView) {

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

}
