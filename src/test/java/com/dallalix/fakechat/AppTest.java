package com.dallalix.fakechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric and drives it as a person would: menus by title, dialogs answered
 * by the real screens. Storage access is granted, as by a person who allowed it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Glide is a singleton: each test starts with a new one for its new application. */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
    }

    /** The chat list's table as the main screen creates it, opened for rows to be stored. */
    static SQLiteDatabase chatTables() {
        SQLiteDatabase db = db();
        db.execSQL("CREATE TABLE ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,ActiveTxt String,unique(TableID))");
        return db;
    }

    /** Opens the first chat of the main screen's list, as a tap on its row does. */
    static <T extends Activity> T openFirstChat(Class<T> screenClass) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows((RecyclerView) main.findViewById(R.id.RecyclerViewID)).get(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(screenClass.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screenClass, open).setup().get();
    }

    static List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) values.add(c.getString(0));
        c.close();
        db.close();
        return values;
    }

    /** Picks the item with this title in the popup menu that was shown last. */
    static void pickMenu(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    interface Use<T extends Activity> {
        void on(T screen) throws Exception;
    }

    /**
     * Opens the screen that the caller started for a result, uses it, and hands its result back
     * to the caller, as Android does.
     */
    static <T extends Activity> T answer(Activity caller, Class<T> screenClass, Use<T> use) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        use.on(screen);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Lays the list out so that its rows exist as views. */
    static List<View> rows(RecyclerView list) {
        list.setItemAnimator(null);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    interface Condition {
        boolean holds();
    }

    /** Lets Glide's threads work and deliver to the main looper until the condition holds. */
    static void until(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.holds());
    }

    /** Taps the worded control that shows this text. */
    static void clickText(android.app.Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no control " + text, found.isEmpty());
        found.get(0).performClick();
    }
}
