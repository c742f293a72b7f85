/*
 * Drives the group chat screen end to end. Each test stores a group row, a member table UTbl1 and
 * a message table Tbl1, opens the group from the main list, then works through popup menus and
 * result screens and checks both the laid-out rows and the stored columns. Receiving a message
 * takes two steps: the Receive item starts SelectGroupUser, and a tapped member row there is
 * handed back to the group. Several helpers and picture URIs come from FakeChatTest, because both
 * chat screens use the same view ids.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.dallalix.fakechat.FakeChatTest.LIKE;
import static com.dallalix.fakechat.FakeChatTest.PIC;
import static com.dallalix.fakechat.FakeChatTest.addDateLine;
import static com.dallalix.fakechat.FakeChatTest.color;
import static com.dallalix.fakechat.FakeChatTest.kinds;
import static com.dallalix.fakechat.FakeChatTest.list;
import static com.dallalix.fakechat.FakeChatTest.sendAs;
import static com.dallalix.fakechat.FakeChatTest.text;
import static com.dallalix.fakechat.FakeChatTest.tint;
import static com.dallalix.fakechat.FakeChatTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FakeChatGroupTest extends AppTest {

    /** Stores a group with its members and messages (Uid, text, MsgType), then opens it from the chat list. */
    static FakeChatGroup open(String color, String[] members, Object... messages) {
        // The stored row is a group (isGroup 1) with TableID 1, and the member and message tables
        // below carry that id as their suffix; color is a colour resource name such as c4.
        SQLiteDatabase db = chatTables();
        db.execSQL("INSERT INTO ChatTables VALUES('Team',1,?,'Active now',1,?,'Active now')", new Object[]{PIC, color});
        // Tbl1.Uid is not this autoincrement Uid but the member's zero-based position in insertion
        // order: in the first test 0 shows Ann and 1 shows Bob. -1 marks the user's own message.
        db.execSQL("CREATE TABLE UTbl1(Uid INTEGER PRIMARY KEY AUTOINCREMENT,Uname String,PicUri String,isDel INT,unique(Uid))");
        for (String member : members) db.execSQL("INSERT INTO UTbl1(Uname,PicUri) VALUES(?,?)", new Object[]{member, PIC});
        db.execSQL("CREATE TABLE Tbl1(Uid INT,SendMsgs String,MsgType INT)");
        // Messages come as flat triples (Uid, text, MsgType), so the length must be a multiple of
        // three; a trailing partial triple makes messages[i + 1] or messages[i + 2] throw.
        for (int i = 0; i < messages.length; i += 3) db.execSQL("INSERT INTO Tbl1 VALUES(?,?,?)", new Object[]{messages[i], messages[i + 1], messages[i + 2]});
        db.close();
        // With isGroup 1 the main list is expected to open FakeChatGroup, and openFirstChat
        // asserts that class before building it.
        return openFirstChat(FakeChatGroup.class);
    }

    static void receiveFrom(FakeChatGroup group, int member) throws Exception {
        // Receive starts SelectGroupUser for a result instead of storing at once, so the text
        // typed before this call is only saved once a member is picked.
        sendAs(group, "Receive");
        // member is a zero-based row index in the picker, which lists members in insertion order.
        // The tap must finish the picker, because answer asserts isFinishing before it delivers
        // the result.
        answer(group, SelectGroupUser.class, select -> rows((RecyclerView) select.findViewById(R.id.RecyclerViewID)).get(member).performClick());
    }

    static void addMember(GroupChatSetting settings, String name) throws Exception {
        // AddNewUser takes its name in getNewChatname and saves with saveNewChatbtn, the same ids
        // the rename and edit screens use.
        clickText(settings, "Add Member");
        answer(settings, AddNewUser.class, add -> {
            ((EditText) add.findViewById(R.id.getNewChatname)).setText(name);
            add.findViewById(R.id.saveNewChatbtn).performClick();
        });
    }

    @Test
    public void openShowsTheGroupAndItsMessagesWithTheirSenders() throws Exception {
        // Each MsgType from 1 to 7 comes back unchanged as the adapter's view type, so the kinds
        // asserted below equal the MsgType column in insertion order.
        FakeChatGroup group = open("c4", new String[]{"Ann", "Bob"},
                -1, "hi", 1, 0, "from Ann", 2, 1, "from Bob", 2, -1, PIC, 3, 1, PIC, 4, -1, "Jan 5", 5,
                -1, "android.resource://com.dallalix.fakechat/" + R.drawable.z7, 6, 0, LIKE, 7);
        // The header picture loads through Glide off the main thread, so the test waits for it
        // before asserting on the screen.
        until(() -> ((ImageView) group.findViewById(R.id.imageButton)).getDrawable() != null);

        assertEquals("Team", ((TextView) group.findViewById(R.id.NameTxt)).getText().toString());
        assertEquals(color(R.color.c4), ((ColorDrawable) group.findViewById(R.id.toolbar2).getBackground()).getColor());
        assertEquals(Arrays.asList(1, 2, 2, 3, 4, 5, 6, 7), kinds(group));
        List<View> rows = rows(list(group));
        // Row indexes follow message order: row 1 is Ann's text (Uid 0), rows 2 and 4 are Bob's
        // text and picture (Uid 1), and row 7 is Ann's received picture.
        assertEquals("from Ann", text(rows.get(1), R.id.sendMsgs));
        assertEquals("Ann", text(rows.get(1), R.id.Uname));
        assertEquals("Bob", text(rows.get(2), R.id.Uname));
        assertEquals("Bob", text(rows.get(4), R.id.Uname));
        assertEquals("Jan 5", text(rows.get(5), R.id.dateTxt));
        assertEquals("Ann", text(rows.get(7), R.id.Uname));
        ImageView bob = rows.get(2).findViewById(R.id.PrPic);
        // Sender pictures on received rows also load asynchronously; this wait comes last so the
        // earlier asserts need none.
        until(() -> bob.getDrawable() != null);
    }

    @Test
    public void textIsSentAndReceivedFromThePickedMember() throws Exception {
        FakeChatGroup group = open("c1", new String[]{"Ann", "Bob"});

        type(group, "hi");
        sendAs(group, "Send");
        type(group, "yo");
        receiveFrom(group, 1);

        // A sent message is stored as Uid -1 with MsgType 1. A received one gets the picked
        // position (Bob is 1) with MsgType 2, in the order of sending.
        assertEquals(Arrays.asList("-1|hi|1", "1|yo|2"), column("Select Uid||'|'||SendMsgs||'|'||MsgType from Tbl1"));
        List<View> rows = rows(list(group));
        assertEquals("hi", text(rows.get(0), R.id.sendMsgs));
        assertEquals("Bob", text(rows.get(1), R.id.Uname));
        assertEquals("yo", text(rows.get(1), R.id.sendMsgs));
    }

    @Test
    public void selectGroupUserSaysSoWhenTheGroupHasNoMembers() {
        FakeChatGroup group = open("c1", new String[0]);

        // With no members the picker is built by hand rather than through answer, since there is
        // no row to tap and the screen stays open.
        sendAs(group, "Receive");
        Intent select = shadowOf(group).getNextStartedActivityForResult().intent;
        SelectGroupUser screen = Robolectric.buildActivity(SelectGroupUser.class, select).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.EmptyText).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.RecyclerViewID)).getAdapter().getItemCount());
    }

    @Test
    public void membersAddedInTheSettingsCanSendAtOnce() throws Exception {
        FakeChatGroup group = open("c1", new String[]{"Ann"});

        // Tapping the group name opens GroupChatSetting for a result, and answer runs the nested
        // steps inside that screen.
        group.findViewById(R.id.NameTxt).performClick();
        GroupChatSetting settings = answer(group, GroupChatSetting.class, screen -> {
            assertEquals(View.GONE, screen.findViewById(R.id.EmptyText).getVisibility());
            clickText(screen, "Add Member");
            answer(screen, AddNewUser.class, add -> {
                // Saving with an empty name shows a toast and leaves AddNewUser open; only the
                // second save, with Bob, finishes it.
                add.findViewById(R.id.saveNewChatbtn).performClick();
                assertEquals("Plz Enter a Name.", ShadowToast.getTextOfLatestToast());
                assertFalse(add.isFinishing());
                ((EditText) add.findViewById(R.id.getNewChatname)).setText("Bob");
                add.findViewById(R.id.saveNewChatbtn).performClick();
            });
            addMember(screen, "Cy");
            // One starting member plus Bob and Cy gives three rows.
            assertEquals(3, ((RecyclerView) screen.findViewById(R.id.mbRecView)).getAdapter().getItemCount());
            screen.onBackPressed();
        });
        // After the back press the result code must be 55. The group then has to know about Cy
        // without being reopened, as the receive step from position 2 checks.
        assertEquals(55, shadowOf(settings).getResultCode());

        type(group, "hey");
        receiveFrom(group, 2);
        assertEquals("Cy", text(rows(list(group)).get(0), R.id.Uname));
        assertEquals(Arrays.asList("Ann", "Bob", "Cy"), column("Select Uname from UTbl1"));
    }

    @Test
    public void settingsRecreatedWhileRenamingAMemberRenameThatMemberAndKeepTheirChanges() throws Exception {
        FakeChatGroup group = open("c1", new String[]{"Ann", "Bob"});
        group.findViewById(R.id.NameTxt).performClick();
        // A controller is used instead of answer so that the settings screen can be recreated
        // while EditUname's result is still pending.
        ActivityController<GroupChatSetting> settings = Robolectric.buildActivity(GroupChatSetting.class,
                shadowOf(group).getNextStartedActivityForResult().intent).setup();
        addMember(settings.get(), "Cy");

        // Row 1 is Bob; its edit control starts EditUname for a result.
        rows((RecyclerView) settings.get().findViewById(R.id.mbRecView)).get(1).findViewById(R.id.editUname).performClick();
        Intent rename = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        EditUname edit = Robolectric.buildActivity(EditUname.class, rename).setup().get();
        ((EditText) edit.findViewById(R.id.getNewChatname)).setText("Bobby");
        edit.findViewById(R.id.saveNewChatbtn).performClick();
        // Recreating between the rename and its result stands in for a configuration change. The
        // new instance must still rename Bob and keep Cy, who was added before recreation.
        settings.recreate();
        shadowOf(settings.get()).receiveResult(rename, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertEquals(Arrays.asList("Ann", "Bobby", "Cy"), column("Select Uname from UTbl1"));
        settings.get().onBackPressed();
        // The nudata extra must still read 1 from the recreated instance, so the earlier changes
        // were not lost with the old one.
        assertEquals(1, shadowOf(settings.get()).getResultIntent().getIntExtra("nudata", 0));
    }

    @Test
    public void settingsRenameTheGroupAndAMemberAndSetStatusAndColour() throws Exception {
        FakeChatGroup group = open("c1", new String[]{"Ann"}, 0, "hello", 2);

        // BlockBtn opens the chat's popup menu, which holds Chat Settings, Block, Add Date/Time
        // and the picture item.
        group.findViewById(R.id.BlockBtn).performClick();
        pickMenu("Chat Settings");
        answer(group, GroupChatSetting.class, settings -> {
            rows((RecyclerView) settings.findViewById(R.id.mbRecView)).get(0).findViewById(R.id.editUname).performClick();
            answer(settings, EditUname.class, edit -> {
                assertEquals("Ann", ((EditText) edit.findViewById(R.id.getNewChatname)).getText().toString());
                ((EditText) edit.findViewById(R.id.getNewChatname)).setText("Anna");
                edit.findViewById(R.id.saveNewChatbtn).performClick();
            });
            ((EditText) settings.findViewById(R.id.enterName)).setText("Crew");
            // RbNone clears the status: ActiveAgo is stored empty, as the Crew||c7 row shows, and
            // the online mark on received rows is hidden.
            settings.findViewById(R.id.RbNone).performClick();
            // c7 is the id of a colour choice and also the colour name stored in ChatColor and
            // resolved by color().
            settings.findViewById(R.id.c7).performClick();
            clickText(settings, "Save");
        });

        assertEquals("Crew", ((TextView) group.findViewById(R.id.NameTxt)).getText().toString());
        assertEquals(color(R.color.c7), ((ColorDrawable) group.findViewById(R.id.toolbar2).getBackground()).getColor());
        // The block banner takes the new colour as well as the toolbar.
        assertEquals(color(R.color.c7), ((ColorDrawable) group.findViewById(R.id.blocklyout).getBackground()).getColor());
        assertEquals(Arrays.asList("Crew||c7"), column("Select MsgName||'|'||ActiveAgo||'|'||ChatColor from ChatTables"));
        assertEquals(Arrays.asList("Anna"), column("Select Uname from UTbl1"));
        View received = rows(list(group)).get(0);
        assertEquals("Anna", text(received, R.id.Uname));
        assertEquals(View.GONE, received.findViewById(R.id.online).getVisibility());
    }

    @Test
    public void likeEmojiAndDateLineInAGroup() throws Exception {
        FakeChatGroup group = open("c2", new String[]{"Ann"});

        group.findViewById(R.id.sendLike).performClick();
        pickMenu("Send");
        group.findViewById(R.id.sendEmojiBtn).performClick();
        // Grid cell 0 is z1, which is stored below as a resource URI with Ann as sender.
        answer(group, AddEmojis.class, grid -> rows((RecyclerView) grid.findViewById(R.id.RecyclerViewID)).get(0).performClick());
        assertEquals(View.VISIBLE, group.findViewById(R.id.imgselectview).getVisibility());
        receiveFrom(group, 0);
        // A daily line set to 15:05 without a date is stored as 3:05 PM, with Uid -1 and MsgType
        // 5.
        addDateLine(group, R.id.dailyRdBtn, false);

        // The like is stored as the fixed LIKE URI with MsgType 6, and the emoji received from Ann
        // as Uid 0 with MsgType 7.
        assertEquals(Arrays.asList("-1|" + LIKE + "|6", "0|android.resource://com.dallalix.fakechat/" + R.drawable.z1 + "|7", "-1|3:05 PM|5"),
                column("Select Uid||'|'||SendMsgs||'|'||MsgType from Tbl1"));
        assertEquals(Arrays.asList(6, 7, 5), kinds(group));
        ImageView like = rows(list(group)).get(0).findViewById(R.id.SendPicImg);
        until(() -> like.getDrawable() != null);
        assertEquals(R.drawable.fbthumb, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals(color(R.color.c2), tint(like));

        // Only Delete deletes a like or a date line.
        like.performClick();
        // Set Seen on the like and then on the date line must leave all three rows in place.
        pickMenu("Set Seen");
        rows(list(group)).get(2).findViewById(R.id.dateTxt).performClick();
        pickMenu("Set Seen");
        assertEquals(Arrays.asList(6, 7, 5), kinds(group));
    }

    @Test
    public void groupMessagesAreEditedAndDeleted() throws Exception {
        FakeChatGroup group = open("c1", new String[]{"Ann"}, -1, "one", 1, 0, "two", 2);

        // Row 1 is Ann's received text; after editing it must keep her name as sender.
        rows(list(group)).get(1).findViewById(R.id.sendMsgs).performClick();
        pickMenu("Edit");
        answer(group, EditMsg.class, edit -> {
            ((EditText) edit.findViewById(R.id.getNewChatname)).setText("TWO");
            edit.findViewById(R.id.saveNewChatbtn).performClick();
        });
        assertEquals("TWO", text(rows(list(group)).get(1), R.id.sendMsgs));
        assertEquals("Ann", text(rows(list(group)).get(1), R.id.Uname));

        rows(list(group)).get(0).findViewById(R.id.sendMsgs).performClick();
        pickMenu("Delete");
        // Deleting the sent row 0 leaves only Ann's edited row, both in Tbl1 and in the list.
        assertEquals(Arrays.asList("0|TWO|2"), column("Select Uid||'|'||SendMsgs||'|'||MsgType from Tbl1"));
        assertEquals(Arrays.asList(2), kinds(group));
    }

    @Test
    public void blockAndUnblockAndTheProfilePictureItemInAGroup() {
        FakeChatGroup group = open("c1", new String[0]);

        // Reuses the one-to-one block check, since the group screen has the same banner and menu
        // titles.
        FakeChatTest.blockAndUnblock(group);

        group.findViewById(R.id.BlockBtn).performClick();
        pickMenu("Set Profile Picture");
        ShadowActivity.IntentForResult gallery = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), gallery.intent.getComponent().getClassName());
        // Only the Gallery start and its request code 3 are checked; no picture is sent back to
        // the group.
        assertEquals(3, gallery.requestCode);
    }
}
