/*
 * Shows the settings list as cards in a RecyclerView, each with a name and icon from a
 * SettingModel, and turns a tap into an action chosen by the item's name. The actions are opening
 * a detail or notification screen, rating or sharing the app, or clearing stored stories after
 * confirmation. The toast layout inflated while creating holders is reused by showToast for every
 * message. The screen density held in DP turns dp sizes into pixels for the last row's special
 * sizing.
 */
package adapter;

import DBdownload.DBDownloadManager;

import OfflinePhoto.OfflinePhotoManager;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.NotificationDetailHeader;
import com.ralrito.cosmopolitan.activity.SettingsActivity;
import com.ralrito.cosmopolitan.activity.SettingsDetailActivity;

import db.DBManager;

import java.util.ArrayList;

import setting.SettingModel;

import utils.ShareContentDialogue;
import utils.Utility;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    private ArrayList<SettingModel> dataSet;
    private Context mContext;
    /**
     * Toast view used by showToast; it is replaced each time a view holder is created, and
     * showToast reads whichever one was inflated last.
     */
    private View layout;
    private String mShareText = "";
    private String mShareUrl = "";
    /**
     * Pixels per dp from the system display metrics, read once when the class loads; at a density
     * of 2.0, 35 dp becomes 70 px.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private SettingsActivity activity;

    public SettingsAdapter(ArrayList<SettingModel> data, Context context, SettingsActivity activity) {
        this.dataSet = data;
        this.mContext = context;
        this.activity = activity;
    }

    @Override
    public SettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.setting_card, parent, false);

        ////////////////////////////for toast message//////////////////////////////
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent because it is not attached to the list; showToast fills its text
        // view and passes it to Utility.ToastMessage.
        layout = inflater.inflate(R.layout.toast, null);


        return new ViewHolder(view);
    }

    /**
     * Writes msg into the shared toast layout's text view and displays it through
     * Utility.ToastMessage with the adapter's context.
     */
    private void showToast(String msg){
        TextView value = layout.findViewById(R.id.text);
        value.setText(msg);
        Utility.ToastMessage(mContext, layout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The name also decides the tap action below.
        holder.textSetting.setText(dataSet.get(position).getName());
        holder.imageViewIcon.setImageResource(dataSet.get(position).getImage());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Actions are chosen by comparing the item's name while ignoring case, so
                // "feedback" and "FEEDBACK" both match; a name that matches none of the branches
                // makes the tap do nothing. The three detail branches open the same screen and
                // pass the item name under the "name" extra.
                if (dataSet.get(position).getName().equalsIgnoreCase("Feedback")) {
                    Intent intent = new Intent(mContext, SettingsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", dataSet.get(position).getName());
                    intent.putExtras(bundle);
                    holder.itemView.getContext().startActivity(intent);
                } else if (dataSet.get(position).getName().equalsIgnoreCase("Privacy Policy")) {
                    Intent intent = new Intent(mContext, SettingsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", dataSet.get(position).getName());
                    intent.putExtras(bundle);
                    holder.itemView.getContext().startActivity(intent);
                } else if (dataSet.get(position).getName().equalsIgnoreCase("Terms Of Service")) {
                    Intent intent = new Intent(mContext, SettingsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", dataSet.get(position).getName());
                    intent.putExtras(bundle);
                    holder.itemView.getContext().startActivity(intent);
                } else if (dataSet.get(position).getName().equalsIgnoreCase("Rate App")) {
                    launchMarket();
                } else if (dataSet.get(position).getName().equalsIgnoreCase("Share App")) {
                    shareMarketApp();
                } else if (dataSet.get(position).getName().equalsIgnoreCase("Clear App Cache")) {
                    // Clearing is guarded by a confirmation dialog; only its Ok button deletes
                    // data.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Do you wish to continue?");
                    builder.setMessage("You will lose all your saved contents and bookmarks.");
                    builder.setIcon(R.drawable.ic_clear_app_cache);

                    builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Stories are deleted from the three stores in turn before the success
                            // toast; Cancel only closes the dialog and leaves them untouched.
                            DBManager.getInstance(mContext).deleteStories();
                            DBDownloadManager.getInstance(mContext).deleteStories();
                            OfflinePhotoManager.getInstance(mContext).deleteStories();
                            showToast("App cache cleared successfully");
                        }});
                    builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }});
                    builder.show();

                } else if (dataSet.get(position).getName().equalsIgnoreCase("Notification Settings")) {
                    Intent intent = new Intent(mContext, NotificationDetailHeader.class);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });

        // Only the last row gets a 35 dp icon shifted 5 dp left and a 7 dp left margin on its
        // text; requestLayout makes the changed params take effect.
        if (position == (dataSet.size() - 1)) {
            holder.imageViewIcon.getLayoutParams().height = ((int) (DP * 35));
            holder.imageViewIcon.getLayoutParams().width = ((int) (DP * 35));

            ((ViewGroup.MarginLayoutParams) holder.imageViewIcon.getLayoutParams())
                    .setMargins((int) (DP * -5), 0, 0, 0);

            holder.imageViewIcon.requestLayout();

            ((ViewGroup.MarginLayoutParams) holder.textSetting.getLayoutParams())
                    .setMargins((int) (DP * 7), 0, 0, 0);

            holder.textSetting.requestLayout();
        }
    }

    /**
     * Fills the share text and store URL, then shows ShareContentDialogue with them; both are
     * non-empty literals, so the check always passes. mContext is cast to Activity to reach its
     * FragmentManager, and any exception, including a failed cast, is only printed.
     */
    private void shareMarketApp() {
        try {
            mShareText = "\nLet me recommend you this application\n\n";
            mShareUrl = "https://play.google.com/store/apps/details?id=com.ralrito.cosmopolitan";
            if (!TextUtils.isEmpty(mShareText) && !TextUtils.isEmpty(mShareUrl)) {
                FragmentManager fm = ((Activity) mContext).getFragmentManager();
                ShareContentDialogue.newInstance(mShareText, mShareUrl).show(fm, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("Unable to find market app");
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Finds the label and icon views once per inflated card, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textSetting;
        ImageView imageViewIcon;

        public ViewHolder(View itemView) {

            super(itemView);
            this.textSetting = itemView.findViewById(R.id.setting_text);
            this.imageViewIcon = itemView.findViewById(R.id.image_icon);

        }
    }

}
