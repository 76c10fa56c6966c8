/*
 * Sends the broadcasts a push SDK delivers, using actions named after the app package, and reads
 * the activity the app's receiver started. A story or gallery push gets a one-item list built from
 * the push. Other types or a missing id start the splash screen. A share deep link flags the
 * share. Any other link, or a push that was only received, starts nothing. A last test starts the
 * instance-id service and checks that the Firebase token it logs is the one the SDK returns.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import categories.CategoryData;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.AuthorDetailActivity;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.SplashActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.Feed;

/** A tapped push opens the screen its extras name; a refreshed token is registered. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Set before each test and used to send broadcasts and read what they start.
     */
    private Application app;

    @Before
    public void setUp() {
        // The author page fetches its data, so the feed must point at the local server.
        Feed.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The screen the app starts when the push SDK reports this push tapped (or received). */
    private Intent push(String action, String deepLink, String type, String id) {
        Bundle extra = new Bundle();
        extra.putString(NotiExtraDataKey.DEEPLINK_URL, deepLink);
        extra.putString(NotiExtraDataKey.TYPE, type);
        extra.putString(NotiExtraDataKey.ID, id);
        extra.putString(NotiExtraDataKey.CATEGORY, "Fashion");
        extra.putString(NotiExtraDataKey.SHARE_URL, "https://magazine.example/x");
        // The title travels in "t" and the routing data in a nested "extra" bundle; category and
        // share URL are the same for every push.
        app.sendBroadcast(new Intent(app.getPackageName() + ".intent." + action).putExtra("t", "New today").putExtra("extra", extra));
        // Broadcasts are delivered on the main looper, so it is idled before reading what started.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing started, as the last two checks expect, and consumes the
        // intent, so each call sees only its own push.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent opened(String type, String id) {
        // A null deep link is the plain tapped-push path that routes by type.
        return push("APPBOY_NOTIFICATION_OPENED", null, type, id);
    }

    @Test
    public void aTappedPushOpensTheAuthorPage() {
        Intent intent = opened("author", "a1");
        // Builds the author screen from the started intent, so that intent's extras alone drive
        // the fetch for "a1".
        AuthorDetailActivity page = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.name_of_author);
        // Fails after ten seconds if the author's name never arrives from the feed.
        Feed.await(() -> name.getText().toString().equals("Mira Castell"));
    }

    @Test
    public void theDeepLinkRoutesByType() {
        Intent story = opened("story", "101");
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        // The story list's one item is built from the push: id from the extras, title from "t",
        // category from the bundle.
        CategoryData.DataBean.NewsBean bean = story.<CategoryData.DataBean.NewsBean>getParcelableArrayListExtra("NotificationList").get(0);
        assertEquals("101", bean.getN_id());
        assertEquals("New today", bean.getN_title());
        assertEquals("Fashion", bean.getN_pcategory_name());

        // The type is "Gallery" with a capital G; the id still arrives as the item's n_id.
        Intent gallery = opened("Gallery", "201");
        assertEquals(PhotoDetailActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("201", gallery.<CategoryData.DataBean.NewsBean>getParcelableArrayListExtra("NotificationPhotoList").get(0).getN_id());

        // An unhandled type, and a story with no id, both fall back to the splash screen.
        assertEquals(SplashActivity.class.getName(), opened("video", "301").getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), opened("story", null).getComponent().getClassName());

        Intent shared = push("APPBOY_NOTIFICATION_OPENED", "Cosmopolitan://share", "story", "101");
        assertTrue(shared.getBooleanExtra("NotificationTrayShareClick", false));
        assertEquals("https://magazine.example/x", shared.getStringExtra("NotificationTrayShareUrl"));

        // A deep link other than the share link starts nothing; so does a push that was only
        // received.
        assertNull(push("APPBOY_NOTIFICATION_OPENED", "Cosmopolitan://other", "story", "101"));
        assertNull(push("APPBOY_PUSH_RECEIVED", null, "story", "101"));
    }

    @Test
    public void aRefreshedTokenIsRegistered() throws Exception {
        // Runs the service's start command with flags 0 and start id 1.
        Robolectric.buildService(ATFirebaseInstanceIdService.class).create().startCommand(0, 1);
        // Gets the token for the sender id held in resources and the "FCM" scope; the service must
        // have logged the same token first under "RegistrationToServer".
        String token = FirebaseInstanceId.getInstance().getToken(app.getString(R.string.Fire_Sender_ID), "FCM");
        assertEquals(token, ShadowLog.getLogsForTag("RegistrationToServer").get(0).msg);
    }
}
