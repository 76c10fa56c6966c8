/*
 * Builds a full-screen loading dialog with no title. Its content is the progress layout, with the
 * animated loader drawn into its image by Glide, and it colours the status bar on API 21 and up.
 * Both static methods run the same steps in the same order and differ only in the activity type
 * they accept. The caller shows and dismisses the returned dialog.
 */
package commonUi;

import android.app.Dialog;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.SettingsDetailActivity;

public class RelativeLayoutDialog {

    public static Dialog onCreateDialogModel(FragmentActivity context) {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with a null root drops the layout params of the XML root, so full-size params
        // are set on the view by hand.
        View v = inflater.inflate(R.layout.fragment_progress_bar, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog loadingDialog = new Dialog(context, R.style.NewDialog);
        // Must come before setContentView below, because Android rejects window feature requests
        // once the content is set.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imageView = v.findViewById(R.id.image_loader);
        // Glide is tied to the activity, so the loader request is cleared when the activity is
        // destroyed.
        Glide.with(context).load(R.drawable.cosmoloader).into(imageView);

        loadingDialog.setContentView(v);

        // Clearing the translucent flag and letting the window draw system bar backgrounds are
        // what allow setStatusBarColor to take effect.
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadingDialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
        // Set after setContentView so the window itself, and not only its content view, spans the
        // whole screen.
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return loadingDialog;
    }
    /**
     * Builds the same dialog as onCreateDialogModel, for a SettingsDetailActivity; Glide here is
     * tied to that activity as its context.
     */
    public static Dialog onCreateDialogModelActivity(SettingsDetailActivity context) {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.fragment_progress_bar, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog loadingDialog = new Dialog(context, R.style.NewDialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imageView = v.findViewById(R.id.image_loader);
        Glide.with(context).load(R.drawable.cosmoloader).into(imageView);

        loadingDialog.setContentView(v);

        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadingDialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return loadingDialog;
    }

}
