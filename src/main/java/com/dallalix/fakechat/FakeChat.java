/*
 * Shows and edits one simulated chat conversation stored in the FakeChatDB.db SQLite database,
 * chosen by the TableId intent extra. onCreate reads the contact's name, picture uri, status texts
 * and colour key from the matching ChatTables row. It then turns the rows of the per-chat table
 * Tbl<TableId> into MsgType items in mRecyclerViewItems, which the inner adapter renders with one
 * layout per view type. Sends, receives, dates, voice entries, edits and deletes write the table
 * first and the list second, and edits and deletes find a row by using the list position as an
 * index into the table's rowids, so both must keep the same order. The field picc tells the send
 * path what the compose bar holds, child screens report back through onActivityResult with request
 * codes 3 to 11, and the counter adlimit spaces out interstitial ads across these actions.
 */
package com.dallalix.fakechat;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The activity owns the database handles it opens, the list the adapter reads, and the compose-bar
 * state. Each database access opens FakeChatDB.db and closes it again in the same method or
 * handler, so no connection is kept open between user actions.
 */
public class FakeChat extends AppCompatActivity {

    /**
     * The adapter's single source of items, in display order. Position i is meant to match the
     * i-th rowid that "Select rowid from Tbl<TblID>" returns, because editMsg and every delete
     * handler look up rows that way. Every add, set or remove on this list has to be paired with
     * the matching insert, update or delete on the table, in the same order.
     */
    private List<MsgType> mRecyclerViewItems = new ArrayList<>();
    private ImageView ImgBtn, sdot, sendEmojis, plusBtn, sendBtn, sendLike, pickedImg;
    private EditText sendText;
    /**
     * MsgName is the contact name shown in the header and passed to NameSet. Activeago is the
     * status value that is compared with "Active now" to show the online dots. DpUri is the
     * contact picture uri used in the header and the message rows. pickedImgUri holds the picture,
     * emoji or like uri that is waiting to be sent, and it starts out empty. ActiveTxt is the
     * status line shown under the name.
     */
    private String MsgName, Activeago, DpUri, pickedImgUri = "", ActiveTxt;
    private TextView Nametext;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Compose-bar mode read by sendMsgBtn and receiveMsgBtn. 0 means the typed text is sent, 1
     * means a gallery picture in pickedImgUri, and 3 means an emoji or the like image in
     * pickedImgUri. The value is also stored as the PicMsgs code of the inserted row. It goes back
     * to 0 after every send or receive, on cancel, and as soon as the text field becomes
     * non-empty.
     */
    private int picc = 0;
    private TextView activeAgo, permText;
    private ConstraintLayout imgselectview;
    private Toolbar toolbar2;
    private LinearLayout blockLayout, chatHideLayout;
    /**
     * Both the TableID key into ChatTables and the numeric suffix of the message table name
     * Tbl<TblID>. It is concatenated straight into SQL strings, which works only because it is an
     * int.
     */
    private int TblID;
    /**
     * True while the blocked banner is visible. The block popup reads it to retitle its first item
     * to "Unblock", and the handler reads it to decide which way to toggle.
     */
    private boolean block = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts actions since the last interstitial. A handler that does not show an ad adds 1, and
     * each show resets the counter to 1. Thresholds differ by action: above 9 for send, receive
     * and emoji, above 5 for voice and edits, above 2 for profile pictures. Starting at 9 means
     * the first send only raises the counter to 10, so the second send with a loaded ad shows one.
     */
    private int adlimit=9;
    /**
     * Colour key such as "c3", read from column 5 of ChatTables or from the chat settings result.
     * selectColor maps it to a resource. "c0" and any key it does not list leave newColor
     * unchanged.
     */
    private String selectedClr = "c0";
    /**
     * Color resource id read at bind time to tint compose icons, the toolbar, sent bubbles, status
     * icons and voice rows. It starts as R.color.c1 and keeps that value until selectColor matches
     * a key.
     */
    private int newColor = R.color.c1;
    /**
     * Shared Glide options for picture thumbnails. onCreate adds rounded corners to them, and
     * setMsgPic and the picture rows apply them with caching turned off.
     */
    private RequestOptions requestOptions = new RequestOptions();
    /**
     * Options used only for the like image in emoji rows. They set fbthumb as the error drawable,
     * skip both disk and memory caches, and request high load priority.
     */
    private   RequestOptions options = new RequestOptions()
            .error(R.drawable.fbthumb)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .priority(Priority.HIGH);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and before any findViewById call, because
        // the AppCompat window and its decor are set up there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_chat);


