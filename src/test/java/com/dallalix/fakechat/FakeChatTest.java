/*
 * Exercises the one-to-one chat screen and the helper screens it opens, through Robolectric. Each
 * test stores one chat row (isGroup 0, TableID 1) and a table Tbl1 in which the sent text sits in
 * SendMsgs or the received text in RecvMsgs, with PicMsgs giving the kind. It then opens the chat
 * from the main list and drives taps, popup menus and result screens. Checks compare the adapter's
 * view types, the laid-out rows and the stored columns. The static helpers here are shared with
 * FakeChatGroupTest, which relies on the same view ids.
 */
package com.dallalix.fakechat;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FakeChatTest extends AppTest {
    /**
     * Pictures are resource URIs, so loading them needs neither files nor network.
     */
    static final String PIC = "android.resource://com.dallalix.fakechat/" + R.drawable.maximum_lawhand;
    /**
     * A fixed resource URI. The group test expects a sent like to be stored as exactly this
     * string, and the open test here stores it as a received picture.
     */
    static final String LIKE = "android.resource://com.dallalix.fakechat/2131165370";

    /** Stores a chat as the main screen keeps it, then opens it from the chat list. */
    static FakeChat open(String activeAgo, String color, String... messages) {
        // ActiveAgo decides the online dot, while ActiveTxt, fixed here as 'seen today', is the
        // status text shown under the name.
        SQLiteDatabase db = chatTables();
        db.execSQL("INSERT INTO ChatTables VALUES('Ann',1,?,?,0,?,'seen today')", new Object[]{PIC, activeAgo, color});
        // Each message is a triple (sent, received, kind) in which one of the first two is null,
        // e.g. ("hi", null, "0") is a sent text. The strings given for PicMsgs are stored as
        // integers through SQLite's type affinity.
        db.execSQL("CREATE TABLE Tbl1(SendMsgs String,RecvMsgs String,PicMsgs INT)");
        // The message count must be a multiple of three; a partial triple throws on messages[i +
        // 1] or messages[i + 2].
        for (int i = 0; i < messages.length; i += 3) {
            db.execSQL("INSERT INTO Tbl1 VALUES(?,?,?)", new Object[]{messages[i], messages[i + 1], messages[i + 2]});
        }
        db.close();
        return openFirstChat(FakeChat.class);
    }

    static int color(int res) {
        // Resolves a colour resource to its ARGB int so it can be compared with the colours read
        // from drawables and filters.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    static RecyclerView list(android.app.Activity chat) {
        return chat.findViewById(R.id.FakeChatRecyclerView);
    }

    static List<Integer> kinds(android.app.Activity chat) {
        // Reads view types straight from the adapter rather than from laid-out rows, so it covers
        // every item even when some would not be bound.
        List<Integer> kinds = new ArrayList<>();
        RecyclerView.Adapter adapter = list(chat).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) kinds.add(adapter.getItemViewType(i));
        return kinds;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int tint(ImageView view) {
        // Expects a PorterDuffColorFilter. On a view with no filter the cast yields null and
        // getColor throws, which is why the seen step below checks for null directly.
        return ((PorterDuffColorFilter) view.getColorFilter()).getColor();
    }

    static void sendAs(android.app.Activity chat, String choice) {
        // sendBtn opens a popup whose Send and Receive items decide the side; the text is taken
        // from sendText.
        chat.findViewById(R.id.sendBtn).performClick();
        pickMenu(choice);
    }

    static void type(android.app.Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.sendText)).setText(text);
    }

    @Test
    public void openShowsTheChatAndEveryKindOfStoredMessageInOrder() throws Exception {
        // Kind codes 0 to 4 are text, picture, date, emoji and voice, each given sent then
        // received except the date. They map to view types 1 to 7 and then 14 and 15 for the two
        // voice rows.
        FakeChat chat = open("Active now", "c3",
                "hi", null, "0", null, "hello", "0", PIC, null, "1", null, PIC, "1", "Jan 5 AT 3:05 PM", null, "2",
                "android.resource://com.dallalix.fakechat/" + R.drawable.z7, null, "3", null, LIKE, "3", "0:15", null, "4", null, "0:42", "4");
        // The header picture loads through Glide, so the test waits before asserting on the
        // screen.
        until(() -> ((ImageView) chat.findViewById(R.id.imageButton)).getDrawable() != null);

        assertEquals("Ann", ((TextView) chat.findViewById(R.id.NameTxt)).getText().toString());
        assertEquals("seen today", ((TextView) chat.findViewById(R.id.activeAgo)).getText().toString());
        // The dot shows because ActiveAgo is Active now.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sdot).getVisibility());
        assertEquals(color(R.color.c3), ((ColorDrawable) chat.findViewById(R.id.toolbar2).getBackground()).getColor());
        assertNotNull(((ImageView) chat.findViewById(R.id.imageButton)).getDrawable());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 14, 15), kinds(chat));
        List<View> rows = rows(list(chat));
        assertEquals("hi", text(rows.get(0), R.id.sendMsgs));
        // Sent bubbles are filled with the chat colour, c3 here.
        assertEquals(color(R.color.c3), ((GradientDrawable) rows.get(0).findViewById(R.id.sendMsgs).getBackground()).getColor().getDefaultColor());
        assertEquals("hello", text(rows.get(1), R.id.sendMsgs));
        assertEquals("Jan 5 AT 3:05 PM", text(rows.get(4), R.id.dateTxt));
        assertEquals("0:15", text(rows.get(7), R.id.timeID));
        assertEquals("0:42", text(rows.get(8), R.id.timeID));
        // The online mark on the received voice row shows for this active chat.
        assertEquals(View.VISIBLE, rows.get(8).findViewById(R.id.online).getVisibility());
    }

    @Test
    public void textIsSentAndReceivedStoredAndShownAgainAfterReopening() {
        FakeChat chat = open("Active 2 hours ago", "c0");
        // With any other ActiveAgo the dot is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.sdot).getVisibility());

        type(chat, "hi");
        chat.findViewById(R.id.plusBtn).performClick();
        // After plusBtn, sendBtn must be visible even though text was typed before it.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sendBtn).getVisibility());
        sendAs(chat, "Send");
        type(chat, "hello");
        sendAs(chat, "Receive");

        // After each send the field is emptied and the like button is shown again.
        assertEquals("", ((EditText) chat.findViewById(R.id.sendText)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sendLike).getVisibility());
        // The sent text is stored with a surrogate-pair character appended, while the received
        // text is stored as typed; the other column of each row stays null.
        assertEquals(Arrays.asList("hi\uD83D\uDE0A|null|0", "null|hello|0"), column("Select ifnull(SendMsgs,'null')||'|'||ifnull(RecvMsgs,'null')||'|'||PicMsgs from Tbl1"));
        // A fresh FakeChat built from the same intent proves that the list is rebuilt from Tbl1
        // and not just kept in memory.
        FakeChat again = Robolectric.buildActivity(FakeChat.class, chat.getIntent()).setup().get();
        List<View> rows = rows(list(again));
        assertEquals("hi\uD83D\uDE0A", text(rows.get(0), R.id.sendMsgs));
        assertEquals("hello", text(rows.get(1), R.id.sendMsgs));
        assertEquals(Arrays.asList(1, 2), kinds(again));
    }

    @Test
    public void likeIsStoredAsTheThumbAndDrawnInTheChatColour() throws Exception {
        FakeChat chat = open("Active now", "c2");

        chat.findViewById(R.id.sendLike).performClick();
        pickMenu("Send");

        // A like is stored as a sent emoji (PicMsgs 3) whose URI points at fbthumb.
        assertEquals(Arrays.asList("android.resource://com.dallalix.fakechat/" + R.drawable.fbthumb), column("Select SendMsgs from Tbl1 where PicMsgs=3"));
        ImageView like = rows(list(chat)).get(0).findViewById(R.id.SendPicImg);
        until(() -> like.getDrawable() != null);
        assertEquals(R.drawable.fbthumb, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals(color(R.color.c2), tint(like));
        // The like button is tinted with the chat colour as well as the bubble.
        assertEquals(color(R.color.c2), tint((ImageView) chat.findViewById(R.id.sendLike)));
    }

    @Test
    public void emojiPickedFromTheGridIsPreviewedThenSentAndReceived() throws Exception {
        FakeChat chat = open("Active now", "c1");

        for (String side : new String[]{"Send", "Receive"}) {
            chat.findViewById(R.id.sendEmojiBtn).performClick();
            answer(chat, AddEmojis.class, grid -> {
                RecyclerView emojis = grid.findViewById(R.id.RecyclerViewID);
                assertEquals(276, emojis.getAdapter().getItemCount());
                // Cells map in order to z1 through z276, so cell 4 is z5, as the stored URI below
                // shows.
                rows(emojis).get(4).performClick();
            });
            // The picked emoji is previewed first and only stored when Send or Receive is chosen;
            // sending then hides the preview.
            assertEquals(View.VISIBLE, chat.findViewById(R.id.imgselectview).getVisibility());
            sendAs(chat, side);
            assertEquals(View.GONE, chat.findViewById(R.id.imgselectview).getVisibility());
        }

        String z5 = "android.resource://com.dallalix.fakechat/" + R.drawable.z5;
        assertEquals(Arrays.asList(z5 + "|null", "null|" + z5), column("Select ifnull(SendMsgs,'null')||'|'||ifnull(RecvMsgs,'null') from Tbl1 where PicMsgs=3"));
        assertEquals(Arrays.asList(6, 7), kinds(chat));
    }

    @Test
    public void addEmojisOffersTwoHundredSeventySixDistinctEmojis() {
        // The grid is built on its own, with no caller, only so its adapter and resources can be
        // inspected.
        AddEmojis grid = Robolectric.buildActivity(AddEmojis.class).setup().get();
        RecyclerView emojis = grid.findViewById(R.id.RecyclerViewID);
        HashSet<Integer> seen = new HashSet<>();
        for (int i = 1; i <= 276; i++) {
            // getIdentifier returns 0 for a missing name, so each z1 to z276 must exist, be
            // distinct and differ from the like thumb.
            int id = grid.getResources().getIdentifier("z" + i, "drawable", grid.getPackageName());
            assertTrue("z" + i, id != 0 && seen.add(id) && id != R.drawable.fbthumb);
        }
        assertEquals(276, emojis.getAdapter().getItemCount());
    }

    @Test
    public void chatSettingsSaveNameStatusAndColourAndRefuseAnEmptyName() throws Exception {
        FakeChat chat = open("Active now", "c0");

        chat.findViewById(R.id.NameTxt).performClick();
        answer(chat, NameSet.class, set -> {
            // NameSet opens prefilled with the current name.
            assertEquals("Ann", ((EditText) set.findViewById(R.id.enterName)).getText().toString());
            ((EditText) set.findViewById(R.id.enterName)).setText("");
            // An emptied name is refused with a toast, and the screen stays open.
            clickText(set, "Save");
            assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
            assertFalse(set.isFinishing());
            ((EditText) set.findViewById(R.id.enterName)).setText("Bea");
            // RbActiveAgo sets the status to Active 2 hours ago, which hides the dot and is stored
            // in both ActiveAgo and ActiveTxt.
            set.findViewById(R.id.RbActiveAgo).performClick();
            set.findViewById(R.id.c5).performClick();
            clickText(set, "Save");
        });

        assertEquals("Bea", ((TextView) chat.findViewById(R.id.NameTxt)).getText().toString());
        assertEquals("Active 2 hours ago", ((TextView) chat.findViewById(R.id.activeAgo)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.sdot).getVisibility());
        assertEquals(color(R.color.c5), ((ColorDrawable) chat.findViewById(R.id.toolbar2).getBackground()).getColor());
        // The colour also tints plusBtn, not only the toolbar.
        assertEquals(color(R.color.c5), tint((ImageView) chat.findViewById(R.id.plusBtn)));
        assertEquals(Arrays.asList("Bea|Active 2 hours ago|Active 2 hours ago|c5"),
                column("Select MsgName||'|'||ActiveAgo||'|'||ActiveTxt||'|'||ChatColor from ChatTables"));
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in DatePicker, so (2026, 0, 5) is Jan 5, 2026.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work queued by the button click run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is on a 24-hour clock, so (15, 5) is shown as 3:05 PM.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void addDateLine(android.app.Activity chat, int mode, boolean withDate) throws Exception {
        chat.findViewById(R.id.BlockBtn).performClick();
        pickMenu("Add Date/Time");
        answer(chat, DateActivity.class, date -> {
            // layoutSetTime starts hidden, and Done before any time is set must be refused with a
            // toast. mode is the id of the daily, monthly or yearly radio button, and withDate
            // adds Jan 5, 2026 to the fixed time 15:05.
            assertEquals(View.GONE, date.findViewById(R.id.layoutSetTime).getVisibility());
            date.findViewById(mode).performClick();
            clickText(date, "Done");
            assertEquals("Set Date & Time properly", ShadowToast.getTextOfLatestToast());
            clickText(date, "Set Time");
            pickTime(15, 5);
            if (withDate) {
                clickText(date, "Set Date");
                pickDate(2026, 0, 5);
            }
            clickText(date, "Done");
        });
    }

    @Test
    public void dateLinesDailyMonthlyAndYearlyAndAnIncompleteDateRefused() throws Exception {
        FakeChat chat = open("Active now", "c1");

        addDateLine(chat, R.id.dailyRdBtn, false);
        addDateLine(chat, R.id.monthlyRdBtn, true);
        addDateLine(chat, R.id.yearlyRdBtn, true);

        // Daily keeps only the time; monthly adds month and day, and yearly the year as well, both
        // before AT.
        assertEquals(Arrays.asList("3:05 PM", "Jan 5 AT 3:05 PM", "Jan 5, 2026 AT 3:05 PM"), column("Select SendMsgs from Tbl1 where PicMsgs=2"));
        assertEquals(Arrays.asList(5, 5, 5), kinds(chat));
        assertEquals("Jan 5, 2026 AT 3:05 PM", text(rows(list(chat)).get(2), R.id.dateTxt));

        View line = rows(list(chat)).get(2).findViewById(R.id.dateTxt);
        line.performClick();
        // Set Seen on a date line changes nothing; only Delete removes it, here the third line.
        pickMenu("Set Seen");
        assertEquals(Arrays.asList(5, 5, 5), kinds(chat));
        line.performClick();
        pickMenu("Delete");
        assertEquals(Arrays.asList("3:05 PM", "Jan 5 AT 3:05 PM"), column("Select SendMsgs from Tbl1 where PicMsgs=2"));
        assertEquals(Arrays.asList(5, 5), kinds(chat));
    }

    @Test
    public void voiceBubblesAreSentAndReceivedAndAnEmptyLengthRefused() throws Exception {
        FakeChat chat = open("Active now", "c4");

        // Mic opens VoiceActivity for a result, and Save with no length is refused with a toast.
        clickText(chat, "Mic");
        answer(chat, VoiceActivity.class, voice -> {
            clickText(voice, "Save");
            assertEquals("Plz set time.", ShadowToast.getTextOfLatestToast());
            ((EditText) voice.findViewById(R.id.timeID)).setText("0:15");
            clickText(voice, "Save");
        });
        clickText(chat, "Mic");
        answer(chat, VoiceActivity.class, voice -> {
            ((EditText) voice.findViewById(R.id.timeID)).setText("1:02");
            // RrecID puts the bubble on the received side, so its length is stored in RecvMsgs.
            voice.findViewById(R.id.RrecID).performClick();
            clickText(voice, "Save");
        });

        assertEquals(Arrays.asList("0:15|null", "null|1:02"), column("Select ifnull(SendMsgs,'null')||'|'||ifnull(RecvMsgs,'null') from Tbl1 where PicMsgs=4"));
        List<View> rows = rows(list(chat));
        assertEquals("0:15", text(rows.get(0), R.id.timeID));
        // A sent voice length is drawn in the chat colour.
        assertEquals(color(R.color.c4), ((TextView) rows.get(0).findViewById(R.id.timeID)).getCurrentTextColor());
        assertEquals("1:02", text(rows.get(1), R.id.timeID));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messagesAreEditedMarkedAndDeleted() throws Exception {
        // Two sent texts and one received text, in that order.
        FakeChat chat = open("Active now", "c6", "one", null, "0", "two", null, "0", null, "three", "0");

        rows(list(chat)).get(1).findViewById(R.id.sendMsgs).performClick();
        pickMenu("Edit");
        answer(chat, EditMsg.class, edit -> {
            assertEquals("two", ((EditText) edit.findViewById(R.id.getNewChatname)).getText().toString());
            ((EditText) edit.findViewById(R.id.getNewChatname)).setText("TWO");
            edit.findViewById(R.id.saveNewChatbtn).performClick();
        });
        // Editing a received text keeps it in RecvMsgs and on the received side.
        rows(list(chat)).get(2).findViewById(R.id.sendMsgs).performClick();
        pickMenu("Edit");
        answer(chat, EditMsg.class, edit -> {
            ((EditText) edit.findViewById(R.id.getNewChatname)).setText("THREE");
            edit.findViewById(R.id.saveNewChatbtn).performClick();
        });
        assertEquals(Arrays.asList("one|null", "TWO|null", "null|THREE"), column("Select ifnull(SendMsgs,'null')||'|'||ifnull(RecvMsgs,'null') from Tbl1"));
        assertEquals("TWO", text(rows(list(chat)).get(1), R.id.sendMsgs));

        View sent = rows(list(chat)).get(1);
        // PrPic on a sent row is the status mark that the next three menu items change.
        ImageView mark = sent.findViewById(R.id.PrPic);
        sent.findViewById(R.id.sendMsgs).performClick();
        pickMenu("Set Received");
        until(() -> mark.getDrawable() != null);
        assertEquals(color(R.color.c6), tint(mark));
        Bitmap received = ((BitmapDrawable) mark.getDrawable()).getBitmap();
        Drawable shown = mark.getDrawable();
        // After Set Received the mark is tinted and its centre pixel is fully opaque (alpha 255);
        // native graphics mode is what makes real pixels readable.
        assertEquals(255, received.getPixel(received.getWidth() / 2, received.getHeight() / 2) >>> 24);
        sent.findViewById(R.id.sendMsgs).performClick();
        pickMenu("Not Send");
        // The old drawable stays until Glide delivers the new one, so the wait compares against
        // the drawable saved above.
        until(() -> mark.getDrawable() != null && mark.getDrawable() != shown);
        Bitmap notSent = ((BitmapDrawable) mark.getDrawable()).getBitmap();
        // Not Send shows a mark with a transparent centre (alpha 0).
        assertEquals(0, notSent.getPixel(notSent.getWidth() / 2, notSent.getHeight() / 2) >>> 24);
        sent.findViewById(R.id.sendMsgs).performClick();
        pickMenu("Set Seen");
        // Set Seen removes the tint from the mark.
        assertNull(mark.getColorFilter());

        rows(list(chat)).get(0).findViewById(R.id.sendMsgs).performClick();
        pickMenu("Delete");
        // Deleting row 0 removes it both from Tbl1 and from the list.
        assertEquals(Arrays.asList("TWO", "null"), column("Select ifnull(SendMsgs,'null') from Tbl1"));
        assertEquals("TWO", text(rows(list(chat)).get(0), R.id.sendMsgs));
    }

    /** Block shows the banner; the same menu item, now titled Unblock, hides it. */
    static void blockAndUnblock(android.app.Activity chat) {
        // The same popup item toggles: its title reads Block and then Unblock.
        chat.findViewById(R.id.BlockBtn).performClick();
        pickMenu("Block");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.blocklyout).getVisibility());
        chat.findViewById(R.id.BlockBtn).performClick();
        pickMenu("Unblock");
        // Unblock leaves the banner INVISIBLE rather than GONE, so it still takes its space in the
        // layout.
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.blocklyout).getVisibility());
    }

    @Test
    public void blockShowsTheBannerAndUnblockHidesIt() {
        blockAndUnblock(open("Active now", "c1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIsSavedShownAndShared() throws Exception {
        FakeChat chat = open("Active now", "c1", "hi", null, "0");

        // cameraBtn saves a JPEG under FakeChatScreenShots in external storage and starts
        // ScreenShot with the file's path in SSLink. It depends on the storage grant from
        // AppTest's setup.
        chat.findViewById(R.id.cameraBtn).performClick();

        File[] shots = new File(Environment.getExternalStorageDirectory(), "FakeChatScreenShots").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().matches("ScreenShot_.*\\.jpg"));
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(shots[0].getAbsolutePath(), show.getStringExtra("SSLink"));
        ScreenShot screen = Robolectric.buildActivity(ScreenShot.class, show).setup().get();
        until(() -> ((ImageView) screen.findViewById(R.id.ssimg)).getDrawable() != null);

        // Sharing inserts the image into the media store, and the provider returned by register is
        // queried afterwards to find that row.
        MediaStoreProvider media = MediaStoreProvider.register();
        screen.findViewById(R.id.shareSS).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        android.database.Cursor row = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "_id=" + shared.getLastPathSegment(), null, null);
        // The shared URI must be an images content URI whose last segment is the row id, and that
        // row's _data file must be non-empty.
        assertTrue(row.moveToFirst() && new File(row.getString(0)).length() > 0);
        row.close();
    }

    @Test
    public void voiceCallCountsTimeAndEndsAndVideoCallEnds() throws Exception {
        FakeChat chat = open("Active now", "c1");

        clickText(chat, "Call");
        Intent call = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("Ann", call.getStringExtra("name"));
        // The screen is driven only up to resume; the timer text starts empty and must fill in as
        // main-looper tasks run, within 100 tasks.
        VoiceCall voice = Robolectric.buildActivity(VoiceCall.class, call).create().start().resume().get();
        TextView time = voice.findViewById(R.id.timeText);
        for (int i = 0; i < 100 && time.length() == 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // The elapsed time is shown as two digits, a colon and two digits, e.g. 00:01.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        clickText(voice, "End Call");
        // End Call finishes the screen with result code 9.
        assertEquals(9, shadowOf(voice).getResultCode());
        assertTrue(voice.isFinishing());

        // A call screen destroyed without End Call stops ticking.
        Robolectric.buildActivity(VoiceCall.class, call).create().destroy();
        // Running at most 100 tasks and then requiring an idle looper fails if the destroyed
        // screen keeps posting its tick.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        clickText(chat, "Video");
        // The video call ends through the same control and returns the same code 9.
        VideoCall video = answer(chat, VideoCall.class, screen -> clickText(screen, "End Call"));
        assertEquals(9, shadowOf(video).getResultCode());
    }

    @Test
    public void permissionHintOpensTheAppSettings() {
        // Denying storage overrides the grant from AppTest's setup for this test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeChat chat = open("Active now", "c1");
        // The hint stays hidden until a permission result arrives.
        assertEquals(View.GONE, chat.findViewById(R.id.permText).getVisibility());

        // A denied result (-1, PERMISSION_DENIED) for request code 1 must show the hint.
        chat.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(View.VISIBLE, chat.findViewById(R.id.permText).getVisibility());
        chat.findViewById(R.id.permText).performClick();

        Intent settings = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own package.
        assertEquals("package:com.dallalix.fakechat", settings.getDataString());
    }
}
