/*
 * Shows a titled list of social pages. Tapping a row opens the URL at the same index in URLS as an
 * ACTION_VIEW intent.
 */
package utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralrito.cosmopolitan.R;

/**
 * Lists the magazine's social pages; a tap opens the page (ACTION_VIEW).
 */
public class FollowUsDialog extends DialogFragment {

    /**
     * In the order of R.array.dialog_follow_us_targets.
     */
    private static final String[] URLS = {GlobalVar.FACEBOOK_URL, GlobalVar.TWITTER_URL,
            GlobalVar.INSTA_URL, GlobalVar.PINTEREST_URL, GlobalVar.GOOGLE_PLUS_URL};

    /**
     * Takes no arguments, because the URLs are fixed constants.
     */
    public static FollowUsDialog newInstance() {
        return new FollowUsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The tap index indexes URLS directly, so the resource array and URLS must match in length
        // and order. A row past the end of URLS would throw.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_follow_us_title)
                .setItems(R.array.dialog_follow_us_targets, (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLS[which]))))
                .create();
    }
}