        // The interstitial is built on the application context and starts loading at once, so
        // isLoaded can be true by the time the first user action checks it. Every later show is
        // guarded by isLoaded.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdClosed() {
                                              // An interstitial can be shown once per load.
                                              // Reloading when it closes lets the next isLoaded
                                              // check in any handler succeed again. Without this
                                              // line, only one ad could appear per activity
                                              // instance.
                                              mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                          }
                                      }
        );

        //Initialising widgets
        recyclerView = findViewById(R.id.FakeChatRecyclerView);
        sendText = findViewById(R.id.sendText);
        pickedImg = findViewById(R.id.pickedImg);
        sendBtn = findViewById(R.id.sendBtn);
        sendLike = findViewById(R.id.sendLike);
        ImageView cameraBtn = findViewById(R.id.cameraBtn);
        plusBtn = findViewById(R.id.plusBtn);
        Nametext = findViewById(R.id.NameTxt);
        activeAgo = findViewById(R.id.activeAgo);
        ImgBtn = findViewById(R.id.imageButton);
        sdot=findViewById(R.id.sdot);
        sendEmojis=findViewById(R.id.sendEmojiBtn);
        ImageView blockBtn=findViewById(R.id.BlockBtn);
        blockLayout=findViewById(R.id.blocklyout);
        imgselectview = findViewById(R.id.imgselectview);
        chatHideLayout = findViewById(R.id.chatHideLayout);
        ImageView galleryBtn = findViewById(R.id.galleryBtn);
        toolbar2 = findViewById(R.id.toolbar2);
        permText = findViewById(R.id.permText);





        //Check external storage writing permission. if not granted then request permission
        checkPermission();

        // Applies a corner radius of 50 pixels to the shared thumbnail options. The assignment
        // keeps the returned object, so picked-picture previews and picture rows get rounded
        // corners.
        requestOptions = requestOptions.transform(new RoundedCorners(50));


        // Keeps the chat pinned when the list's size changes, for example when the soft keyboard
        // resizes the window. The last fully visible position is read during the layout change,
        // before any scroll.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePostion = manager.findLastCompletelyVisibleItemPosition();
                // Only a change of the bottom edge triggers the scroll. Layout passes that leave
                // the bottom in place do not move the user's scroll position.
                if (bottom != oldBottom) {
                    recyclerView.scrollToPosition(lastVisiblePostion);
                }

            }
        });





        //Go to app permission settings from the permission hint text
        permText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's system settings page so a permanently denied storage permission
                // can be granted by hand. Request code 7 makes onActivityResult check the
                // permission again and hide the hint.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 7);
            }
        });









        //Go to name setting dialog on clicking on active ago text
        activeAgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current name to NameSet. The request code 5 result returns name,
                // status, status text and colour, and onActivityResult applies and saves them.
                Intent intent = new Intent(FakeChat.this, NameSet.class);
                intent.putExtra("EnterName", MsgName);
                startActivityForResult(intent, 5);
            }
        });




        //Go to name setting dialog on clicking on name text
        Nametext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same screen and request code as tapping the status line, so both header texts
                // lead to the same settings path.
                Intent intent = new Intent(FakeChat.this, NameSet.class);
                intent.putExtra("EnterName", MsgName);
                startActivityForResult(intent, 5);
            }
        });







        //Catch when text is typed in sendText edittext
        sendText.addTextChangedListener(new TextWatcher() {

            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows chatHideLayout again. It also brings back the like button,
                // unless a gallery picture is pending (picc 1), which keeps the send button. Any
                // text hides that layout, shows send and sets picc to 0, so typing replaces a
                // pending picture or emoji with text. Example: with picc 1, typing "a" sets picc
                // to 0, and deleting it shows the like button because picc is no longer 1.
                if (s.length() == 0) {

                    chatHideLayout.setVisibility(View.VISIBLE);
                    if (picc != 1) {
                        sendLike.setVisibility(View.VISIBLE);
                        sendBtn.setVisibility(View.INVISIBLE);
                    }

                } else {
                    chatHideLayout.setVisibility(View.GONE);
                    sendLike.setVisibility(View.INVISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                    picc = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
        //end edit text





        //capture + icon btn
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends a fixed two-unit UTF-16 surrogate pair to the text. The append fires the
                // text watcher, which switches the bar to text mode and shows the send button.
                sendText.append("\uD83D\uDE0A");
            }
        });


        //capture camera icon btn
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //trim memory when the system reports low memory

                ActivityManager.MemoryInfo mi = getAvailableMemory();
                // The trim runs before a bitmap of the whole window is made.
                if (mi.lowMemory) {
                    // lowMemory is the system flag filled in by getAvailableMemory. When it is
                    // set, this activity's own onTrimMemory is called directly with the strongest
                    // level before the screenshot allocates its bitmap.
                    onTrimMemory(TRIM_MEMORY_COMPLETE);
                }

                //get ui and take screenshot

                View v1 = getWindow().getDecorView();
                // The decor view is passed in, and getScreenShot takes its root view, so the
                // capture covers the whole window including the toolbar.
                getScreenShot(v1);
            }
        });



        //send like
        sendLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points pickedImgUri at the fbthumb drawable through an android.resource uri
                // built from the package name and resource id. It sets picc to 3 and then fires
                // the send button's listener, so the Send/Receive popup opens and the like is
                // stored as an emoji row. The adapter recognises this exact uri string to tint the
                // like image.
                pickedImgUri = "android.resource://" + getPackageName() + "/" + R.drawable.fbthumb;
                picc = 3;
                sendBtn.performClick();

            }
        });




        //Block person button
        blockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Popup built from the block_menu resource, anchored on the tapped button. Its
                // handler dispatches on item titles, so the titles in that menu resource must
                // match the strings compared below.
                PopupMenu menu=new PopupMenu(FakeChat.this,view);

                menu.getMenuInflater().inflate(R.menu.block_menu,menu.getMenu());


                if (block){
                    // Only the first item is retitled, so that item has to be the Block entry for
                    // the toggle to read correctly.
                    menu.getMenu().getItem(0).setTitle("Unblock");
                }

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Either title toggles the banner. Unblocking also shows an interstitial
                        // whenever one is loaded, without checking adlimit, while blocking shows
                        // none.
                        if (menuItem.getTitle().equals("Block")||menuItem.getTitle().equals("Unblock")){

                            if (block){
                                blockLayout.setVisibility(View.INVISIBLE);
                                block=false;
                                if (mInterstitialAd.isLoaded()){
                                    mInterstitialAd.show();
                                    adlimit=1;
                                }
                            }
                            else {
                                blockLayout.setVisibility(View.VISIBLE);
                                block=true;
                            }

                        }
                        else if (menuItem.getTitle().equals("Add Date/Time")){
                            // DateActivity returns a GetDate string with result code 6.
                            // onActivityResult stores it as a date row.
                            Intent intent=new Intent(FakeChat.this,DateActivity.class);
                            startActivityForResult(intent,6);
                        }
                        else if (menuItem.getTitle().equals("Chat Settings")){
                            Intent intent = new Intent(FakeChat.this, NameSet.class);
                            intent.putExtra("EnterName", MsgName);
                            // Same NameSet path and request code 5 as tapping the header texts.
                            startActivityForResult(intent, 5);
                        }
                        else if (menuItem.getTitle().equals("Set Profile Picture")){
                            // Fires the profile picture button's listener, so the same permission
                            // check and Gallery request apply.
                            ImgBtn.performClick();
                        }

                        return true;
                    }
                });

                menu.show();
            }
        });

        //Go to gallery dialog
        ImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery opens only when storage permission is already held. Otherwise
                // checkPermission starts the permission request and returns false, and the user
                // has to tap again after granting it. Request code 3 routes the chosen uri to
                // setPrifilePic.
                if (checkPermission()) {
                    Intent intent = new Intent(FakeChat.this, Gallery.class);
                    startActivityForResult(intent, 3);
                }
            }
        });





        //send msg image btn
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    Intent intent = new Intent(FakeChat.this, Gallery.class);
                    // Request code 4 routes the chosen uri to setMsgPic as a picture to send,
                    // instead of a new profile picture.
                    startActivityForResult(intent, 4);
                }
            }
        });


        //send emojis
        sendEmojis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AddEmojis reports an EmojiUrl with result code 8. The uri is previewed and
                // queued as picc 3.
                Intent intent=new Intent(FakeChat.this,AddEmojis.class);
                startActivityForResult(intent,8);
            }
        });




        //send a message btn
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Popup built from the send_receive_menu resource. "Send" stores the pending
                // content as the user's message and "Receive" stores it as the contact's. Which
                // content is stored depends on picc, not on which button was pressed.
                PopupMenu menu = new PopupMenu(FakeChat.this, view);

                menu.getMenuInflater().inflate(R.menu.send_receive_menu, menu.getMenu());

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getTitle().equals("Send")) {
                            sendMsgBtn();

                        } else if (menuItem.getTitle().equals("Receive")) {
                            receiveMsgBtn();

                        }
                        // This runs after any menu item, even one that matched neither title.
                        // Example: with adlimit at 10 and an ad loaded, the ad shows and the
                        // counter becomes 1. With no ad loaded, the counter just goes up to 11.
                        if (mInterstitialAd.isLoaded()&&adlimit>9){
                            mInterstitialAd.show();
                            adlimit=1;
                        }
                        else adlimit+=1;
                        return true;
                    }
                });

                menu.show();

            }
        });






        // The list's own size does not depend on its content, so adding items does not force a
        // full relayout of the RecyclerView.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());

        // A vertical LinearLayoutManager. The layout listener above casts getLayoutManager to this
        // type, so replacing it would break that cast.
        recyclerView.setLayoutManager(manager);


        //Take values from Intent
        if (getIntent().getExtras() != null) {
            // TableId falls back to 1 when the extras bundle exists but has no such key. Without
            // any extras the whole load is skipped and the list stays empty.
            TblID = getIntent().getIntExtra("TableId", 1);
            SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            // Columns are read by index: 0 name, 2 picture uri, 3 status value, 5 colour key, 6
            // status text. Those indexes depend on the ChatTables column order. If no row matches,
            // the fields keep their defaults.
            Cursor cursor = db.rawQuery("Select * from ChatTables where TableID = ?", new String[]{String.valueOf(TblID)});
            if (cursor.moveToFirst()) {

                MsgName = cursor.getString(0);
                DpUri = cursor.getString(2);
                Activeago = cursor.getString(3);
                selectedClr=cursor.getString(5);
                ActiveTxt = cursor.getString(6);

            }
            cursor.close();


            // Must run after selectedClr is read and before the adapter binds, because binding
            // reads newColor.
            selectColor();

            Glide.with(getApplicationContext())
                    .load(DpUri)
                    .apply(RequestOptions.circleCropTransform())
                    .into(ImgBtn);
            Nametext.setText(MsgName);
            activeAgo.setText(ActiveTxt);
            // The null check covers a missing ChatTables row. The dot appears only for the exact
            // value "Active now".
            if (Activeago != null && Activeago.equals("Active now")) {
                sdot.setVisibility(View.VISIBLE);
            } else {
                sdot.setVisibility(View.GONE);
            }


            //End Intent get values


            //Get All values from database

            db.execSQL("CREATE TABLE IF NOT EXISTS Tbl" + TblID + "(SendMsgs String,RecvMsgs String,PicMsgs INT);");
            // The CREATE TABLE IF NOT EXISTS just above makes sure a chat opened for the first
            // time gets an empty table here instead of an error. The select has no ORDER BY, so
            // the delete and edit handlers use the same unordered rowid scan.
            Cursor MsgCursor = db.rawQuery("Select * from Tbl" + TblID, null);
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            MsgCursor.moveToFirst();



            // A non-null SendMsgs makes a sent item and a non-null RecvMsgs makes a received one.
            // PicMsgs picks the kind: 0 text, 1 picture, 2 date (sent side only), 3 emoji, 4
            // voice. A row with an unlisted code, or with both message columns null, adds nothing
            // to the list.
            while (!MsgCursor.isAfterLast()) {
                if (MsgCursor.getString(0) != null) {
                    if (MsgCursor.getInt(2)==0) {
                        SendMsgs snd = new SendMsgs(MsgCursor.getString(0));
                        mRecyclerViewItems.add(snd);
                    }
                    else if (MsgCursor.getInt(2)==1){
                        SendMsgsPic snd = new SendMsgsPic(MsgCursor.getString(0));
                        mRecyclerViewItems.add(snd);
                    }

                    else if (MsgCursor.getInt(2)==2){
                        // Date rows are written into the SendMsgs column with code 2, so they are
                        // read back through the sent branch.
                        MsgDate snd = new MsgDate(MsgCursor.getString(0));
                        mRecyclerViewItems.add(snd);
                    }
                    else if (MsgCursor.getInt(2)==3){
                        SendMsgsEmoji snd = new SendMsgsEmoji(MsgCursor.getString(0));
                        mRecyclerViewItems.add(snd);
                    }
                    else if (MsgCursor.getInt(2)==4) {
                        SendVoiceMsgs snd = new SendVoiceMsgs(MsgCursor.getString(0));
                        mRecyclerViewItems.add(snd);
                    }
                }

                else if (MsgCursor.getString(1) != null) {
                    if (MsgCursor.getInt(2)==0) {
                        ReceiveMsgs rcv = new ReceiveMsgs(MsgCursor.getString(1));
                        mRecyclerViewItems.add(rcv);
                    }
                    else if (MsgCursor.getInt(2)==1){
                        ReceiveMsgsPic rcv  = new ReceiveMsgsPic(MsgCursor.getString(1));
                        mRecyclerViewItems.add(rcv);
                    }
                    else if (MsgCursor.getInt(2)==3){
                        ReceiveMsgsEmoji rcv = new ReceiveMsgsEmoji(MsgCursor.getString(1));
                        mRecyclerViewItems.add(rcv);
                    }
                    else if (MsgCursor.getInt(2)==4) {
                        ReceiveVoiceMsgs snd = new ReceiveVoiceMsgs(MsgCursor.getString(1));
                        mRecyclerViewItems.add(snd);
                    }
                }
                // Advancing at the end of every pass, including rows that added nothing, is what
                // lets isAfterLast end the loop.
                MsgCursor.moveToNext();
            }
            MsgCursor.close();
            // The database is closed only after both cursors are closed and the list is filled.
            db.close();

        }

        // The adapter is attached after the list is filled, so the first layout already has every
        // item. Scrolling to the last index opens the chat at its newest message.
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
    }


    //Set an image as profile picture
    private void setPrifilePic(String uri) {

        // Shows the new picture in the header as a circle. It also saves the uri to the MsgPic
        // column of this chat's ChatTables row. notifyDataSetChanged rebinds every row, because
        // sent and received items load DpUri for their small pictures.
        Glide.with(getApplicationContext())
                .load(uri)
                .apply(RequestOptions.circleCropTransform())
                .into(ImgBtn);
        // DpUri must be updated before notifyDataSetChanged, because the rebinding reads this
        // field and not the database.
        DpUri = uri;
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("MsgPic", uri);
        database.update("ChatTables", contentValues, "TableID=" + TblID, null);
        database.close();
        mAdapter.notifyDataSetChanged();

    }

    //Select img for send msg
    private void setMsgPic(String uri) {
        // Stores the picked uri for the next send or receive and shows the preview panel. The
        // preview skips both caches, so re-picking a file that changed since the last pick loads
        // its new content. Setting picc to 1 and showing the send button lets the text watcher
        // keep that button when the field is empty.
        pickedImgUri = uri;
        imgselectview.setVisibility(View.VISIBLE);

        Glide.with(getApplicationContext())
                .load(uri)
                .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                                      .skipMemoryCache(true)
                )
                .into(pickedImg);
        picc = 1;
        sendLike.setVisibility(View.INVISIBLE);
        sendBtn.setVisibility(View.VISIBLE);

    }

    //come back
    public void bkBtn(View view) {

        // Ends the activity. Everything the user changed has already been written to the database
        // by the handlers, so nothing more needs saving here.
        finish();
    }


    //send a msg
    private void sendMsgBtn() {
        // picc decides what goes into SendMsgs: the typed text for 0, and pickedImgUri for 1 and
        // 3. PicMsgs is set to picc. sqlEscapeString quotes the value and doubles any single
        // quote, so the text It's becomes 'It''s' in the statement.
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        if (picc == 0) {
            db.execSQL(
                    "INSERT INTO Tbl" + TblID + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(sendText.getText().toString()) + "," + picc + ");");
            SendMsgs snd = new SendMsgs(sendText.getText().toString());
            mRecyclerViewItems.add(snd);

        } else if (picc == 1) {
            db.execSQL(
                    "INSERT INTO Tbl" + TblID + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pickedImgUri) + "," + picc + ");");
            SendMsgsPic snd = new SendMsgsPic(pickedImgUri);
            mRecyclerViewItems.add(snd);
        }
        else if (picc == 3) {
            db.execSQL(
                    "INSERT INTO Tbl" + TblID + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pickedImgUri) + "," + picc + ");");
            SendMsgsEmoji snd = new SendMsgsEmoji(pickedImgUri);
            mRecyclerViewItems.add(snd);
        }
        db.close();

        // The new last item is inserted, and the one before it is rebound, because a bubble's
        // shape and small picture depend on its next neighbour. Example: a sent text that was the
        // last of its run loses its picture once another sent item follows it.
        mAdapter.notifyItemInserted(mRecyclerViewItems.size() - 1);
        mAdapter.notifyItemChanged(mRecyclerViewItems.size() - 2);
        recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
        // Clearing the field fires the text watcher before picc is reset. The lines after it then
        // make the bar's final state fixed: no preview, the like button shown and the send button
        // hidden.
        sendText.setText("");
        picc = 0;
        imgselectview.setVisibility(View.GONE);

        sendLike.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.INVISIBLE);
    }


    //receive a msg
    private void receiveMsgBtn() {
        // Mirror of sendMsgBtn that writes into the RecvMsgs column and adds received item types,
        // so the row is read back through the received branch in onCreate.
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);

        if (picc == 0) {
            db.execSQL(
                    "INSERT INTO Tbl" + TblID + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(sendText.getText().toString()) + "," + picc + ");");
            ReceiveMsgs rcv = new ReceiveMsgs(sendText.getText().toString());
            mRecyclerViewItems.add(rcv);
        } else if (picc == 1) {
            db.execSQL(
                    "INSERT INTO Tbl" + TblID + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pickedImgUri) + "," + picc + ");");
            ReceiveMsgsPic rcv = new ReceiveMsgsPic(pickedImgUri);
            mRecyclerViewItems.add(rcv);
        }
        else if (picc == 3) {
            db.execSQL(
                    "INSERT INTO Tbl" + TblID + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pickedImgUri) + "," + picc + ");");
            ReceiveMsgsEmoji snd = new ReceiveMsgsEmoji(pickedImgUri);
            mRecyclerViewItems.add(snd);
        }
        db.close();
        // The same insert-then-rebind-previous step as in sendMsgBtn, so the earlier received item
        // can drop its picture and online dot when it is no longer last in its run.
        mAdapter.notifyItemInserted(mRecyclerViewItems.size() - 1);
        mAdapter.notifyItemChanged(mRecyclerViewItems.size() - 2);
        recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
        sendText.setText("");
        picc = 0;
        imgselectview.setVisibility(View.GONE);

        sendLike.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.INVISIBLE);
    }

    //check permission
    private Boolean checkPermission() {

        // From API 23, write access to external storage is a runtime permission. When it is
        // missing, the request is started with code 1 and false is returned so the caller stops,
        // and the answer arrives later in onRequestPermissionsResult. Below API 23 the permission
        // is granted at install, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {WRITE_EXTERNAL_STORAGE};
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, permissions, 1);
                return false;

            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    //show the settings hint when the permission is permanently denied
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is checked, because every request made here asks for exactly
        // one. A denial with no rationale to show means the dialog will not appear again, so the
        // hint that opens the settings page is shown instead.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    permText.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    private void selectColor(){

        // Maps the keys "c1" to "c15" to colour resources. Any other key, "c0" included, leaves
        // newColor as it was. Example: a chat never given a colour keeps R.color.c1, and "c0" from
        // the settings screen keeps the colour that was already active.
        switch (selectedClr){
            case "c1":
                newColor=R.color.c1;
                break;
            case "c2":
                newColor=R.color.c2;
                break;
            case "c3":
                newColor=R.color.c3;
                break;
            case "c4":
                newColor=R.color.c4;
                break;
            case "c5":
                newColor=R.color.c5;
                break;
            case "c6":
                newColor=R.color.c6;
                break;
            case "c7":
                newColor=R.color.c7;
                break;
            case "c8":
                newColor=R.color.c8;
                break;
            case "c9":
                newColor=R.color.c9;
                break;
            case "c10":
                newColor=R.color.c10;
                break;
            case "c11":
                newColor=R.color.c11;
                break;
            case "c12":
                newColor=R.color.c12;
                break;
            case "c13":
                newColor=R.color.c13;
                break;
            case "c14":
                newColor=R.color.c14;
                break;
            case "c15":
                newColor=R.color.c15;
                break;
        }
        // Tints the four compose icons and sets the toolbar background. Message rows pick up the
        // colour only when they are bound again, so callers that change the colour also need to
        // rebind the list.
        plusBtn.setColorFilter(ContextCompat.getColor(this,newColor),PorterDuff.Mode.SRC_IN);
        sendEmojis.setColorFilter(ContextCompat.getColor(this,newColor),PorterDuff.Mode.SRC_IN);
        sendLike.setColorFilter(ContextCompat.getColor(this,newColor),PorterDuff.Mode.SRC_IN);
        sendBtn.setColorFilter(ContextCompat.getColor(this,newColor),PorterDuff.Mode.SRC_IN);
        toolbar2.setBackgroundResource(newColor);
    }


    //activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks for a result code equal to its request code, except the gallery
        // branches, which expect 3, and request 7, which checks none. A cancelled child screen
        // therefore matches no branch, and its null data is never read.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 3) {
            String valueResult = data.getStringExtra("GalleryPic");
            setPrifilePic(valueResult);
            // Profile picture changes have the lowest ad threshold. Example: adlimit 3 with an ad
            // loaded shows the ad and sets the counter to 1, while adlimit 2 only raises it to 3.
            if (mInterstitialAd.isLoaded()&&adlimit>2){
                mInterstitialAd.show();
                adlimit=1;
            }
            else adlimit+=1;
        }
        if (requestCode == 4 && resultCode == 3) {
            String valueResult = data.getStringExtra("GalleryPic");
            setMsgPic(valueResult);

        }
        // Applies the chat settings result to the fields, the header and the colour, and saves it
        // to ChatTables. selectColor runs at once so the toolbar and compose icons change before
        // the rows are rebound.
        if (requestCode == 5 && resultCode == 5) {
            Activeago = data.getStringExtra("Activeago");
            ActiveTxt = data.getStringExtra("ActiveTxt");
            String GetName = data.getStringExtra("GetName");
            selectedClr=data.getStringExtra("selectedClr");
            selectColor();


            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            ContentValues contentValues = new ContentValues();

            contentValues.put("MsgName", GetName);
            contentValues.put("ActiveAgo", Activeago);
            contentValues.put("ActiveTxt", ActiveTxt);
            // "c0" leaves the stored ChatColor untouched, so choosing no colour does not overwrite
            // the colour the chat already has.
            if (!selectedClr.equals("c0")){
                contentValues.put("ChatColor",selectedClr);
            }
            database.update("ChatTables", contentValues, "TableID=" + TblID, null);
            database.close();
            MsgName = GetName;
            Nametext.setText(MsgName);


            activeAgo.setText(ActiveTxt);
            if (Activeago.equals("Active now")) {
                sdot.setVisibility(View.VISIBLE);
            } else {
                sdot.setVisibility(View.GONE);
            }

            // Rebinds every row so the new colour and status reach the bubbles, small pictures and
            // online dots. An ad is shown whenever one is loaded, without checking adlimit.
            mAdapter.notifyDataSetChanged();
            if (mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                adlimit=1;
            }
        }
        if (requestCode==6 && resultCode==6){
            String GetDate=data.getStringExtra("GetDate");
            SQLiteDatabase db=openOrCreateDatabase("FakeChatDB.db",MODE_PRIVATE,null);
            // Stored as a SendMsgs row with code 2, the combination that onCreate turns back into
            // a date item. The date string is escaped like message text.
            db.execSQL(
                    "INSERT INTO Tbl" + TblID + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(GetDate) + ",2);");
            MsgDate snd = new MsgDate(GetDate);
            mRecyclerViewItems.add(snd);
            db.close();
            if (mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                adlimit=1;
            }
            // Inserts the date at the end of the list and rebinds the item before it, matching
            // what sendMsgBtn does for messages.
            mAdapter.notifyItemInserted(mRecyclerViewItems.size() - 1);
            mAdapter.notifyItemChanged(mRecyclerViewItems.size() - 2);
            recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
        }
        // Runs on return from the app settings page. The result code is not checked, and the
        // permission is read again directly. The hint is hidden only if the permission is now
        // granted.
        if (requestCode == 7) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {WRITE_EXTERNAL_STORAGE};
                if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {

                    permText.setVisibility(View.GONE);
                }
            }
        }
        // Queues an emoji uri as picc 3 and shows it in the preview panel. Unlike setMsgPic, the
        // preview is loaded without the rounded, uncached options.
        if (requestCode==8 && resultCode==8){
            pickedImgUri = data.getStringExtra("EmojiUrl");
            imgselectview.setVisibility(View.VISIBLE);

            Glide.with(getApplicationContext())
                    .load(pickedImgUri)
                    .into(pickedImg);
            picc = 3;
            sendLike.setVisibility(View.INVISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
            if (mInterstitialAd.isLoaded()&&adlimit>9){
                mInterstitialAd.show();
                adlimit=1;
            }
            else adlimit+=1;
        }
        // Returning from a voice or video call with result 9 shows an ad whenever one is loaded,
        // and otherwise counts the action.
        if (requestCode==9&&resultCode==9){

            if (mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                adlimit=1;
            }
            else adlimit+=1;

        }

        // VoiceTime is a string that is stored and later shown as the voice row's text. A MsgType
        // of 0 makes it sent and anything else makes it received, and PicMsgs is set to 4. insert
        // with ContentValues binds the values, so no manual escaping is needed here.
        if (requestCode==10&&resultCode==10){
            String voiceMsgUrl=data.getStringExtra("VoiceTime");
            int ForSendRec=data.getIntExtra("MsgType",0);
            SQLiteDatabase db=openOrCreateDatabase("FakeChatDB.db",MODE_PRIVATE,null);
            ContentValues contentValues=new ContentValues();
            if (ForSendRec==0){
                contentValues.put("SendMsgs",voiceMsgUrl);
            }
            else {
                contentValues.put("RecvMsgs",voiceMsgUrl);
            }
            contentValues.put("PicMsgs",4);
            db.insert("Tbl"+TblID,null,contentValues);
            db.close();

            // The list item is chosen by the same flag as the column, so the item type matches
            // what onCreate would rebuild from the row.
            if (ForSendRec==0){
                SendVoiceMsgs snd=new SendVoiceMsgs(voiceMsgUrl);
                mRecyclerViewItems.add(snd);
            }
            else {
                ReceiveVoiceMsgs snd=new ReceiveVoiceMsgs(voiceMsgUrl);
                mRecyclerViewItems.add(snd);

            }
            if (mInterstitialAd.isLoaded()&&adlimit>5){
                mInterstitialAd.show();
                adlimit=1;
            }
            else adlimit+=1;

            mAdapter.notifyItemInserted(mRecyclerViewItems.size() - 1);
            mAdapter.notifyItemChanged(mRecyclerViewItems.size() - 2);
            recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
        }

        if (requestCode==11&&resultCode==11){
            // The edited text comes back as "Uname", and "iD" is the adapter position that was
            // passed when the edit screen was opened. The position falls back to 0 if the extra is
            // missing.
            String editedMsg=data.getStringExtra("Uname");
            int pos=data.getIntExtra("iD",0);
            editMsg(editedMsg,pos);
            if (mInterstitialAd.isLoaded()&&adlimit>5){
                mInterstitialAd.show();
                adlimit=1;
            }
            else adlimit+=1;
        }
    }

    /**
     * Rewrites the text of the message at the given list position. The rowid is found by moving a
     * rowid cursor to that position, which relies on the list and the table holding the same rows
     * in the same order. Only view types 1 (sent text) and 2 (received text) are changed. Other
     * items keep their content but are still rebound.
     */
    private void editMsg(String txt,int position){
        SQLiteDatabase databaseeditmsg=openOrCreateDatabase("FakeChatDB.db",MODE_PRIVATE,null);
        // Selects only rowids, in the table's natural scan order, which is the order onCreate used
        // to build the list.
        Cursor msgCursor=databaseeditmsg.rawQuery("Select rowid from Tbl"+TblID,null);
        // moveToPosition returns false when the position is past the last row. In that case
        // neither the table nor the list is changed.
        if (msgCursor.moveToPosition(position)){
            int listItemType=mRecyclerViewItems.get(position).getListItemType();
            String rowId=msgCursor.getString(msgCursor.getColumnIndex("rowid"));
            if (listItemType==MsgType.TYPE_A){
                ContentValues ContentV=new ContentValues();
                ContentV.put("SendMsgs",txt);
                // The update is keyed on the exact rowid, so only that one row changes even if
                // other rows hold the same text.
                databaseeditmsg.update("Tbl"+TblID,ContentV,"rowid=?",new String[]{rowId});
                SendMsgs snd=new SendMsgs(txt);
                // The item is replaced with a new object of the same class, so its view type stays
                // the same and only the text changes on rebind.
                mRecyclerViewItems.set(position,snd);
            }
            else if (listItemType==MsgType.TYPE_B) {
                ContentValues ContentV=new ContentValues();
                ContentV.put("RecvMsgs",txt);
                databaseeditmsg.update("Tbl"+TblID,ContentV,"rowid=?",new String[]{rowId});
                ReceiveMsgs snd=new ReceiveMsgs(txt);
                mRecyclerViewItems.set(position,snd);
            }
            mAdapter.notifyItemChanged(position);
        }

        msgCursor.close();
        databaseeditmsg.close();
    }


    //take entire screen screenshot and save
    private void getScreenShot(View view) {
        // Without storage permission this returns at once, after starting the permission request,
        // so no file is written and no ad is shown.
        if (!checkPermission())return;
        //Take ScreenShot
        view = view.getRootView();
        // The drawing cache is turned on only long enough to copy it. createBitmap copies it, so
        // the bitmap stays valid after the cache is turned off again.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        FileOutputStream fos = null;
        // Screenshots go into the FakeChatScreenShots folder at the root of external storage.
        // mkdirs returns false when the folder already exists, so isDirectory accepts that case.
        String dir = Environment.getExternalStorageDirectory().toString();
        File fl = new File(dir + "/FakeChatScreenShots");
        if (fl.mkdirs() || fl.isDirectory()) {

            Calendar cal = Calendar.getInstance();

            // The name is YEAR_MONTH_DAY_ followed by the 24-hour hour, minute and second, each in
            // two digits, joined without separators. Calendar months start at 0, hence the + 1.
            String DateAfterFormat = (cal.get(Calendar.YEAR) + "_" + (cal.get(Calendar.MONTH) + 1) + "_" + cal.get(Calendar.DATE) + "_"
                    + String.format(Locale.US, "%02d%02d%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)));
            // Example for the time part of the name: 9 hours, 5 minutes and 7 seconds produce
            // "090507".
            String scName = "ScreenShot_" + DateAfterFormat + ".jpg";
            File f = new File(fl, scName);
            // Names only go down to the second. A second capture within the same second finds the
            // file already there, writes nothing and opens no preview.
            if (!f.exists()) {

                try {
                    fos = new FileOutputStream(f);
                    // JPEG at quality 90. The stream is flushed and closed before the scan
                    // broadcast, so the scanner sees the finished file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    // From KitKat on, a single-file scan request makes the new image show in
                    // gallery apps. Older versions get a media-mounted broadcast for the file path
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent1.setData(Uri.fromFile(f));
                        sendBroadcast(intent1);
                    } else {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(f.getPath())));
                    }

                    // The preview screen receives the absolute path of the file just written.
                    Intent intent = new Intent(FakeChat.this, ScreenShot.class);
                    intent.putExtra("SSLink", f.getAbsolutePath());
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write still releases the file.
                    try {
                        if (fos != null) fos.close();
                    } catch (Exception ignored) {
                    }
                }

            }

        }
        // Runs after any capture that passed the permission check, including one that skipped
        // writing because the file already existed.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            adlimit=1;
        }
    }

    //onClick image select cancel button
    public void pickedImgcancel(View view) {
        // Drops the pending picture or emoji. pickedImgUri keeps its value, but with picc at 0 the
        // send path uses the typed text and ignores it.
        picc = 0;
        imgselectview.setVisibility(View.GONE);
        sendLike.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.INVISIBLE);
    }


    public void voiceCall(View view){
        // The call screen gets the contact picture uri and name. Request code 9 shows an ad on
        // return.
        Intent intent=new Intent(FakeChat.this,VoiceCall.class);
        intent.putExtra("bgImg",DpUri);
        intent.putExtra("name",MsgName);
        startActivityForResult(intent,9);
    }

    public void onVideoCall(View view) {
        // Uses the same request code 9 as the voice call, so the same ad rule applies on return.
        startActivityForResult(new Intent(FakeChat.this,VideoCall.class),9);
    }

    public void micBtn(View view) {

        // VoiceActivity returns the voice text and direction with result code 10, and
        // onActivityResult stores them.
        startActivityForResult(new Intent(FakeChat.this,VoiceActivity.class),10);
    }

    /**
     * Adapter over mRecyclerViewItems. View types come from each item's getListItemType: TYPE_A
     * sent text, TYPE_B received text, TYPE_C sent picture, TYPE_D received picture, TYPE_E date,
     * TYPE_F sent emoji, TYPE_G received emoji, Type_Voice_send sent voice, Type_Voice_rec
     * received voice.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Ignores positions at or past the end of the list. Only the removed slot is notified, so
         * neighbouring rows are not rebound.
         */
        void remove(int position) {
            if (mRecyclerViewItems.size() > position) {
                mRecyclerViewItems.remove(position);
                notifyItemRemoved(position);
            }

        }
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView ListText;
            private ImageView MsgPic, DpImgV,sharePic,editPic;
            private View Lview;
            private ImageView onlineImg;

            /**
             * Looks up only the views that exist in the layout for the given type. The other
             * fields stay null, so the bind code for a type may touch only the fields set here.
             * For sent voice rows, onlineImg holds the play icon rather than an online dot.
             */
            private ViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == MsgType.TYPE_A) {
                    DpImgV = itemView.findViewById(R.id.PrPic);
                    ListText = itemView.findViewById(R.id.sendMsgs);

                }

                if (viewType == MsgType.TYPE_B) {
                    DpImgV = itemView.findViewById(R.id.PrPic);
                    ListText = itemView.findViewById(R.id.sendMsgs);
                    onlineImg = itemView.findViewById(R.id.online);
                }
                if (viewType == MsgType.TYPE_C) {
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    DpImgV = itemView.findViewById(R.id.PrPic);
                    sharePic=itemView.findViewById(R.id.sharePic);
                    editPic=itemView.findViewById(R.id.editPic);
                }
                if (viewType == MsgType.TYPE_D) {
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    DpImgV = itemView.findViewById(R.id.PrPic);
                    onlineImg = itemView.findViewById(R.id.online);
                    sharePic=itemView.findViewById(R.id.sharePic);
                    editPic=itemView.findViewById(R.id.editPic);
                }
                if (viewType==MsgType.TYPE_E){
                    ListText=itemView.findViewById(R.id.dateTxt);
                }
                if (viewType==MsgType.TYPE_F){
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    DpImgV = itemView.findViewById(R.id.PrPic);
                }
                if (viewType==MsgType.TYPE_G){
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    DpImgV = itemView.findViewById(R.id.PrPic);
                    onlineImg = itemView.findViewById(R.id.online);
                }

                if (viewType==MsgType.Type_Voice_send){
                    DpImgV=itemView.findViewById(R.id.PrPic);
                    ListText=itemView.findViewById(R.id.timeID);
                    MsgPic=itemView.findViewById(R.id.voiceBg);
                    onlineImg = itemView.findViewById(R.id.playID2);
                    sharePic=itemView.findViewById(R.id.sharePic2);
                }
                if (viewType==MsgType.Type_Voice_rec){
                    DpImgV=itemView.findViewById(R.id.PrPic);
                    ListText=itemView.findViewById(R.id.timeID);
                    MsgPic=itemView.findViewById(R.id.rVoiceBg);
                    onlineImg=itemView.findViewById(R.id.online);
                    sharePic=itemView.findViewById(R.id.sharePic3);
                }
                // The whole row view is kept so binding can set its top padding to separate runs
                // of messages.
                Lview = itemView;
            }
        }

        @Override
        public int getItemViewType(int position) {

            // The view type comes straight from the item. onCreateViewHolder and onBindViewHolder
            // must handle every value that MsgType items return.
            return mRecyclerViewItems.get(position).getListItemType();

        }

        public int getMsgType(int position){
            // Bind compares these values between neighbours to find runs of messages. Only
            // equality matters.
            return mRecyclerViewItems.get(position).getMsgType();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // One layout per view type. Any other value falls back to the sent-text layout.
            switch (viewType) {
                case MsgType.TYPE_A:
                    View snd = layoutInflater.inflate(R.layout.chat_list_send, parent, false);
                    return new ViewHolder(snd, viewType);

                case MsgType.TYPE_B:
                    View rcv = layoutInflater.inflate(R.layout.chat_list_recieved, parent, false);
                    return new ViewHolder(rcv, viewType);

                case MsgType.TYPE_C:
                    View pic1 = layoutInflater.inflate(R.layout.chat_list_pic_send, parent, false);
                    return new ViewHolder(pic1, viewType);

                case MsgType.TYPE_D:
                    View pic2 = layoutInflater.inflate(R.layout.chat_list_pic_rec, parent, false);
                    return new ViewHolder(pic2, viewType);
                case MsgType.TYPE_E:
                    View date=layoutInflater.inflate(R.layout.chat_list_date,parent,false);
                    return new ViewHolder(date, viewType);
                case MsgType.TYPE_F:
                    View sendEmo=layoutInflater.inflate(R.layout.chat_list_emoji_send,parent,false);
                    return new ViewHolder(sendEmo, viewType);
                case MsgType.TYPE_G:
                    View rcvEmoji=layoutInflater.inflate(R.layout.chat_list_emoji_rec,parent,false);
                    return new ViewHolder(rcvEmoji, viewType);
                case MsgType.Type_Voice_send:
                    View vsndaudio=layoutInflater.inflate(R.layout.chat_list_voice_send,parent,false);
                    return new ViewHolder(vsndaudio, viewType);
                case MsgType.Type_Voice_rec:
                    View vrcvaudio=layoutInflater.inflate(R.layout.chat_list_voice_recieved,parent,false);
                    return new ViewHolder(vrcvaudio, viewType);

                default:
                    View snd2 = layoutInflater.inflate(R.layout.chat_list_send, parent, false);
                    return new ViewHolder(snd2, viewType);
            }

        }




        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

            // At the first and last position the missing neighbour counts as 0. Every run test
            // below compares against these three values.
            int thisMsgType=getMsgType(position);
            int prevMsgType=0,nextMsgType=0;
            if (position>0) prevMsgType=getMsgType(position-1);
            if (position<mRecyclerViewItems.size()-1) nextMsgType=getMsgType(position+1);
            switch (getItemViewType(position)) {
                case MsgType.TYPE_A:
                    // A new click listener is set on every bind, replacing the one from the
                    // holder's earlier item, so the closures always refer to the current item.
                    final SendMsgs sndmsgs = (SendMsgs) mRecyclerViewItems.get(position);
                    holder.ListText.setText(sndmsgs.getSendMsgs());
                    holder.ListText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.ListText);
                            menu.getMenuInflater().inflate(R.menu.edit_delete_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getTitle().equals("Edit")){
                                        Intent intent = new Intent(FakeChat.this, EditMsg.class);
                                        intent.putExtra("EnterName", sndmsgs.getSendMsgs());
                                        // getAdapterPosition is read when the item is tapped, not
                                        // when it was bound. Any removals made since the row was
                                        // bound are therefore taken into account.
                                        intent.putExtra("iD",holder.getAdapterPosition());
                                        startActivityForResult(intent, 11);
                                    }
                                    else if (menuItem.getTitle().equals("Set Seen")){
                                        // The status choices change only this row's small image:
                                        // the contact picture without tint for Seen, or a tick or
                                        // ring icon tinted with newColor. Nothing is saved, so the
                                        // next rebind puts back the picture rule below.
                                        Glide.with(getApplicationContext())
                                                .load(DpUri)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.clearColorFilter();

                                    }
                                    else if (menuItem.getTitle().equals("Set Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_received)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this, newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_send)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Send")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_round)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Delete")) {
                                        // Takes the rowid at the same position in the table scan
                                        // and deletes that row, then removes the list entry. If
                                        // the table has no row at that position, only the list
                                        // entry is removed.
                                        SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (delCursor.moveToPosition(holder.getAdapterPosition())) {
                                            String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                            databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                        }
                                        delCursor.close();
                                        databaseDel.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });

                    // A row that starts a new run gets 20 pixels of top padding, and rows inside a
                    // run get none.
                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }

                    // The bubble shape follows the neighbours. In three sent texts in a row, the
                    // first gets double_up, the middle the plain shape, and the last double_down,
                    // while a sent text alone between other kinds gets single.
                    if (thisMsgType!=prevMsgType&&thisMsgType!=nextMsgType){

                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_single);
                    }
                    else if (thisMsgType==prevMsgType&&thisMsgType==nextMsgType){
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape);
                    }
                    else if (thisMsgType!=prevMsgType){
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_double_up);
                    }
                    else {
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_double_down);
                    }
                    // On sent rows the small picture appears only on the very last item of the
                    // whole list, and it is cleared everywhere else.
                    if (position == mRecyclerViewItems.size() - 1) {

                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                    } else holder.DpImgV.setImageDrawable(null);

                    // The tint is applied to the background set just above. Sent bubbles get
                    // newColor only when that drawable is a GradientDrawable.
                    Drawable drawable = holder.ListText.getBackground();
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(ContextCompat.getColor(FakeChat.this, newColor));
                    }

                    break;

                case MsgType.TYPE_B:
                    // Received text rows use a menu with only Edit and Delete, which reuse the
                    // same edit request code and delete lookup as sent rows.
                    final ReceiveMsgs recmsgs = (ReceiveMsgs) mRecyclerViewItems.get(position);
                    holder.ListText.setText(recmsgs.getReceiveMsgs());
                    holder.ListText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.ListText);
                            menu.getMenuInflater().inflate(R.menu.send_edit_del_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getTitle().equals("Edit")){
                                        Intent intent = new Intent(FakeChat.this, EditMsg.class);
                                        intent.putExtra("EnterName", recmsgs.getReceiveMsgs());
                                        intent.putExtra("iD",holder.getAdapterPosition());
                                        startActivityForResult(intent, 11);
                                    }
                                    else if (menuItem.getTitle().equals("Delete")){
                                        SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (delCursor.moveToPosition(holder.getAdapterPosition())) {
                                            String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                            databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                        }
                                        delCursor.close();
                                        databaseDel.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });

                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }

                    // The contact picture and online dot go on the last item of a received run,
                    // which is a single row or the bottom of a group. Example: in three received
                    // texts in a row, only the third shows the picture, and its dot appears only
                    // if Activeago is "Active now".
                    if (thisMsgType!=prevMsgType&&thisMsgType!=nextMsgType){
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_single_rec);
                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                        if (Activeago.equals("Active now")) {
                            holder.onlineImg.setVisibility(View.VISIBLE);

                        } else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }

                    }
                    else if (thisMsgType==prevMsgType&&thisMsgType==nextMsgType){
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_rec);
                        holder.DpImgV.setImageDrawable(null);
                        holder.onlineImg.setVisibility(View.GONE);
                    }
                    else if (thisMsgType!=prevMsgType){
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_double_up_rec);
                        holder.DpImgV.setImageDrawable(null);
                        holder.onlineImg.setVisibility(View.GONE);
                    }
                    else {
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_double_down_rec);
                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                        if (Activeago.equals("Active now")) {
                            holder.onlineImg.setVisibility(View.VISIBLE);

                        } else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }
                    }



                    break;

                case MsgType.TYPE_C:


                    // The picture loads through the shared rounded options with both caches
                    // skipped, so a file that changed under the same uri is read again.
                    SendMsgsPic snd = (SendMsgsPic) mRecyclerViewItems.get(position);
                    Glide.with(getApplicationContext())
                            .load(snd.getSendMsgPics())
                            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                                                 .skipMemoryCache(true)
                            )
                            .into(holder.MsgPic);

                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.delete_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getTitle().equals("Delete")){
                                        SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                        // The same delete-by-position lookup as for text rows.
                                        if (delCursor.moveToPosition(holder.getAdapterPosition())) {

                                            String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                            databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                        }
                                        delCursor.close();
                                        databaseDel.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    else if (menuItem.getTitle().equals("Set Seen")){
                                        Glide.with(getApplicationContext())
                                                .load(DpUri)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.clearColorFilter();

                                    }
                                    else if (menuItem.getTitle().equals("Set Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_received)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this, newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_send)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Send")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_round)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });
                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }
                    // Like sent text, the small picture shows only when this is the very last item
                    // of the list.
                    if (position == mRecyclerViewItems.size() - 1) {

                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                    } else holder.DpImgV.setImageDrawable(null);

                    // The share and edit icons follow the chat colour, so a colour change reaches
                    // them on rebind.
                    holder.sharePic.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                    holder.editPic.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);

                    break;

                case MsgType.TYPE_D:

                    // Received pictures offer only Delete.
                    final ReceiveMsgsPic rec = (ReceiveMsgsPic) mRecyclerViewItems.get(position);
                    Glide.with(getApplicationContext())
                            .load(rec.getReceiveMsgPics())
                            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                                                 .skipMemoryCache(true)
                            )
                            .into(holder.MsgPic);

                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.only_del_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getTitle().equals("Delete")){
                                        SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (delCursor.moveToPosition(holder.getAdapterPosition())) {
                                            String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                            databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                        }
                                        delCursor.close();
                                        databaseDel.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });

                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }

                    // The contact picture and online dot appear when the next item is of a
                    // different kind, which makes this row the end of a received run.
                    if (thisMsgType==nextMsgType) {


                        holder.DpImgV.setImageDrawable(null);
                        holder.onlineImg.setVisibility(View.GONE);
                    }
                    else {
                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                        if (Activeago.equals("Active now")) {
                            holder.onlineImg.setVisibility(View.VISIBLE);
                        } else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }
                    }
                    holder.sharePic.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                    holder.editPic.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                    break;

                case MsgType.TYPE_E:
                    // Date rows have no padding or picture logic. Their holders are reused only
                    // for date rows, so nothing from another item type carries over.
                    MsgDate tme=(MsgDate)mRecyclerViewItems.get(position);

                    holder.ListText.setText(tme.getMsgDate());
                    holder.ListText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.ListText);
                            menu.getMenuInflater().inflate(R.menu.delete_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    // Any item other than Delete just closes the menu.
                                    if (!menuItem.getTitle().equals("Delete")) return true;

                                    SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                    if (delCursor.moveToPosition(holder.getAdapterPosition())) {

                                        String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                        databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                    }
                                    delCursor.close();
                                    databaseDel.close();
                                    remove(holder.getAdapterPosition());
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });
                    break;

                case MsgType.TYPE_F:
                    final SendMsgsEmoji sendEmoji=(SendMsgsEmoji)mRecyclerViewItems.get(position);
                    // The like is detected by comparing the stored uri with the one the like
                    // button builds, which uses the current package name and resource id. A real
                    // emoji loads with both caches skipped and no tint. The like loads through the
                    // like options and is tinted with newColor.
                    if (!sendEmoji.getSendMsgEmoji().equals("android.resource://"+ FakeChat.this.getPackageName()+ "/" + R.drawable.fbthumb)) {
                        Glide.with(getApplicationContext())
                                .load(sendEmoji.getSendMsgEmoji())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                                          .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                          .skipMemoryCache(true)
                                )
                                .into(holder.MsgPic);

                        // Clearing the filter matters because a recycled holder may have shown a
                        // tinted like before.
                        holder.MsgPic.clearColorFilter();
                    }
                    else {

                        Glide.with(getApplicationContext())
                                .load("")
                                .apply(options)
                                .into(holder.MsgPic);
                        holder.MsgPic.setColorFilter(ContextCompat.getColor(FakeChat.this, newColor),PorterDuff.Mode.SRC_IN);
                    }


                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.delete_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getTitle().equals("Delete")){
                                        SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (delCursor.moveToPosition(holder.getAdapterPosition())) {
                                            String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                            databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                        }
                                        delCursor.close();
                                        databaseDel.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    else if (menuItem.getTitle().equals("Set Seen")){
                                        Glide.with(getApplicationContext())
                                                .load(DpUri)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.clearColorFilter();

                                    }
                                    else if (menuItem.getTitle().equals("Set Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_received)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this, newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_send)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Send")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_round)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });
                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }
                    // The small picture follows the same last-item rule as other sent rows.
                    if (position == mRecyclerViewItems.size() - 1) {

                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                    } else holder.DpImgV.setImageDrawable(null);
                    break;

                case MsgType.TYPE_G:
                    final ReceiveMsgsEmoji rcvmsgsemoji=(ReceiveMsgsEmoji)mRecyclerViewItems.get(position);
                    // Same like test as for sent emojis, applied to the received value.
                    if (!rcvmsgsemoji.getReceiveMsgEmoji().equals("android.resource://"+ FakeChat.this.getPackageName()+ "/" + R.drawable.fbthumb)) {
                        Glide.with(getApplicationContext())
                                .load(rcvmsgsemoji.getReceiveMsgEmoji())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                                          .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                          .skipMemoryCache(true)
                                )
                                .into(holder.MsgPic);
                        holder.MsgPic.clearColorFilter();
                    }
                    else {
                        Glide.with(getApplicationContext())
                                .load("")
                                .apply(options)
                                .into(holder.MsgPic);
                        holder.MsgPic.setColorFilter(ContextCompat.getColor(FakeChat.this, newColor),PorterDuff.Mode.SRC_IN);
                    }

                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.only_del_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    // This handler deletes on any item of the menu, without
                                    // checking its title.
                                    SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                    if (delCursor.moveToPosition(holder.getAdapterPosition())) {
                                        String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                        databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                    }
                                    delCursor.close();
                                    databaseDel.close();
                                    remove(holder.getAdapterPosition());

                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });

                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }

                    // As with received pictures, the contact picture and online dot mark the end
                    // of a run.
                    if (thisMsgType==nextMsgType) {
                        holder.DpImgV.setImageDrawable(null);
                        holder.onlineImg.setVisibility(View.GONE);
                    }
                    else {
                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                        if (Activeago.equals("Active now")) {
                            holder.onlineImg.setVisibility(View.VISIBLE);
                        } else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }
                    }
                    break;

                case MsgType.Type_Voice_send:
                    final SendVoiceMsgs sndmsgsAudio=(SendVoiceMsgs)mRecyclerViewItems.get(position);

                    // Shows the stored VoiceTime string as the row's text.
                    holder.ListText.setText(sndmsgsAudio.getSendVoiceMsgs());



                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click listener is on the voice background, but the popup is
                            // anchored to the text view.
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.ListText);
                            menu.getMenuInflater().inflate(R.menu.delete_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getTitle().equals("Delete")){
                                        SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (delCursor.moveToPosition(holder.getAdapterPosition())) {

                                            String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                            databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                        }
                                        delCursor.close();
                                        databaseDel.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    else if (menuItem.getTitle().equals("Set Seen")){
                                        Glide.with(getApplicationContext())
                                                .load(DpUri)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.clearColorFilter();

                                    }
                                    else if (menuItem.getTitle().equals("Set Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_received)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this, newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Received")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_checkmark_send)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    else if (menuItem.getTitle().equals("Not Send")){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.ic_round)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(holder.DpImgV);
                                        holder.DpImgV.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });
                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }
                    // The small picture follows the same last-item rule as other sent rows.
                    if (position == mRecyclerViewItems.size() - 1) {

                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                    } else holder.DpImgV.setImageDrawable(null);

                    // Text, background, share icon and play icon are all tinted with the chat
                    // colour, so a colour change reaches them on rebind.
                    holder.ListText.setTextColor(getResources().getColor(newColor));
                    holder.MsgPic.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                    holder.sharePic.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                    holder.onlineImg.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);


                    break;

                case MsgType.Type_Voice_rec:

                    // Received voice rows offer only Delete and follow the end-of-run picture
                    // rule.
                    final ReceiveVoiceMsgs rcvmsgsAudio=(ReceiveVoiceMsgs)mRecyclerViewItems.get(position);
                    holder.ListText.setText(rcvmsgsAudio.getReceiveVoiceMsgs());


                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu=new PopupMenu(FakeChat.this,holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.only_del_menu,menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getTitle().equals("Delete")){
                                        SQLiteDatabase databaseDel = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor delCursor = databaseDel.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (delCursor.moveToPosition(holder.getAdapterPosition())) {
                                            String rowIdDel = delCursor.getString(delCursor.getColumnIndex("rowid"));
                                            databaseDel.delete("Tbl" + TblID, "rowid=?", new String[]{rowIdDel});
                                        }
                                        delCursor.close();
                                        databaseDel.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });

                    if (thisMsgType!=prevMsgType){
                        holder.Lview.setPadding(0,20,0,0);
                    }
                    else {
                        holder.Lview.setPadding(0,0,0,0);
                    }

                    // The picture and online dot show when the next item is of a different kind.
                    if (thisMsgType==nextMsgType) {


                        holder.DpImgV.setImageDrawable(null);
                        holder.onlineImg.setVisibility(View.GONE);
                    }
                    else {
                        Glide.with(getApplicationContext())
                                .load(DpUri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.DpImgV);
                        if (Activeago.equals("Active now")) {
                            holder.onlineImg.setVisibility(View.VISIBLE);
                        } else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }


                    }
                    // Only the share icon is tinted on received voice rows. The background and
                    // text keep their layout colours.
                    holder.sharePic.setColorFilter(ContextCompat.getColor(FakeChat.this,newColor),PorterDuff.Mode.SRC_IN);
                    break;

            }

        }


        @Override
        public int getItemCount() {
            // The count comes from the same list that remove and the activity's handlers change,
            // so every change to it needs the matching notify call.
            return mRecyclerViewItems.size();
        }

    }

    //get available memory
    private ActivityManager.MemoryInfo getAvailableMemory() {

        // Fills a MemoryInfo from the activity service. If the service is unavailable, this runs a
        // background-level trim and returns a blank MemoryInfo, whose lowMemory is false.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);


        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (activityManager!=null) {
            activityManager.getMemoryInfo(mi);
        }
        else onTrimMemory(TRIM_MEMORY_BACKGROUND);
        return mi;
    }

    @Override
    public void onLowMemory() {

        // The trim runs before the framework's own low-memory handling.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
        // super.onLowMemory is called after the trim, so the framework's default handling still
        // runs.
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Empties the item list and drops the ad reference before the framework tears the activity
        // down.
        mRecyclerViewItems.clear();
        mInterstitialAd=null;
        super.onDestroy();
    }
}
