/*
 * Drives MainActivity through Robolectric and checks its effects on the screen, on the shared
 * preferences file it reads and writes, and on the window flags. Each test seeds preferences,
 * starts the activity via start(), acts through the row and menu helpers, then checks the views
 * and the stored keys. The keys are name<N> and date<N>, with N the row position. The row helpers
 * assume a screen tall enough to lay out all eight rows.
 */
package jp.eldeza.apli.diddoingthat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same preferences file the activity uses, so values seeded here are what it loads, and
     * its writes can be read back.
     */
    private SharedPreferences preferences;

    @Before
    public void openPreferences() {
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("diddoingthat", Context.MODE_PRIVATE);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and idling the looper
     * then runs work posted during that, such as the list layout.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ListView list(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * Eight children means the header row plus seven item rows. On a screen too short to lay them
     * all out, this assertion fails before any lookup.
     */
    private static View row(MainActivity activity, int position) {
        ListView list = list(activity);
        assertEquals(8, list.getChildCount());
        return list.getChildAt(position);
    }

    private static EditText name(MainActivity activity, int position) {
        return row(activity, position).findViewById(R.id.KeyName);
    }

    private static String time(MainActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.TextView01)).getText().toString();
    }

    private static Button button(MainActivity activity, int position) {
        return row(activity, position).findViewById(R.id.btnUpdate);
    }

    private static void clickButton(MainActivity activity, int position) {
        button(activity, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches items by title text and clicks the first match. A missing title fails the test,
     * instead of silently doing nothing.
     */
    private static void clickMenu(MainActivity activity, String title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Builds the same year/month/day hour:minute:second text the stamp is compared against.
     * Calling it just before and after a tap brackets a possible second boundary.
     */
    private static String now() {
        OneTime t = new OneTime();
        return t.getYear() + "/" + t.getMonth() + "/" + t.getDay() + " "
                + t.getHour() + ":" + t.getMinute() + ":" + t.getSecond();
    }

    @Test
    public void opensTheListFromStoredNamesAndTimes() {
        // Only row 3 is seeded, so row 2 shows how an unseeded item appears.
        preferences.edit().putString("name3", "散歩").putString("date3", "2026/1/2 3:4:5").commit();
        MainActivity activity = start().get();

        assertEquals("項目名保存", button(activity, 0).getText().toString());
        assertEquals("最後にやった日時", time(activity, 0));
        // Position 0 is the header row, whose name field stays hidden.
        assertEquals(View.INVISIBLE, name(activity, 0).getVisibility());
        for (int i = 1; i <= 7; i++) {
            assertEquals("やった", button(activity, i).getText().toString());
            assertEquals(Color.WHITE, button(activity, i).getCurrentTextColor());
        }
        assertEquals("散歩", name(activity, 3).getText().toString());
        assertEquals("2026/1/2 3:4:5", time(activity, 3));
        assertEquals("", name(activity, 2).getText().toString());
    }

    @Test
    public void savesTypedNamesWithTheHeaderButton() {
        preferences.edit().putString("name3", "old").commit();
        MainActivity activity = start().get();

        // Each field takes focus before its text changes, and focus returns to row 1 before the
        // save. The save must therefore pick up edits in fields that are no longer focused,
        // including the one cleared last.
        name(activity, 1).requestFocus();
        name(activity, 1).setText("洗濯");
        name(activity, 2).requestFocus();
        name(activity, 2).setText("掃除");
        name(activity, 3).requestFocus();
        name(activity, 3).setText("");
        name(activity, 1).requestFocus();
        clickButton(activity, 0);

        assertEquals("洗濯", preferences.getString("name1", null));
        assertEquals("掃除", preferences.getString("name2", null));
        // An empty name is stored as an empty string, replacing the old value rather than leaving
        // it.
        assertEquals("", preferences.getString("name3", null));
        assertEquals("項目名を保存しました", ShadowToast.getTextOfLatestToast());
        assertEquals("掃除", name(activity, 2).getText().toString());

        // A fresh activity reads the names back from preferences, proving they were persisted and
        // not only shown.
        MainActivity again = start().get();
        assertEquals("洗濯", name(again, 1).getText().toString());
        assertEquals("掃除", name(again, 2).getText().toString());
    }

    @Test
    public void stampsAnItemOncePerStart() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();

        String before = now();
        clickButton(activity, 2);
        String after = now();
        String stamped = preferences.getString("date2", null);
        // The assertion message shows the stamped value if it matches neither bracket.
        assertTrue(stamped, stamped.equals(before) || stamped.equals(after));
        assertEquals(stamped, time(activity, 2));
        assertEquals(Color.RED, button(activity, 2).getCurrentTextColor());
        assertEquals(Color.WHITE, button(activity, 1).getCurrentTextColor());
        // Only the tapped row's key is written; other rows stay absent.
        assertFalse(preferences.contains("date1"));

        // Anything the second tap wrote would replace this marker.
        preferences.edit().putString("date2", "marker").commit();
        clickButton(activity, 2);
        assertEquals("marker", preferences.getString("date2", null));

        // A stop and restart of the same activity must reload the stored time, clear the red mark
        // and allow one more stamp. The done state therefore lasts only until the next start.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("marker", time(activity, 2));
        assertEquals(Color.WHITE, button(activity, 2).getCurrentTextColor());
        clickButton(activity, 2);
        assertNotEquals("marker", preferences.getString("date2", null));
    }

    /**
     * The 160dp height lays out only a few rows, so position 7 must be scrolled in and reached
     * through a recycled row view. row() is avoided here because it insists on eight children.
     */
    @Test
    @Config(qualifiers = "h160dp")
    public void stampsTheRowTappedAfterScrollingAShortList() {
        preferences.edit().putString("name7", "散歩").commit();
        MainActivity activity = start().get();
        ListView list = list(activity);
        list.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();

        // Adapter position 7 maps to a child index relative to the first visible row. For example,
        // if row 5 is first visible, the child index is 2.
        View last = list.getChildAt(7 - list.getFirstVisiblePosition());
        assertEquals("散歩", ((EditText) last.findViewById(R.id.KeyName)).getText().toString());
        last.findViewById(R.id.btnUpdate).performClick();
        // The stamp must land on the tapped item's key, not on the position its recycled view
        // first showed.
        assertTrue(preferences.contains("date7"));
    }

    @Test
    public void privacyPolicyMenuLoadsThePageWithoutJavaScript() {
        MainActivity activity = start().get();
        clickMenu(activity, "プライバシーポリシー");

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://apps.maker.example/android_appli/ex/privacy_policy.html",
                shadowOf(webView).getLastLoadedUrl());
        // The privacy page loads with JavaScript off, while the home page below turns it on.
        assertFalse(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void homePageMenuLoadsThePageWithJavaScript() {
        MainActivity activity = start().get();
        clickMenu(activity, "Example Apps Home Page");

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://apps.maker.example/home/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void quitMenuFinishesTheApp() {
        MainActivity activity = start().get();
        clickMenu(activity, "終了");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsTheScreenOnOnlyWhileInFront() {
        ActivityController<MainActivity> controller = start();
        int flags = controller.get().getWindow().getAttributes().flags;
        // While the activity is in front, both full screen and keep-screen-on are set.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        controller.pause();
        flags = controller.get().getWindow().getAttributes().flags;
        // After pause only keep-screen-on is checked, and it must be cleared.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
