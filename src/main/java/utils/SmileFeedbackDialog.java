/*
 * Shows the comment service's reaction widget for one article in a WebView inside an AlertDialog.
 * newInstance stores the five values as fragment arguments. onCreateDialog adds them as query
 * parameters to WIDGET_URL, loads the result and wraps the WebView in a dialog with a close
 * button.
 */
package utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralrito.cosmopolitan.R;

/**
 * The comment service's reaction ("smiley") widget for one article, in a WebView. Takes the same
 * values, and the same page, as CommentsActvity.
 */
public class SmileFeedbackDialog extends DialogFragment {

    private static final String WIDGET_URL = "https://cdn.vuukle.com/amp.html";

    /**
     * All five values are kept as fragment arguments, so a recreated dialog rebuilds the same
     * widget URL.
     */
    public static SmileFeedbackDialog newInstance(String apiKey, String host, String id, String title, String url) {
        SmileFeedbackDialog dialog = new SmileFeedbackDialog();
        Bundle args = new Bundle();
        args.putString("apiKey", apiKey);
        args.putString("host", host);
        args.putString("id", id);
        args.putString("title", title);
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // appendQueryParameter encodes each value. A title with spaces or an ampersand therefore
        // stays one parameter.
        String widgetUrl = Uri.parse(WIDGET_URL).buildUpon()
                .appendQueryParameter("apiKey", args.getString("apiKey"))
                .appendQueryParameter("host", args.getString("host"))
                .appendQueryParameter("id", args.getString("id"))
                .appendQueryParameter("title", args.getString("title"))
                .appendQueryParameter("url", args.getString("url"))
                .build().toString();
        // A new WebView is made each time the dialog is created, so the widget page is loaded
        // again every time.
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Page navigation inside the widget is handled by WebViewClientImpl rather than the
        // default client.
        webView.setWebViewClient(new WebViewClientImpl(getActivity()));
        webView.loadUrl(widgetUrl);
        // The close button has no listener; tapping it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_feedback_title)
                .setView(webView)
                .setNegativeButton(R.string.dialog_close, null)
                .create();
    }
}
