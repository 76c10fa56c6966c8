/*
 * Shows a list of share targets for a text and its link. newInstance stores both in the fragment's
 * arguments, and onCreateDialog reads them back. A tap builds an intent for the chosen row,
 * records a share event when a tracker exists, and starts the activity.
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
 * Offers the share targets for a text and its link: Facebook and WhatsApp through their web share
 * pages, and More, the system chooser for ACTION_SEND.
 */
public class ShareContentDialogue extends DialogFragment {

    /**
     * Arguments kept in a Bundle are restored with the fragment when it is recreated, so the
     * dialog can be rebuilt later.
     */
    public static ShareContentDialogue newInstance(String text, String url) {
        ShareContentDialogue dialog = new ShareContentDialogue();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String text = getArguments().getString("text");
        final String url = getArguments().getString("url");
        // The text and the link are joined by a newline. For example, text "Ten looks" and url "u"
        // give "Ten looks\nu".
        final String body = text + "\n" + url;
        // Rows follow R.array.dialog_share_targets: Facebook, WhatsApp, More.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_share_title)
                .setItems(R.array.dialog_share_targets, (dialog, which) -> {
                    Intent intent;
                    String event;
                    if (which == 0) {
                        // Facebook receives only the link, encoded into the query. The text is not
                        // sent.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url)));
                        event = GoogleAnalyticsConstants.FACEBOOK_SHARE;
                    } else if (which == 1) {
                        // WhatsApp receives the whole body, text and link, encoded as the text
                        // parameter.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/?text=" + Uri.encode(body)));
                        event = GoogleAnalyticsConstants.WHATSAPP_SHARE;
                    } else {
                        // The text becomes the subject and the whole body the message, so apps
                        // that use either field get something useful.
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, text)
                                .putExtra(Intent.EXTRA_TEXT, body);
                        // The chooser reuses the dialog's title string.
                        intent = Intent.createChooser(send, getString(R.string.dialog_share_title));
                        event = GoogleAnalyticsConstants.MORE_SHARE;
                    }
                    // The analytics tracker is optional. Without it, sharing still works and no
                    // event is recorded.
                    if (GlobalVar.analyticTracker != null) {
                        GlobalVar.analyticTracker.trackEvent(GoogleAnalyticsConstants.SHARE, event);
                    }
                    // The event is recorded before the share activity starts, whether or not the
                    // user completes the share.
                    startActivity(intent);
                })
                .create();
    }
}
