/*
 * Tests the chat list screen, MainActivity, and the AddChat, RateActivity and Buy screens that it
 * starts. Each test that needs stored chats writes ChatTables before start() builds the activity,
 * because the list is read when the activity starts. Assertions check both the RecyclerView rows
 * and the database columns the screens write.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the MsgName text of every row shown in the chat list, in list order.
     */
    private static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (View row : rows((RecyclerView) main.findViewById(R.id.RecyclerViewID))) {
            names.add(((TextView) row.findViewById(R.id.MsgName)).getText().toString());
        }
        return names;
    }

    @Test
    public void startListsTheStoredChatsAndMarksGroups() {
        SQLiteDatabase db = chatTables();
        // The columns are MsgName, TableID, MsgPic, ActiveAgo, isGroup, ChatColor, ActiveTxt.
        // isGroup is 0 for Ann and 1 for Team, which decides the group mark.
        db.execSQL("INSERT INTO ChatTables VALUES('Ann',1,'',?,0,'c2','Active now'),('Team',2,'',?,1,'c3','')", new Object[]{"Active now", ""});
        db.close();

        RecyclerView list = start().findViewById(R.id.RecyclerViewID);
        List<View> rows = rows(list);

        assertEquals(2, rows.size());
        assertEquals("Ann", ((TextView) rows.get(0).findViewById(R.id.MsgName)).getText().toString());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.groupImg).getVisibility());
        assertEquals("Team", ((TextView) rows.get(1).findViewById(R.id.MsgName)).getText().toString());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.groupImg).getVisibility());

        // The group's row, recycled for the one-to-one chat, loses its group mark.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(rows.get(1)), 0);
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.groupImg).getVisibility());
    }

    @Test
    public void startAddsTheMissingColumnsToAnOlderChatTables() {
        SQLiteDatabase db = db();
        // This table lacks isGroup, ChatColor and ActiveTxt; start is expected to add them with 0,
        // c0 and Active now while keeping the stored row.
        db.execSQL("CREATE TABLE ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,unique(TableID))");
        db.execSQL("INSERT INTO ChatTables VALUES('Old',1,'','Active now')");
        db.close();

        assertEquals(Arrays.asList("Old"), names(start()));
        assertEquals(Arrays.asList("0|c0|Active now"), column("Select isGroup||'|'||ChatColor||'|'||ActiveTxt from ChatTables"));
    }

    @Test
    public void plusMenuAddsAUserChatAndAGroupChat() throws Exception {
        MainActivity main = start();

        // A User Chat gets TableID 1 and isGroup 0, and a Group Chat gets TableID 2 and isGroup 1.
        // Both get the same default picture resource URI.
        main.findViewById(R.id.addNewChat).performClick();
        pickMenu("User Chat");
        answer(main, AddChat.class, add -> {
            ((EditText) add.findViewById(R.id.getNewChatname)).setText("Ann");
            add.findViewById(R.id.saveNewChatbtn).performClick();
        });
        main.findViewById(R.id.addNewChat).performClick();
        pickMenu("Group Chat");
        answer(main, AddChat.class, add -> {
            ((EditText) add.findViewById(R.id.getNewChatname)).setText("Team");
            add.findViewById(R.id.saveNewChatbtn).performClick();
        });

        assertEquals(Arrays.asList("Ann", "Team"), names(main));
        assertEquals(Arrays.asList("Ann|1|0", "Team|2|1"), column("Select MsgName||'|'||TableID||'|'||isGroup from ChatTables"));
        assertEquals(Arrays.asList("android.resource://com.dallalix.fakechat/" + R.drawable.maximum_lawhand),
                column("Select distinct MsgPic from ChatTables"));
    }

    @Test
    public void addChatRefusesAnEmptyName() {
        // Saving with no name shows a toast and keeps the screen open.
        AddChat add = Robolectric.buildActivity(AddChat.class, new Intent().putExtra("isGroup", 0)).setup().get();

        add.findViewById(R.id.saveNewChatbtn).performClick();

        assertEquals("Plz Enter a Name.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void rowMenuDeletesTheChatAndItsTables() {
        SQLiteDatabase db = chatTables();
        db.execSQL("INSERT INTO ChatTables VALUES('Ann',1,'','',0,'c0',''),('Team',2,'','',1,'c0','')");
        // Tbl2 and UTbl2 belong to the group chat with TableID 2. Deleting it must drop both and
        // leave only ChatTables.
        db.execSQL("CREATE TABLE Tbl2(Uid INT,SendMsgs String,MsgType INT)");
        db.execSQL("CREATE TABLE UTbl2(Uid INTEGER PRIMARY KEY AUTOINCREMENT,Uname String,PicUri String,isDel INT)");
        db.close();
        MainActivity main = start();

        rows((RecyclerView) main.findViewById(R.id.RecyclerViewID)).get(1).findViewById(R.id.moreM).performClick();
        pickMenu("Delete");

        assertEquals(Arrays.asList("Ann"), names(main));
        assertEquals(Arrays.asList("Ann"), column("Select MsgName from ChatTables"));
        // android_metadata and sqlite_sequence, the latter created by UTbl2's AUTOINCREMENT, are
        // filtered out so that only the app's own tables are compared.
        assertEquals(Arrays.asList("ChatTables"), column("Select name from sqlite_master where type='table' and name not like 'android%' and name not like 'sqlite%'"));
    }

    @Test
    public void shareOpensAChooserWithTheAppLink() {
        MainActivity main = start();

        clickText(main, "Share");

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must carry the store link to the app.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
    }

    /**
     * The threshold is above 4: a rating of 4.5 opens the store page, while a rating of exactly 4
     * only finishes the screen.
     */
    @Test
    public void rateAboveFourOpensTheStorePageAndFourOnlyCloses() {
        MainActivity main = start();
        clickText(main, "Rate");
        Intent rateIntent = shadowOf(main).getNextStartedActivity();

        // The same intent from the main screen starts both RateActivity instances.
        RateActivity high = Robolectric.buildActivity(RateActivity.class, rateIntent).setup().get();
        ((RatingBar) high.findViewById(R.id.ratingBar)).setRating(4.5f);
        clickText(high, "Submit");
        Intent store = shadowOf(high).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("store/apps/details"));
        assertTrue(high.isFinishing());

        RateActivity four = Robolectric.buildActivity(RateActivity.class, rateIntent).setup().get();
        ((RatingBar) four.findViewById(R.id.ratingBar)).setRating(4f);
        clickText(four, "Submit");
        assertNull(shadowOf(four).getNextStartedActivity());
        assertTrue(four.isFinishing());
    }

    @Test
    public void buyOpensTheBuyScreenWhichOpensTheStorePage() {
        MainActivity main = start();

        main.findViewById(R.id.buyBtn).performClick();
        Intent buyIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Buy.class.getName(), buyIntent.getComponent().getClassName());

        Buy buy = Robolectric.buildActivity(Buy.class, buyIntent).setup().get();
        clickText(buy, "Buy");
        assertEquals(Intent.ACTION_VIEW, shadowOf(buy).getNextStartedActivity().getAction());
        assertTrue(buy.isFinishing());
    }
}
