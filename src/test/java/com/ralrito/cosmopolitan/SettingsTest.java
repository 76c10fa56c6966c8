/*
 * Checks the settings screen row by row with Robolectric. A shared tap helper clicks a row, runs
 * queued main-looper work and returns the intent that click started, so tests compare its
 * component, extras or data. Other tests cover the cache-clearing dialog, notification switches
 * that must keep their state between activity instances, and the page the detail screen loads for
 * each named row.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrito.cosmopolitan.activity.NotificationDetailHeader;
import com.ralrito.cosmopolitan.activity.SettingsActivity;
import com.ralrito.cosmopolitan.activity.SettingsDetailActivity;

import db.DBManager;
import db.STORY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ListPages;

/** Each settings row does what its name says. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The screen a tap on the settings row at position starts, or null. */
    private static Intent tap(SettingsActivity settings, int position) {
        ListPages.tap(settings.findViewById(R.id.setting_recycler), position);
        // Idling the main looper runs work the click posted, so a started intent or an opened
        // dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent from the queue, so each tap sees only
        // what it started itself; null means the row started no screen.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void eachRowDispatchesByName() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Rows by position: 0 notifications, 2 the store link, 3 share, and 4 to 6 the three
        // detail pages named in the array below; row 1 is covered by the cache test.
        assertEquals(NotificationDetailHeader.class.getName(), tap(settings, 0).getComponent().getClassName());
        assertEquals("market://details?id=com.ralrito.cosmopolitan", tap(settings, 2).getDataString());
        String[] pages = {"Feedback", "Privacy Policy", "Terms Of Service"};
        for (int i = 0; i < pages.length; i++) {
            // Row 4 + i maps to pages[i]; for example, i = 1 taps row 5 and expects "Privacy
            // Policy" as the name extra.
            Intent page = tap(settings, 4 + i);
            assertEquals(SettingsDetailActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("name"));
        }

        // Share App offers the share targets for the app's store page.
        tap(settings, 3);
        // Share shows a framework AlertDialog with three targets, and clicking the third one
        // starts a chooser.
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, share.getListView().getAdapter().getCount());
        shadowOf(share).clickOnItem(2);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The text to share sits on the intent wrapped inside the chooser under EXTRA_INTENT, not
        // on the chooser itself.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.ralrito.cosmopolitan"));
    }

    @Test
    public void clearAppCacheDeletesSavedContentOnOk() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        STORY bookmark = new STORY();
        bookmark.setStory_id("101");
        // One bookmark row and one offline row, kept in two separate databases, give the clear
        // something to delete in each.
        DBManager.getInstance(settings).insertStory(bookmark);
        OFFLINE saved = new OFFLINE();
        saved.setStory_id("102");
        DBDownloadManager.getInstance(settings).insertStory(saved);

        // Row 1 starts no screen; it opens a confirmation dialog of the support library's
        // AlertDialog type instead.
        assertEquals(null, tap(settings, 1));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion and the toast follow the positive click as posted work, so the looper is idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DBManager.getInstance(settings).getStoryList().isEmpty());
        assertTrue(DBDownloadManager.getInstance(settings).getStoryList().isEmpty());
        // The toast uses a custom view, so its message is read from that view's R.id.text child.
        assertEquals("App cache cleared successfully",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void notificationSwitchesKeepTheirStateAcrossAReopen() {
        ActivityController<NotificationDetailHeader> first = Robolectric.buildActivity(NotificationDetailHeader.class).setup();
        SwitchCompat notify = first.get().findViewById(R.id.switch_compat_notify);
        // The notify switch starts checked, and one click turns it off.
        assertTrue(notify.isChecked());
        notify.performClick();
        // Tearing the first instance down fully means the second instance reads the setting afresh
        // rather than reusing view state.
        first.pause().stop().destroy();

        NotificationDetailHeader again = Robolectric.buildActivity(NotificationDetailHeader.class).setup().get();
        // The new instance shows notify off and sound still on, so each switch keeps its own
        // state.
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_compat_notify)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_compat_sound)).isChecked());
    }

    @Test
    public void feedbackPrivacyAndTermsLoadTheirPages() {
        String[][] pages = {{"Feedback", "https://docs.google.com/forms/"},
                {"Privacy Policy", "http://specials.example/common/privacypolicy/privacy.phtml"},
                {"Terms Of Service", "http://specials.example/common/termsandconditions.phtml"}};
        for (String[] page : pages) {
            SettingsDetailActivity detail = Robolectric.buildActivity(SettingsDetailActivity.class,
                    new Intent().putExtra("name", page[0])).setup().get();
            assertEquals(page[0], ((TextView) detail.findViewById(R.id.txt_detail_heading)).getText().toString());
            assertTrue(shadowOf((WebView) detail.findViewById(R.id.setting_web)).getLastLoadedUrl().startsWith(page[1]));
        }
    }
}
