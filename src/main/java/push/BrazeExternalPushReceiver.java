/*
 * Turns a tap on a push notification into the matching app screen. onReceive ignores every other
 * broadcast action, reads the push's extra bundle and title, and hands them to deeplink, which
 * picks normal or share mode from the deeplink URL. deepLinkIntoApp then builds an intent for the
 * story, gallery or author screen, each carrying a one-item news list plus the notification's
 * title and share URL. When the type is unknown, or the type or id is missing, it falls back to
 * the splash screen. Every screen started here replaces the app's current task.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import author_detail.AuthorData;

import categories.CategoryData;

import com.ralrito.cosmopolitan.activity.AuthorDetailActivity;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.SplashActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import java.util.ArrayList;

import utils.GlobalVar;

public class BrazeExternalPushReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a tap on the push opens a screen. The push SDK puts the push's title under "t" and
        // the custom key-value pairs (NotiExtraDataKey) in the "extra" bundle.
        if (!(context.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED").equals(intent.getAction()))
            return;
        // A push without custom data has no extra bundle; substituting an empty one keeps the
        // lookups below from failing and makes each value null instead.
        Bundle extras = intent.getBundleExtra("extra");
        if (extras == null)
            extras = new Bundle();
        // Null values are passed through unchanged; deeplink and deepLinkIntoApp handle the null
        // and empty cases.
        deeplink(context, extras.getString(NotiExtraDataKey.DEEPLINK_URL), intent.getStringExtra("t"), extras.getString(NotiExtraDataKey.ID),
                extras.getString(NotiExtraDataKey.SHARE_URL), extras.getString(NotiExtraDataKey.CATEGORY), extras.getString(NotiExtraDataKey.TYPE));
    }

    /**
     * Chooses the mode from the deeplink URL: the default value opens the item, and the share
     * value opens it with isShareClick set to true. A null or empty URL counts as the default
     * value.
     */
    private void deeplink(Context context, String deeplinkUrl,String mNotiTitle,String mNewsId,String mShareUrl,String mNotiCategory,String mNotiType)
    {
        if (TextUtils.isEmpty(deeplinkUrl))
            deeplinkUrl= "Cosmopolitan://deeplink";

        // The match is exact and case-sensitive, so any other URL matches no case and no screen is
        // started.
        switch (deeplinkUrl)
        {
            case "Cosmopolitan://deeplink":
                deepLinkIntoApp(mNewsId,context,false,mNotiTitle,mShareUrl,mNotiCategory,mNotiType);
                break;

            case "Cosmopolitan://share":
                deepLinkIntoApp(mNewsId,context,true,mNotiTitle,mShareUrl,mNotiCategory,mNotiType);
                break;

        }
    }


    /**
     * Builds and starts the screen for one pushed item. For example, with type "Gallery", id "42"
     * and an empty deeplink URL, equalsIgnoreCase matches the gallery branch. PhotoDetailActivity
     * then receives a list holding one item with id "42", and the share-click flag is false.
     */
    private void deepLinkIntoApp(String mNewsId,Context context,boolean isShareClick,String mNotiTitle ,String mShareUrl,String mNotiCategory,String mNotiType)
    {
        Intent mIntentDeeplink;
        // Both type and id are required; if either is null, the app opens at the splash screen
        // instead. An empty string still passes this check.
        if (mNotiType!= null && mNewsId!=null) {

            if (mNotiType.equalsIgnoreCase("story"))
            {
                CategoryData.DataBean.NewsBean newsBean = new CategoryData.DataBean.NewsBean();
                ArrayList<CategoryData.DataBean.NewsBean> mNewsArrayList = new ArrayList<>();
                // A null or empty category falls back to "story" here, while the gallery branch
                // keeps the raw value, which may be null.
                newsBean.setN_pcategory_name(TextUtils.isEmpty(mNotiCategory)?"story":mNotiCategory);
                newsBean.setN_share_link(mShareUrl);
                newsBean.setN_title(mNotiTitle);
                newsBean.setN_id(mNewsId);
                // The list always holds exactly one item, so POS 0 points at it.
                mNewsArrayList.add(0, newsBean);
                mIntentDeeplink = new Intent(context, StoryDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("POS", 0);
                mBundle.putString("TITLE", "");
                mBundle.putString("From", "mNotification");
                mBundle.putString("type", mNotiType);
                // Each branch stores its list under its own key (NotificationList,
                // NotificationPhotoList or AuthorNewsList), so the receiving screen has to use the
                // key of its own branch.
                mBundle.putParcelableArrayList("NotificationList", mNewsArrayList);
                mBundle.putBoolean(GlobalVar.FROM_NOTIFICATION, true);
                mBundle.putBoolean("NotificationTrayShareClick", isShareClick);
                mBundle.putString("NotificationTrayMessage", mNotiTitle);
                mBundle.putString("NotificationTrayShareUrl", mShareUrl);

                mIntentDeeplink.putExtras(mBundle);
            }
            else if (mNotiType.equalsIgnoreCase("gallery"))
            {
                CategoryData.DataBean.NewsBean newsBean = new CategoryData.DataBean.NewsBean();
                ArrayList<CategoryData.DataBean.NewsBean> mNewsArrayList = new ArrayList<>();
                newsBean.setN_pcategory_name(mNotiCategory);
                newsBean.setN_share_link(mShareUrl);
                newsBean.setN_title(mNotiTitle);
                newsBean.setN_id(mNewsId);
                mNewsArrayList.add(0, newsBean);
                mIntentDeeplink = new Intent(context, PhotoDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("POS", 0);
                mBundle.putString("TITLE", "");
                mBundle.putString("From", "mNotification");
                mBundle.putString("type", mNotiType);
                mBundle.putParcelableArrayList("NotificationPhotoList", mNewsArrayList);
                mBundle.putBoolean(GlobalVar.FROM_NOTIFICATION, true);
                mBundle.putBoolean("NotificationTrayShareClick", isShareClick);
                mBundle.putString("NotificationTrayMessage", mNotiTitle);
                mBundle.putString("NotificationTrayShareUrl", mShareUrl);

                mIntentDeeplink.putExtras(mBundle);
            }
            else if (mNotiType.equalsIgnoreCase("author"))
            {
                // The author branch uses AuthorData's item type and sets only the id. Title and
                // share URL reach the screen only through the bundle keys, and the category is not
                // passed.
                AuthorData.DataBean.NewsBean newsBean = new AuthorData.DataBean.NewsBean();
                ArrayList<AuthorData.DataBean.NewsBean> mNewsArrayList = new ArrayList<>();
                newsBean.setN_id(mNewsId);
                mNewsArrayList.add(0, newsBean);
                mIntentDeeplink = new Intent(context, AuthorDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("POS", 0);
                mBundle.putString("TITLE", "");
                mBundle.putString("From", "mNotification");
                mBundle.putString("type", mNotiType);
                mBundle.putParcelableArrayList("AuthorNewsList", mNewsArrayList);
                mBundle.putBoolean(GlobalVar.FROM_NOTIFICATION, true);
                mBundle.putBoolean("NotificationTrayShareClick", isShareClick);
                mBundle.putString("NotificationTrayMessage", mNotiTitle);
                mBundle.putString("NotificationTrayShareUrl", mShareUrl);

                mIntentDeeplink.putExtras(mBundle);
            }

            else
            {
                // Unknown type: open the app normally
                mIntentDeeplink = new Intent(context, SplashActivity.class);

            }
            // The receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start one. Together with CLEAR_TASK, the existing task is cleared and the new screen
            // becomes its root.
            mIntentDeeplink.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntentDeeplink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(mIntentDeeplink);
        } else
        {
            // Uses the same flags as the branches above, so the splash screen also replaces the
            // current task.
            mIntentDeeplink = new Intent(context, SplashActivity.class);
            mIntentDeeplink.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntentDeeplink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(mIntentDeeplink);
        }
    }
}
