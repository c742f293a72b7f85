/*
 * Tests the picture picker against a MediaStoreProvider that is filled before each test with three
 * picture files copied from the app's drawables into the cache directory. Tests open Gallery,
 * click rows of its RecyclerView and read back the result code and the "GalleryPic" extra it sets.
 * The static pick helper drives the Gallery that another screen started for a given request code,
 * so the chat, video call and group settings tests can check where each picked path ends up.
 */
package com.dallalix.fakechat;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static com.dallalix.fakechat.FakeChatTest.list;
import static com.dallalix.fakechat.FakeChatTest.sendAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {
    private MediaStoreProvider media;
    private File older, trip, newest;

    /** Pictures on the device: two in Camera, one in Trips; newest is the last one taken. */
    @Before
    public void pictures() throws Exception {
        // Registered again before every test, so each test starts with a provider holding only the
        // rows added here.
        media = MediaStoreProvider.register();
        // Files.copy fails when the target already exists, so every picture in one test needs its
        // own name; the extra picture in the album test uses loose.png for this reason.
        older = picture("older.png", "z1");
        trip = picture("trip.png", "z2");
        newest = picture("newest.png", "z3");
        // add fills only the path and album columns, so no dates are stored; the tests expect the
        // Gallery to list these in the reverse of this insertion order, with newest first.
        media.add(older, "Camera");
        media.add(trip, "Trips");
        media.add(newest, "Camera");
    }

    private static File picture(String name, String art) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The drawable path is relative to the working directory, so the test must run from the
        // module directory that contains src/main/res.
        Files.copy(new File("src/main/res/drawable/" + art + ".png").toPath(), file.toPath());
        return file;
    }

    private static List<View> items(Gallery gallery) {
        return rows((RecyclerView) gallery.findViewById(R.id.RecyclerViewID));
    }

    private static String picked(Gallery gallery) {
        // Each pick finishes with result code 3, whatever request code started the Gallery.
        assertEquals(3, shadowOf(gallery).getResultCode());
        return shadowOf(gallery).getResultIntent().getStringExtra("GalleryPic");
    }

    /** Picks the picture in the Gallery that the screen opened for this request code. */
    static void pick(Activity screen, int requestCode, File picture) throws Exception {
        // Peeking leaves the started intent in place, so the Gallery it names can still be run
        // afterwards.
        assertEquals(requestCode, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        answer(screen, Gallery.class, gallery -> {
            // Clicks rows from the top until the returned path is the wanted one; picking trip
            // from newest, trip, older stops at row 1. If no row matches, get throws once the rows
            // run out, which fails the test.
            for (int i = 0; ; i++) {
                items(gallery).get(i).performClick();
                if (picture.getAbsolutePath().equals(picked(gallery))) return;
            }
        });
    }

    @Test
    public void galleryListsPicturesNewestFirstAndAlbumsWithTheirCounts() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();

        assertEquals(3, items(gallery).size());
        // Row 0 of the pictures tab is the newest picture, and one click both returns it and
        // finishes the Gallery.
        items(gallery).get(0).performClick();
        assertEquals(newest.getAbsolutePath(), picked(gallery));
        assertTrue(gallery.isFinishing());

        // A fresh Gallery is built because the first one is already finishing.
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        ((TabLayout) gallery.findViewById(R.id.tab_layout)).getTabAt(1).select();
        List<View> albums = items(gallery);
        assertEquals(2, albums.size());
        assertEquals("Camera", ((TextView) albums.get(0).findViewById(R.id.textAlbum)).getText().toString());
        // The count is the number of pictures in the album: Camera holds older and newest.
        assertEquals("2", ((TextView) albums.get(0).findViewById(R.id.textSizee)).getText().toString());
        assertEquals("Trips", ((TextView) albums.get(1).findViewById(R.id.textAlbum)).getText().toString());
        assertEquals("1", ((TextView) albums.get(1).findViewById(R.id.textSizee)).getText().toString());

        // Opening Camera lists its 2 pictures. Back then returns to the 2 albums instead of
        // closing the Gallery, so row 1 is Trips again, and its only picture is trip.
        albums.get(0).performClick();
        assertEquals(2, items(gallery).size());
        gallery.onBackPressed();
        assertFalse(gallery.isFinishing());
        assertEquals(2, items(gallery).size());
        items(gallery).get(1).performClick();
        items(gallery).get(0).performClick();
        assertEquals(trip.getAbsolutePath(), picked(gallery));
    }

    @Test
    public void aPictureOutsideAnyAlbumIsAnAlbumOfItsOwn() throws Exception {
        File loose = picture("loose.png", "z4");
        // A null album name is stored; the test expects this picture to appear as an album of its
        // own, listed first, with a count of 1.
        media.add(loose, null);
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        ((TabLayout) gallery.findViewById(R.id.tab_layout)).getTabAt(1).select();

        List<View> albums = items(gallery);
        assertEquals(3, albums.size());
        assertEquals("1", ((TextView) albums.get(0).findViewById(R.id.textSizee)).getText().toString());
        albums.get(0).performClick();
        assertEquals(1, items(gallery).size());
        items(gallery).get(0).performClick();
        assertEquals(loose.getAbsolutePath(), picked(gallery));
    }

    @Test
    public void pictureMessageIsPickedPreviewedSentReceivedOrCancelled() throws Exception {
        FakeChat chat = FakeChatTest.open("Active now", "c1");

        chat.findViewById(R.id.galleryBtn).performClick();
        // The chat's gallery button starts the Gallery with request code 4.
        pick(chat, 4, trip);
        ImageView preview = chat.findViewById(R.id.pickedImg);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.imgselectview).getVisibility());
        // The preview image loads asynchronously, so the test waits for its drawable before
        // sending.
        until(() -> preview.getDrawable() != null);
        sendAs(chat, "Send");
        chat.findViewById(R.id.galleryBtn).performClick();
        pick(chat, 4, older);
        sendAs(chat, "Receive");
        chat.findViewById(R.id.galleryBtn).performClick();
        pick(chat, 4, newest);
        // The third pick is cancelled, so it hides the preview, shows sendLike again and stores no
        // row.
        clickText(chat, "Cancel");

        assertEquals(View.GONE, chat.findViewById(R.id.imgselectview).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sendLike).getVisibility());
        // Each File prints as its path, which is absolute because it was built on the absolute
        // cache directory. The sent picture fills SendMsgs, the received one fills RecvMsgs, and
        // PicMsgs is 1 for both.
        assertEquals(Arrays.asList(trip + "|null|1", "null|" + older + "|1"),
                column("Select ifnull(SendMsgs,'null')||'|'||ifnull(RecvMsgs,'null')||'|'||PicMsgs from Tbl1"));
        // Message kinds 3 and 4 belong to the sent and the received picture rows, in that order.
        assertEquals(Arrays.asList(3, 4), FakeChatTest.kinds(chat));
        ImageView sent = rows(list(chat)).get(0).findViewById(R.id.SendPicImg);
        until(() -> sent.getDrawable() != null);
    }

    @Test
    public void chatPictureIsSetFromTheGalleryAndStored() throws Exception {
        FakeChat chat = FakeChatTest.open("Active now", "c1");

        // The chat picture button uses request code 3, and the picked path is stored as the chat's
        // MsgPic.
        chat.findViewById(R.id.imageButton).performClick();
        pick(chat, 3, trip);

        assertEquals(Arrays.asList(trip.getAbsolutePath()), column("Select MsgPic from ChatTables"));
    }

    @Test
    public void videoCallTakesItsLargeAndSmallPicturesFromTheGallery() throws Exception {
        VideoCall video = Robolectric.buildActivity(VideoCall.class).setup().get();
        ImageView large = video.findViewById(R.id.imageView);
        ImageView small = video.findViewById(R.id.smallImg);

        // The large picture is picked with request code 3 and the small one with code 4.
        large.performClick();
        pick(video, 3, trip);
        small.performClick();
        pick(video, 4, newest);

        until(() -> large.getDrawable() != null && small.getDrawable() != null);
    }

    @Test
    public void groupAndMemberPicturesAreSetFromTheGallery() throws Exception {
        FakeChatGroup group = FakeChatGroupTest.open("c1", new String[]{"Ann"});
        ImageView groupPicture = group.findViewById(R.id.imageButton);
        until(() -> groupPicture.getDrawable() != null);
        // The first drawable is kept so the final wait can tell when the picture is shown again
        // after the settings screen returns.
        android.graphics.drawable.Drawable before = groupPicture.getDrawable();

        group.findViewById(R.id.NameTxt).performClick();
        // Inside settings, Change Picture (code 4) sets the group picture and the first member's
        // picture (code 3) sets that member's picture. Back then ends the screen with result 55.
        GroupChatSetting settings = answer(group, GroupChatSetting.class, screen -> {
            clickText(screen, "Change Picture");
            pick(screen, 4, trip);
            rows((RecyclerView) screen.findViewById(R.id.mbRecView)).get(0).findViewById(R.id.Upic).performClick();
            pick(screen, 3, newest);
            screen.onBackPressed();
        });

        assertEquals(55, shadowOf(settings).getResultCode());
        assertEquals(Arrays.asList(trip.getAbsolutePath()), column("Select MsgPic from ChatTables"));
        assertEquals(Arrays.asList(newest.getAbsolutePath()), column("Select PicUri from UTbl1"));
        until(() -> groupPicture.getDrawable() != null && groupPicture.getDrawable() != before);
    }
}
