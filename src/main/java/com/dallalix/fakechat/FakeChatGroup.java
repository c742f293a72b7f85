/*
 * Runs one fake group-chat screen whose data lives in the local SQLite database FakeChatDB.db. A
 * ChatTables row holds the chat's name, picture, status text and color code, Tbl<id> holds
 * messages as (Uid, text or URI, type code), and UTbl<id> holds the members. onCreate reads the
 * chat row, loads members and messages into two in-memory lists, and hands the message list to the
 * inner adapter, which picks a layout per item and groups neighbouring bubbles. Composing runs
 * through the picc mode and a Send/Receive popup, while other screens are started for results
 * under numeric request codes that onActivityResult matches to paired result codes, several of
 * them followed by an interstitial ad. Deleting and editing find a table row by cursor position,
 * so the message list must keep exactly the order of the table's rows.
 */
package com.dallalix.fakechat;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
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

public class FakeChatGroup extends AppCompatActivity {
    /**
     * Created at the end of onCreate, after both lists are filled; every later change to
     * mRecyclerViewItems is followed by a notify call on it.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Message items in display order. Adapter position i stands for the i-th row of Tbl<TblID> as
     * a plain select returns it, and the delete and edit paths rely on that one-to-one match.
     */
    private List<MsgType> mRecyclerViewItems = new ArrayList<>();
    /**
     * Group members in UTbl row order. The Uid stored with a received message is used as a
     * position in this list, so it must be filled in table order before received items are built.
     */
    private List<MsgType> mGroupUsersItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private EditText sendText;
    private ImageView pickedImg;
    private ImageView sendBtn;
    private ImageView sendLike;
    /**
     * URI of the picked picture, emoji or like waiting to be sent; sendMsgBtn and receiveMsgBtn
     * read it only when picc is 1 or 3.
     */
    private String pickedImgUri = "";
    /**
     * Composer mode: 0 sends the typed text, 1 the picked picture (message type 3 or 4), 3 the
     * picked emoji or like (type 6 or 7). Each send or receive resets it to 0, and typing any
     * character resets it too.
     */
    private int picc = 0;
    private ConstraintLayout imgselectview;
    /**
     * True while the block banner is visible; it sets the popup's Block/Unblock title and decides
     * which way the toggle goes.
     */
    private boolean block = false;
    private LinearLayout blockLayout;
    /**
     * Chat name, chat picture URI and status text from the chat row. Activeago equal to "Active
     * now" turns on the online dot next to received avatars.
     */
    private String MsgName, MsgUri, Activeago;
    private TextView Nametext, permText;
    private ImageView ImgBtn, sendEmojis, plusBtn;
    /**
     * TblID selects the chat row and the per-chat tables Tbl<TblID> and UTbl<TblID>. adlimit
     * counts Send/Receive menu picks since the last ad: starting from 1, picks one to five raise
     * it to 6, so the sixth pick shows a loaded ad and resets it to 1.
     */
    private int TblID, adlimit = 1;
    private LinearLayout chatHideLayout;
    private Toolbar toolbar2;
    /**
     * Color code such as "c1" to "c15", read from the chat row or from the settings result;
     * selectColor turns it into newColor.
     */
    private String selectedClr ="c0";
    /**
     * A color resource id rather than a color value, so each tint resolves it through
     * ContextCompat.getColor. It stays c1 until selectColor finds a known code.
     */
    private int newColor = R.color.c1;
    /**
     * Rounded-corner options shared by the picked-picture preview and the picture bubbles; the
     * transform is added in onCreate.
     */
    private RequestOptions requestOptions = new RequestOptions();
    /**
     * Member position picked in SelectGroupUser; the request-10 result sets it just before
     * receiveMsgBtn reads it.
     */
    private int Uid = 0;
    private InterstitialAd mInterstitialAd;
    /**
     * Options for the like icon: fbthumb is the error image and both caches are skipped, so each
     * bind loads it anew.
     */
    private RequestOptions options = new RequestOptions()
            .error(R.drawable.fbthumb)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .priority(Priority.HIGH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_chat_group);

        // The interstitial is requested once on creation; later code only shows it when isLoaded
        // reports an ad is ready.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // A new ad is requested each time one closes, so a later isLoaded check can find one ready
        // again.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        recyclerView = findViewById(R.id.FakeChatRecyclerView);
        sendText = findViewById(R.id.sendText);
        pickedImg = findViewById(R.id.pickedImg);
        sendBtn = findViewById(R.id.sendBtn);
        sendLike = findViewById(R.id.sendLike);
        ImageView cameraBtn = findViewById(R.id.cameraBtn);
        plusBtn = findViewById(R.id.plusBtn);
        Nametext = findViewById(R.id.NameTxt);
        ImgBtn = findViewById(R.id.imageButton);
        sendEmojis = findViewById(R.id.sendEmojiBtn);
        ImageView BlockBtn = findViewById(R.id.BlockBtn);
        blockLayout = findViewById(R.id.blocklyout);
        imgselectview = findViewById(R.id.imgselectview);
        chatHideLayout = findViewById(R.id.chatHideLayout);
        ImageView galleryBtn = findViewById(R.id.galleryBtn);
        toolbar2 = findViewById(R.id.toolbar2);
        permText = findViewById(R.id.permText);

        // Asks for storage write access up front and ignores the answer;
        // onRequestPermissionsResult reveals permText if the user denies it and no rationale can
        // be shown.
        checkPermission();

        // RoundedCorners takes its radius in pixels, here 50, applied to every later load through
        // requestOptions.
        requestOptions = requestOptions.transform(new RoundedCorners(50));


        // When the list's bottom edge moves, for example when the window resizes, the item that
        // was last fully visible is scrolled back into view so the end of the conversation does
        // not slide off screen.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (bottom != oldBottom) {
                    recyclerView.scrollToPosition(lastPos);

                }
            }
        });

        // Opens this app's system settings page so a denied permission can be granted there;
        // request code 7 makes onActivityResult check again and hide permText once access is
        // allowed.
        permText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()));

                startActivityForResult(intent,7);
            }
        });

        // Tapping the name opens group settings under request 5 with the same extras as the Chat
        // Settings menu item, so results 5 and 55 cover both entry points.
        Nametext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FakeChatGroup.this, GroupChatSetting.class);
                intent.putExtra("EnterName", MsgName);
                intent.putExtra("TblID", TblID);
                intent.putExtra("gPic",MsgUri);
                startActivityForResult(intent, 5);
            }
        });

        // Switches the composer between like mode and send mode as the text box empties or fills.
        sendText.addTextChangedListener(new TextWatcher() {
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText =s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box brings back the extra input buttons and the like button, unless a
                // picture is staged (picc 1), whose send button must stay visible so the picture
                // can still go out.
                if(s.length()==0){
                    chatHideLayout.setVisibility(View.VISIBLE);
                    if(picc!=1){
                        sendLike.setVisibility(View.VISIBLE);
                        sendBtn.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    // Any typed character hides the extra buttons and swaps the like button for
                    // the send button.
                    chatHideLayout.setVisibility(View.GONE);
                    sendLike.setVisibility(View.INVISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                    // Typing cancels a staged picture or emoji, so the next send stores the text
                    // as message type 1 or 2 instead.
                    picc=0;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Appends a fixed emoji character; the TextWatcher then sees non-empty text and switches
        // the composer to send mode.
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText.append("\ud83d\ude0a");

            }
        });

        // Captures the whole window. When the system reports low memory, the activity's own trim
        // callback runs first, then getScreenShot saves the decor view.
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getAvailableMemory().lowMemory) {
                    onTrimMemory(TRIM_MEMORY_COMPLETE);
                }
                View rootView = getWindow().getDecorView();
                getScreenShot(rootView);
            }
        });

        sendLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This exact string marks the like item. View types 6 and 7 compare against the
                // same URI to decide whether to tint, so all three places must change together.
                pickedImgUri = "android.resource://"+getPackageName()+"/" + R.drawable.fbthumb;
                // Mode 3 makes the send and receive paths store the like as an emoji message, type
                // 6 when sent and 7 when received.
                picc = 3;
                // Routes the like through the same Send/Receive popup instead of saving it
                // directly, so a like can also be received and counts toward adlimit.
                sendBtn.performClick();
            }
        });

        // Popup with chat actions; each item is recognised by its title text, so renaming an entry
        // in the menu resource silently disables its branch here.
        BlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu blockMenu = new PopupMenu(FakeChatGroup.this, v);
                blockMenu.getMenuInflater().inflate(R.menu.block_menu, blockMenu.getMenu());
                // The menu resource's first item is retitled, so the same item blocks and unblocks
                // depending on the current state.
                if(block) {
                    blockMenu.getMenu().getItem(0).setTitle("Unblock");
                }
                blockMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if(item.getTitle().equals("Block")||item.getTitle().equals("Unblock")) {
                            if(block) {
                                blockLayout.setVisibility(View.INVISIBLE);
                                block = false;
                                // Only unblocking shows a loaded ad; blocking just shows the
                                // banner.
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    adlimit = 1;
                                }
                            }
                            else {
                                blockLayout.setVisibility(View.VISIBLE);
                                block = true;
                            }
                        }
                        else if(item.getTitle().equals("Add Date/Time")){
                            Intent intent = new Intent(FakeChatGroup.this, DateActivity.class);
                            startActivityForResult(intent,6);
                        }
                        else if(item.getTitle().equals("Chat Settings")){
                            Intent intent = new Intent(FakeChatGroup.this, GroupChatSetting.class);
                            intent.putExtra("EnterName", MsgName);
                            intent.putExtra("TblID", TblID);
                            intent.putExtra("gPic",MsgUri);
                            startActivityForResult(intent, 5);
                        }
                        else if(item.getTitle().equals("Set Profile Picture")) {
                            ImgBtn.performClick();
                        }
                        return true;
                    }
                });
                blockMenu.show();
            }
        });

        // Picks a new chat picture: request 3 returns GalleryPic, which setPrifilePic displays and
        // saves. When permission is missing, checkPermission only starts the request, and the user
        // has to tap again afterwards.
        ImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPermission()) {
                    Intent intent = new Intent(FakeChatGroup.this, Gallery.class);
                    startActivityForResult(intent, 3);
                }
            }
        });

        // Opens the same gallery screen, but request 4 sends the result to setMsgPic, which stages
        // the picture as a message instead of a chat picture.
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPermission()) {
                    Intent intent = new Intent(FakeChatGroup.this, Gallery.class);
                    startActivityForResult(intent, 4);
                }
            }
        });

        // Request 8 returns EmojiUrl, which onActivityResult stages as picc mode 3.
        sendEmojis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FakeChatGroup.this, AddEmojis.class);
                startActivityForResult(intent,8);
            }
        });


        // Every send, whether text, picture, emoji or like, goes through this popup. Send stores
        // the item as our own message at once; Receive first asks SelectGroupUser for the sender,
        // and receiveMsgBtn runs only when result 10 comes back.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu menu = new PopupMenu(FakeChatGroup.this, v);
                menu.getMenuInflater().inflate(R.menu.send_receive_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if(item.getTitle().equals("Send")){
                            sendMsgBtn();
                        }
                        else if(item.getTitle().equals("Receive")){
                            Intent intent = new Intent(FakeChatGroup.this, SelectGroupUser.class);
                            intent.putExtra("TblID",TblID);
                            startActivityForResult(intent,10);
                        }
                        // Each menu pick counts here, including a Receive whose member picker is
                        // later cancelled. If no ad is loaded, adlimit keeps growing and the ad
                        // appears on the first pick after one loads.
                        if (mInterstitialAd.isLoaded() && adlimit>5) {
                            mInterstitialAd.show();
                            adlimit = 1;
                        } else {
                            adlimit++;
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });

        // improve performance if you know that changes in content
        // do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Chat data loads only when the launching intent carries extras; otherwise TblID stays 0
        // and both lists start empty.
        if (getIntent().getExtras() != null) {
            // TableId falls back to 1 when extras exist without it.
            TblID = getIntent().getIntExtra("TableId", 1);
            SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            // Columns of the chat row are read by index: 0 name, 2 picture URI, 3 status text, 5
            // color code. A row for TblID must exist, since the reads after moveToFirst assume
            // one.
            Cursor fn = db.rawQuery("Select * from ChatTables where TableID = ?", new String[]{String.valueOf(TblID)});
            fn.moveToFirst();
            MsgName = fn.getString(0);
            MsgUri = fn.getString(2);
            Activeago = fn.getString(3);
            selectedClr = fn.getString(5);
            fn.close();
            // selectColor runs before the adapter exists so the first bind already uses the chat
            // color.
            selectColor();
            Glide.with(this)
                    .load(MsgUri)
                    .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(ImgBtn);
            Nametext.setText(MsgName);
            groupUsers();
            getData();
        }

        // The adapter is attached only after the lists are filled, then the view jumps to the
        // newest message at the bottom.
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
    }

    /**
     * Creates the chat's tables if they are new, appends every member to mGroupUsersItems, then
     * turns each message row into a list item in table order. A Uid of -1 marks our own rows
     * (types 1, 3, 5, 6); a Uid of 0 or more is a member position for received types 2, 4 and 7,
     * whose items copy that member's name and picture. Rows with any other pairing add no item.
     * Nothing is cleared first, so callers clear both lists before a reload.
     */
    private void getData() {
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        // Each chat gets its own pair of tables, named by appending the numeric TblID.
        db.execSQL("CREATE TABLE IF NOT EXISTS Tbl" + TblID + "(Uid INT,SendMsgs String,MsgType INT);");
        // Member columns are read by index below: 1 name, 2 picture URI.
        db.execSQL("CREATE TABLE IF NOT EXISTS UTbl" + TblID + "(Uid INTEGER PRIMARY KEY AUTOINCREMENT,Uname String,PicUri String,isDel INT" +
                ",unique(Uid));");
        Cursor gUs = db.rawQuery("Select * from UTbl" + TblID, null);
        gUs.moveToFirst();
        while (!gUs.isAfterLast()) {
            GroupUsersList gItems = new GroupUsersList(gUs.getString(1), gUs.getString(2));
            mGroupUsersItems.add(gItems);
            gUs.moveToNext();
        }
        gUs.close();
        Cursor FC = db.rawQuery("Select * from Tbl" + TblID, null);
        FC.moveToFirst();
        while (!FC.isAfterLast()) {

            if (FC.getInt(0) == -1) {
                if (FC.getInt(2) == 1) {
                    SendGroupMsgs sendmsgs = new SendGroupMsgs(FC.getString(1));
                    mRecyclerViewItems.add(sendmsgs);
                } else if (FC.getInt(2) == 3) {
                    SendGroupMsgsPic sendpic = new SendGroupMsgsPic(FC.getString(1));
                    mRecyclerViewItems.add(sendpic);
                } else if (FC.getInt(2) == 5) {
                    MsgDate msgDate = new MsgDate(FC.getString(1));
                    mRecyclerViewItems.add(msgDate);
                } else if (FC.getInt(2) == 6) {
                    SendGroupMsgsEmoji sendEmoJi = new SendGroupMsgsEmoji(FC.getString(1));
                    mRecyclerViewItems.add(sendEmoJi);
                }
            } else if (FC.getInt(0) > -1) {
                // Precondition: the stored Uid is a valid position in mGroupUsersItems.
                GroupUsersList uData = (GroupUsersList) mGroupUsersItems.get(FC.getInt(0));
                if (FC.getInt(2) == 2) {
                    // Name and picture are copied into the item, so later member edits appear only
                    // after the list is rebuilt through the usrdata path in onActivityResult.
                    ReceiveGroupMsgs receivemsgs = new ReceiveGroupMsgs(FC.getInt(0), FC.getString(1),uData.getUname(),uData.getPicUri());
                    mRecyclerViewItems.add(receivemsgs);
                } else if (FC.getInt(2) == 4) {
                    ReceiveGroupMsgsPic receivepic = new ReceiveGroupMsgsPic(FC.getInt(0), FC.getString(1),uData.getUname(),uData.getPicUri());
                    mRecyclerViewItems.add(receivepic);
                } else if (FC.getInt(2) == 7) {
                    ReceiveGroupMsgsEmoji receiveEmoJi = new ReceiveGroupMsgsEmoji(FC.getInt(0), FC.getString(1),uData.getUname(),uData.getPicUri());
                    mRecyclerViewItems.add(receiveEmoJi);
                }
            }
            FC.moveToNext();
        }
        FC.close();
        db.close();
    }


    /**
     * Ensures the member table exists and appends its rows to mGroupUsersItems in table order
     * without clearing; callers that need a fresh list clear it first.
     */
    private void groupUsers() {
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS UTbl" + TblID + "(Uid INTEGER PRIMARY KEY AUTOINCREMENT,Uname String,PicUri String,isDel INT" +
                ",unique(Uid));");
        Cursor cursor = db.rawQuery("Select * from UTbl" + TblID, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GroupUsersList groupUsersList = new GroupUsersList(cursor.getString(1), cursor.getString(2));
            mGroupUsersItems.add(groupUsersList);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
    }

    /**
     * Rereads the chat picture after the settings screen reports a change (the ggpic flag) and
     * redraws the toolbar avatar. If several rows matched, the last one wins; with none, MsgUri
     * keeps its old value.
     */
    private void PrPicChange(){
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("Select * from ChatTables where TableID=" + TblID, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MsgUri = cursor.getString(2);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        Glide.with(this)
                .load(MsgUri)
                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(ImgBtn);
    }

    /**
     * Shows the picked picture as the chat avatar at once, writes it to the chat row's MsgPic
     * column and redraws every bound item.
     */
    private void setPrifilePic(String pickedImgUri) {
        Glide.with(this)
                .load(pickedImgUri)
                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(ImgBtn);
        MsgUri = pickedImgUri;
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("MsgPic", pickedImgUri);
        db.update("ChatTables", contentValues, "TableID=" + TblID, null);
        db.close();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stages a gallery picture for sending. The parameter shadows the field, hence
     * this.pickedImgUri; the preview appears and picc 1 keeps the send button up while the text
     * box is empty.
     */
    private void setMsgPic(String pickedImgUri) {
        this.pickedImgUri = pickedImgUri;
        imgselectview.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(pickedImgUri)
                .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(pickedImg);
        picc = 1;
        sendLike.setVisibility(View.INVISIBLE);
        sendBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the chat; every message has already been written to the database when it was added.
     */
    public void bkBtn(View view) {
        finish();
    }

    /**
     * Stores the composed item as our own message (Uid -1): type 1 for text, 3 for a picture, 6
     * for an emoji or like, and appends the matching item so list and table stay in step. Text
     * goes through ContentValues; URIs are quoted with DatabaseUtils.sqlEscapeString inside the
     * SQL text.
     */
    private void sendMsgBtn() {
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        if (picc == 0) {
            ContentValues values = new ContentValues();
            values.put("Uid", -1);
            values.put("SendMsgs", sendText.getText().toString());
            values.put("MsgType", 1);
            db.insert("Tbl" + TblID, null, values);

            SendGroupMsgs sendMessages = new SendGroupMsgs(sendText.getText().toString());
            mRecyclerViewItems.add(sendMessages);

        } else if (picc == 1) {
            db.execSQL("INSERT INTO Tbl" + TblID + " (Uid, SendMsgs, MsgType)" +
                    " VALUES(-1," + DatabaseUtils.sqlEscapeString(pickedImgUri) + ",3);");
            SendGroupMsgsPic sendImages = new SendGroupMsgsPic(pickedImgUri);
            mRecyclerViewItems.add(sendImages);
        } else if(picc==3){
            db.execSQL("INSERT INTO Tbl" + TblID + " (Uid, SendMsgs, MsgType)" +
                    " VALUES(-1," + DatabaseUtils.sqlEscapeString(pickedImgUri) + ",6);");
            SendGroupMsgsEmoji sendEmoji = new SendGroupMsgsEmoji(pickedImgUri);
            mRecyclerViewItems.add(sendEmoji);
        }

        db.close();
        // Besides the new item, the one before it is rebound, because its bubble shape and spacing
        // depend on its next neighbour. Example: with 4 items, a fifth is inserted at 4 and item 3
        // is redrawn, turning a lone sent text into the top of a run.
        mAdapter.notifyItemInserted(mRecyclerViewItems.size() - 1);
        mAdapter.notifyItemChanged(mRecyclerViewItems.size() - 2);
        recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
        // Clearing the box fires the TextWatcher, but with picc still 1 it leaves the like button
        // hidden, so picc is reset and the buttons are set directly afterwards.
        sendText.setText("");
        picc = 0;
        imgselectview.setVisibility(View.GONE);
        sendLike.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Works like sendMsgBtn, but stores the message under the member position Uid with type 2, 4
     * or 7 and copies that member's name and picture into the new item. Uid must already hold the
     * request-10 result and be a valid position in mGroupUsersItems.
     */
    private void receiveMsgBtn() {
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);

        GroupUsersList usersList = (GroupUsersList) mGroupUsersItems.get(Uid);

        if (picc == 0) {
            db.execSQL("INSERT INTO Tbl" + TblID + " (Uid, SendMsgs, MsgType)" +
                    " VALUES(" + Uid + "," + DatabaseUtils.sqlEscapeString(sendText.getText().toString()) + ",2);");
            ReceiveGroupMsgs receiverMessages = new ReceiveGroupMsgs(Uid, sendText.getText().toString(),usersList.getUname(),usersList.getPicUri());
            mRecyclerViewItems.add(receiverMessages);
        } else if (picc == 1) {
            db.execSQL("INSERT INTO Tbl" + TblID + " (Uid, SendMsgs, MsgType)" +
                    " VALUES(" + Uid + "," + DatabaseUtils.sqlEscapeString(pickedImgUri) + ",4);");
            ReceiveGroupMsgsPic receiverImages = new ReceiveGroupMsgsPic(Uid, pickedImgUri,usersList.getUname(),usersList.getPicUri());
            mRecyclerViewItems.add(receiverImages);
        } else if(picc==3){
            db.execSQL("INSERT INTO Tbl" + TblID + " (Uid, SendMsgs, MsgType)" +
                    " VALUES(" + Uid + "," + DatabaseUtils.sqlEscapeString(pickedImgUri) + ",7);");
            ReceiveGroupMsgsEmoji sendEmoji = new ReceiveGroupMsgsEmoji(Uid, pickedImgUri,usersList.getUname(),usersList.getPicUri());
            mRecyclerViewItems.add(sendEmoji);
        }

        db.close();
        mAdapter.notifyItemInserted(mRecyclerViewItems.size() - 1);
        mAdapter.notifyItemChanged(mRecyclerViewItems.size() - 2);
        recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
        sendText.setText("");
        picc = 0;
        imgselectview.setVisibility(View.GONE);
        sendLike.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true when storage writing is allowed. Below Android 6.0 the install-time grant
     * counts; from 6.0 on, a missing grant starts the request (code 1) and returns false at once,
     * so the caller's action is skipped rather than waiting for the answer.
     */
    private Boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!(FakeChatGroup.this.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Copies the window's drawing cache into a standalone bitmap, writes it as a JPEG at quality
     * 90 into FakeChatScreenShots on external storage, asks the media scanner to index it, and
     * opens ScreenShot with the file path. Nothing happens without storage permission.
     */
    private void getScreenShot(View view) {
        if(checkPermission()) {
            View rootView = view.getRootView();
            rootView.setDrawingCacheEnabled(true);
            Bitmap b1 = rootView.getDrawingCache();
            // The copy is needed because turning caching off on the next line releases the cache
            // bitmap.
            Bitmap screenshot = Bitmap.createBitmap(b1);
            rootView.setDrawingCacheEnabled(false);
            String path = Environment.getExternalStorageDirectory().toString();
            File dir = new File(path + "/FakeChatScreenShots");
            // If the folder neither exists nor can be made, no file is written, but the ad step
            // below still runs.
            if (dir.exists() || dir.mkdirs()) {
                Calendar calendar = Calendar.getInstance();
                // MONTH is 0-based, hence the +1. Hour (24-hour), minute and second take two digits
                // each, so 15:05:07 gives "150507".
                String date = (calendar.get(Calendar.YEAR)) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_"
                        + (calendar.get(Calendar.DAY_OF_MONTH)) + "_"
                        + String.format(Locale.US, "%02d%02d%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                String fileName = "ScreenShot_" + date + ".jpg";
                File file = new File(dir, fileName);
                // File names have one-second resolution, so a second capture in the same second is
                // skipped rather than overwriting the first.
                if (!file.exists()) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        screenshot.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();



                        // KitKat and later get a scan request for this one file; older releases
                        // get the broad media-mounted broadcast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(file));
                            sendBroadcast(scanIntent);
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(file.getPath())));
                        }
                        Intent intent = new Intent(this, ScreenShot.class);
                        intent.putExtra("SSLink", file.getAbsolutePath());
                        startActivity(intent);
                    } catch (Exception e) {
                        // A write failure is only logged and its file released. The ad below is
                        // still shown.
                        e.printStackTrace();
                        try {
                            if (fileOutputStream != null) fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Any capture attempt with permission granted shows a loaded ad and resets adlimit,
            // whether or not a file was written.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                adlimit = 1;
            }
        }
    }


    /**
     * Binds mRecyclerViewItems directly, so each change to that list needs a notify call on this
     * adapter. Each item's layout comes from its list item type, and bubble shape, spacing, sender
     * name and avatar depend on the neighbours' message codes and sender positions.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Drops the item and animates its removal; positions at or past the end are ignored.
         * Callers delete the table row first using the same position, which keeps list and table
         * aligned.
         */
        void remove(int position) {
            if (mRecyclerViewItems.size() > position) {
                mRecyclerViewItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // View types are the MsgType codes TYPE_A to TYPE_G, and onCreateViewHolder and
            // onBindViewHolder switch on the same codes.
            return mRecyclerViewItems.get(position).getListItemType();

        }

        /**
         * Message code used only to compare an item with its neighbours for grouping.
         */
        public int getMsgType(int position) {
            return mRecyclerViewItems.get(position).getMsgType();
        }

        /**
         * Sender position of the item, compared with neighbours so runs split when the member
         * changes.
         */
        public int getthisUid(int position) {
            return mRecyclerViewItems.get(position).getthisUid();
        }

        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            switch (viewType) {
                case MsgType.TYPE_A:
                    View sendView = inflater.inflate(R.layout.group_chat_list_send, viewGroup, false);
                    return new ViewHolder(sendView, viewType);
                case MsgType.TYPE_B:
                    View receiveView = inflater.inflate(R.layout.group_chat_list_recieved, viewGroup, false);
                    return new ViewHolder(receiveView, viewType);
                case MsgType.TYPE_C:
                    View sendPicView = inflater.inflate(R.layout.group_chat_list_pic_send, viewGroup, false);
                    return new ViewHolder(sendPicView, viewType);
                case MsgType.TYPE_D:
                    View receivePicView = inflater.inflate(R.layout.group_chat_list_pic_rec, viewGroup, false);
                    return new ViewHolder(receivePicView, viewType);
                case MsgType.TYPE_E:
                    View dateView = inflater.inflate(R.layout.chat_list_date, viewGroup, false);
                    return new ViewHolder(dateView, viewType);
                case MsgType.TYPE_F:
                    View sendEmoji = inflater.inflate(R.layout.group_chat_list_emoji_send, viewGroup, false);
                    return new ViewHolder(sendEmoji, viewType);
                case MsgType.TYPE_G:
                    View receiveEmoji = inflater.inflate(R.layout.group_chat_list_emoji_rec, viewGroup, false);
                    return new ViewHolder(receiveEmoji, viewType);
                default:
                    return new ViewHolder(inflater.inflate(R.layout.group_chat_list_send, viewGroup, false), viewType);

            }
        }

        /**
         * Looks up only the views that the given type's layout has; fields for other types stay
         * null, so each bind case may touch only its own type's fields. view is set for types A, C
         * and F, the cases whose top padding is changed.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView ListText;
            private ImageView MsgPic, sharePic, editPic,MsgImg,onlineImg;
            private View view;
            private TextView Uname;



            private ViewHolder(View itemView, final int viewType) {
                super(itemView);
                if (viewType == MsgType.TYPE_A) {
                    ListText = itemView.findViewById(R.id.sendMsgs);
                    view = itemView;
                }
                if (viewType == MsgType.TYPE_B) {
                    MsgImg = itemView.findViewById(R.id.PrPic);
                    ListText = itemView.findViewById(R.id.sendMsgs);
                    Uname = itemView.findViewById(R.id.Uname);
                    onlineImg = itemView.findViewById(R.id.online);

                }
                if (viewType == MsgType.TYPE_C) {
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    sharePic = itemView.findViewById(R.id.sharePic);
                    editPic = itemView.findViewById(R.id.editPic);
                    view = itemView;
                }
                if (viewType == MsgType.TYPE_D) {
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    MsgImg = itemView.findViewById(R.id.PrPic);
                    Uname = itemView.findViewById(R.id.Uname);
                    onlineImg = itemView.findViewById(R.id.online);
                    sharePic = itemView.findViewById(R.id.sharePic);
                    editPic = itemView.findViewById(R.id.editPic);

                }
                if (viewType == MsgType.TYPE_E) {
                    ListText = itemView.findViewById(R.id.dateTxt);
                }
                if (viewType == MsgType.TYPE_F) {
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    view = itemView;
                }
                if (viewType == MsgType.TYPE_G) {
                    MsgPic = itemView.findViewById(R.id.SendPicImg);
                    MsgImg = itemView.findViewById(R.id.PrPic);
                    onlineImg = itemView.findViewById(R.id.online);
                    Uname = itemView.findViewById(R.id.Uname);
                }

            }
        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

        /**
         * Reads the message codes of this item and its neighbours, with 0 standing for no
         * neighbour at either end of the list, then styles the item by type. Each case sets its
         * visible state on every branch, because holders are reused at other positions.
         */
        @Override
        public void onBindViewHolder(@NonNull final MyAdapter.ViewHolder holder, int position) {
            int MsgCurrent = getMsgType(position);
            int MsgPrevious = 0;
            int MsgNext = 0;
            if (position > 0) {
                MsgPrevious = getMsgType(position - 1);
            }
            if (position < mRecyclerViewItems.size() - 1) {
                MsgNext = getMsgType(position + 1);
            }
            int viewType = getItemViewType(position);
            switch (viewType) {
                case MsgType.TYPE_A:
                    final SendGroupMsgs Sndmsgs = (SendGroupMsgs) mRecyclerViewItems.get(position);
                    holder.ListText.setText(Sndmsgs.getSendMsgs());
                    // Edit sends the text and the current position to EditMsg under request 11;
                    // Delete removes the table row at the same cursor position and then the list
                    // item.
                    holder.ListText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PopupMenu menu = new PopupMenu(FakeChatGroup.this, holder.ListText);
                            menu.getMenuInflater().inflate(R.menu.edit_delete_menu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if(item.getTitle().equals("Edit")) {
                                        Intent intent = new Intent(FakeChatGroup.this, EditMsg.class);
                                        intent.putExtra("EnterName", Sndmsgs.getSendMsgs());
                                        // getAdapterPosition is read at click time rather than the
                                        // bind-time position, because inserts or deletes since
                                        // binding may have shifted this item.
                                        intent.putExtra("iD", holder.getAdapterPosition());
                                        startActivityForResult(intent, 11);
                                    }
                                    else if(item.getTitle().equals("Delete")) {
                                        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        // Rows come back in the order getData read them, so the
                                        // cursor position equal to the adapter position yields the
                                        // rowid to delete.
                                        Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                            String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
                                            db.delete("Tbl" + TblID, "rowid=?", new String[]{rowId});
                                        }
                                        cursor.close();
                                        db.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    return true;
                                }
                            });
                            menu.show();

                        }
                    });

                    // Shape follows runs of equal codes: a lone text gets the single shape and 30
                    // px above it, the middle of a run the plain shape, the first of a run
                    // double_up with the space, the last double_down. Example: three sent texts at
                    // positions 4, 5, 6 after a received one give double_up, plain, double_down.
                    if (MsgCurrent != MsgPrevious && MsgCurrent != MsgNext) {
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_single);
                        holder.view.setPadding(0, 30,0,0);
                    } else if (MsgCurrent == MsgPrevious && MsgCurrent == MsgNext) {
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape);
                        holder.view.setPadding(0, 0,0,0);
                    } else if (MsgCurrent != MsgPrevious) {
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_double_up);
                        holder.view.setPadding(0, 30,0,0);
                    } else {
                        holder.ListText.setBackgroundResource(R.drawable.text_bg_shape_double_down);
                        holder.view.setPadding(0, 0,0,0);
                    }

                    // Bubbles are tinted at bind time, so a color change reaches existing bubbles
                    // once the adapter refreshes them.
                    Drawable background = holder.ListText.getBackground();
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(ContextCompat.getColor(FakeChatGroup.this,newColor));
                    }
                    break;
                case MsgType.TYPE_B:
                    final ReceiveGroupMsgs Recmsgs = (ReceiveGroupMsgs) mRecyclerViewItems.get(position);
                    holder.ListText.setText(Recmsgs.getReceiveMsgs());


                    // Neighbour sender positions default to -1 at the ends of the list.
                    int MsgCurrentId = Recmsgs.getUid();
                    int MsgPreviousId = -1;
                    int MsgNextId = -1;

                    if (position > 0) {
                        MsgPreviousId = getthisUid(position - 1);
                    }
                    if (position < mRecyclerViewItems.size() - 1) {
                        MsgNextId = getthisUid(position + 1);
                    }

                    holder.ListText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PopupMenu menu = new PopupMenu(FakeChatGroup.this, holder.ListText);
                            menu.getMenuInflater().inflate(R.menu.edit_delete_menu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if(item.getTitle().equals("Edit")) {
                                        Intent intent = new Intent(FakeChatGroup.this, EditMsg.class);
                                        intent.putExtra("EnterName", Recmsgs.getReceiveMsgs());
                                        intent.putExtra("iD", holder.getAdapterPosition());
                                        startActivityForResult(intent, 11);
                                    }
                                    else if(item.getTitle().equals("Delete")) {
                                        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                        Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
                                        if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                            String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
                                            db.delete("Tbl" + TblID, "rowid=?", new String[]{rowId});
                                        }
                                        cursor.close();
                                        db.close();
                                        remove(holder.getAdapterPosition());
                                    }
                                    return true;
                                }
                            });
                            menu.show();

                        }
                    });

                    // Received texts group only when a neighbour shares the code and a neighbour
                    // shares the sender. Inside a run, the middle hides name and avatar, an item
                    // matching its previous one shows only the avatar, and the first shows only
                    // the name; an ungrouped text shows both.
                    if ((MsgCurrent == MsgPrevious || MsgCurrent == MsgNext) && (MsgCurrentId == MsgPreviousId || MsgCurrentId == MsgNextId)) {
                        if ((MsgCurrent == MsgPrevious && MsgCurrent == MsgNext) && (MsgCurrentId == MsgPreviousId && MsgCurrentId == MsgNextId)) {
                            holder.ListText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_rec));
                            holder.Uname.setVisibility(View.GONE);
                            holder.MsgImg.setImageDrawable(null);
                            holder.onlineImg.setVisibility(View.GONE);
                        } else if (MsgCurrent == MsgPrevious && MsgCurrentId == MsgPreviousId) {
                            holder.ListText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_down_rec));
                            Glide.with(FakeChatGroup.this)
                                    .load(Recmsgs.getPicUri())
                                    .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                    .into(holder.MsgImg);
                            holder.Uname.setVisibility(View.GONE);
                            // The online dot follows the chat-wide status text, not the individual
                            // member.
                            if(Activeago.equals("Active now")){
                                holder.onlineImg.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.onlineImg.setVisibility(View.GONE);
                            }
                        } else {
                            holder.ListText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_up_rec));
                            holder.Uname.setVisibility(View.VISIBLE);
                            holder.Uname.setText(Recmsgs.getUname());
                            holder.MsgImg.setImageDrawable(null);
                            holder.onlineImg.setVisibility(View.GONE);
                        }

                    } else {
                        holder.ListText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_single_rec));
                        Glide.with(FakeChatGroup.this)
                                .load(Recmsgs.getPicUri())
                                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                .into(holder.MsgImg);
                        holder.Uname.setVisibility(View.VISIBLE);
                        holder.Uname.setText(Recmsgs.getUname());
                        if(Activeago.equals("Active now")){
                            holder.onlineImg.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }
                    }

                    break;


                // Sent pictures use the rounded options; only their spacing depends on the
                // neighbours.
                case MsgType.TYPE_C:
                    final SendGroupMsgsPic SndPic = (SendGroupMsgsPic) mRecyclerViewItems.get(position);
                    Glide.with(FakeChatGroup.this)
                            .load(SndPic.getSendMsgPics())
                            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(holder.MsgPic);
                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PopupMenu menu = new PopupMenu(FakeChatGroup.this, holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.delete_menu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (!item.getTitle().equals("Delete")) return true;
                                    SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
                                        db.delete("Tbl" + TblID, "rowid=?", new String[]{rowId});
                                    }
                                    cursor.close();
                                    db.close();
                                    remove(holder.getAdapterPosition());

                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });


                    // 30 px go above a lone picture or the first of a run, none inside a run.
                    if (!(MsgCurrent == MsgPrevious || MsgCurrent == MsgNext)) {
                        holder.view.setPadding(0, 30,0,0);
                    } else {
                        holder.view.setPadding(0, 0,0,0);
                    }

                    // Share and edit icons take the chat color on every bind, so a reused holder
                    // never keeps an old tint.
                    holder.sharePic.setColorFilter(ContextCompat.getColor(FakeChatGroup.this,newColor), PorterDuff.Mode.SRC_IN);
                    holder.editPic.setColorFilter(ContextCompat.getColor(FakeChatGroup.this,newColor), PorterDuff.Mode.SRC_IN);

                    break;
                case MsgType.TYPE_D:
                    final ReceiveGroupMsgsPic RecPic = (ReceiveGroupMsgsPic) mRecyclerViewItems.get(position);
                    Glide.with(FakeChatGroup.this)
                            .load(RecPic.getReceiveMsgPics())
                            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(holder.MsgPic);

                    // Received pictures show the sender name on the first of a same-sender run and
                    // the avatar with online dot on the last; a lone picture shows both.
                    int thisUid = RecPic.getUid();
                    int nextUid = -1;
                    int previousUid = -1;

                    if (position > 0) {
                        previousUid = getthisUid(position - 1);
                    }

                    if (position < mRecyclerViewItems.size() - 1) {
                        nextUid = getthisUid(position + 1);
                    }
                    
                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PopupMenu menu = new PopupMenu(FakeChatGroup.this, holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.delete_menu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (!item.getTitle().equals("Delete")) return true;
                                    SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
                                        db.delete("Tbl" + TblID, "rowid=?", new String[]{rowId});
                                    }
                                    cursor.close();
                                    db.close();
                                    remove(holder.getAdapterPosition());

                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });


                    // The name is hidden only when the previous item has the same code and the
                    // same sender.
                    if(MsgCurrent == MsgPrevious && thisUid == previousUid) {
                        holder.Uname.setVisibility(View.GONE);
                    }
                    else {
                        holder.Uname.setVisibility(View.VISIBLE);
                        holder.Uname.setText(RecPic.getUname());
                    }


                    // The avatar is hidden only when the next item has the same code and the same
                    // sender, so it sits at the bottom of each run.
                    if(MsgCurrent == MsgNext && thisUid == nextUid) {
                        holder.MsgImg.setImageDrawable(null);
                        holder.onlineImg.setVisibility(View.GONE);
                    }
                    else {
                        Glide.with(FakeChatGroup.this)
                                .load(RecPic.getPicUri())
                                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                .into(holder.MsgImg);
                        if(Activeago.equals("Active now")){
                            holder.onlineImg.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }
                    }

                        holder.sharePic.setColorFilter(ContextCompat.getColor(FakeChatGroup.this,newColor), PorterDuff.Mode.SRC_IN);
                        holder.editPic.setColorFilter(ContextCompat.getColor(FakeChatGroup.this,newColor), PorterDuff.Mode.SRC_IN);
                    break;
                // Date separators only show their text and offer Delete; they take no part in
                // grouping styles.
                case MsgType.TYPE_E:
                    final MsgDate msgDate = (MsgDate) mRecyclerViewItems.get(position);
                    holder.ListText.setText(msgDate.getMsgDate());
                    holder.ListText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PopupMenu menu = new PopupMenu(FakeChatGroup.this, holder.ListText);
                            menu.getMenuInflater().inflate(R.menu.delete_menu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (!item.getTitle().equals("Delete")) return true;
                                    SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
                                        db.delete("Tbl" + TblID, "rowid=?", new String[]{rowId});
                                    }
                                    cursor.close();
                                    db.close();
                                    remove(holder.getAdapterPosition());

                                    return true;
                                }
                            });
                            menu.show();

                        }
                    });

                    break;
                case MsgType.TYPE_F:
                    final SendGroupMsgsEmoji SndEmoji = (SendGroupMsgsEmoji) mRecyclerViewItems.get(position);
                    // Only the like item, matched by the URI set in sendLike, is tinted
                    // with the chat color. Other emojis clear the filter because a reused holder
                    // may still carry it.
                    if(!SndEmoji.getSendMsgEmoji().equals("android.resource://"+getPackageName()+"/" + R.drawable.fbthumb)) {
                        Glide.with(FakeChatGroup.this)
                                .load(SndEmoji.getSendMsgEmoji())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                .into(holder.MsgPic);
                        holder.MsgPic.clearColorFilter();
                    }
                    else{
                        Glide.with(FakeChatGroup.this)
                                .load("")
                                .apply(options)
                                .into(holder.MsgPic);
                        holder.MsgPic.setColorFilter(ContextCompat.getColor(FakeChatGroup.this,newColor), PorterDuff.Mode.SRC_IN);
                    }

                    // Spacing works as for sent pictures: 30 px above a lone emoji or the first of
                    // a run.
                    if(!(MsgCurrent == MsgPrevious || MsgCurrent == MsgNext)) {
                        holder.view.setPadding(0, 30,0,0);
                    }
                    else {
                        holder.view.setPadding(0, 0,0,0);
                    }

                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PopupMenu menu = new PopupMenu(FakeChatGroup.this, holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.delete_menu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (!item.getTitle().equals("Delete")) return true;
                                    SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
                                        db.delete("Tbl" + TblID, "rowid=?", new String[]{rowId});
                                    }
                                    cursor.close();
                                    db.close();
                                    remove(holder.getAdapterPosition());

                                    return true;
                                }
                            });
                            menu.show();

                        }
                    });

                    break;
                // Same like detection and tint as sent emojis, then the same name-first,
                // avatar-last rule as received pictures.
                case MsgType.TYPE_G:
                    final ReceiveGroupMsgsEmoji RecEmoji = (ReceiveGroupMsgsEmoji) mRecyclerViewItems.get(position);
                    if(!RecEmoji.getReceiveMsgEmoji().equals("android.resource://"+getPackageName()+"/" + R.drawable.fbthumb)) {
                        Glide.with(FakeChatGroup.this)
                                .load(RecEmoji.getReceiveMsgEmoji())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                .into(holder.MsgPic);
                        holder.MsgPic.clearColorFilter();
                    }
                    else{
                        Glide.with(FakeChatGroup.this)
                                .load("")
                                .apply(options)
                                .into(holder.MsgPic);
                        holder.MsgPic.setColorFilter(ContextCompat.getColor(FakeChatGroup.this,newColor), PorterDuff.Mode.SRC_IN);
                    }

                    int recThisUid = RecEmoji.getUid();
                    int recNextUid = -1;
                    int recPreviousUid = -1;

                    if (position > 0) {
                        recPreviousUid = getthisUid(position - 1);
                    }

                    if (position < mRecyclerViewItems.size() - 1) {
                        recNextUid = getthisUid(position + 1);
                    }

                    holder.MsgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PopupMenu menu = new PopupMenu(FakeChatGroup.this, holder.MsgPic);
                            menu.getMenuInflater().inflate(R.menu.delete_menu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (!item.getTitle().equals("Delete")) return true;
                                    SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
                                        db.delete("Tbl" + TblID, "rowid=?", new String[]{rowId});
                                    }
                                    cursor.close();
                                    db.close();
                                    remove(holder.getAdapterPosition());

                                    return true;
                                }
                            });
                            menu.show();

                        }
                    });


                    // Name only when the previous item is not the same code from the same sender.
                    if(MsgCurrent == MsgPrevious && recThisUid == recPreviousUid) {
                        holder.Uname.setVisibility(View.GONE);
                    }
                    else {
                        holder.Uname.setVisibility(View.VISIBLE);
                        holder.Uname.setText(RecEmoji.getUname());
                    }


                    // Avatar and online dot only on the last item of a same-sender run.
                    if(MsgCurrent == MsgNext && recThisUid == recNextUid) {
                        holder.MsgImg.setImageDrawable(null);
                        holder.onlineImg.setVisibility(View.GONE);
                    }
                    else {
                        Glide.with(FakeChatGroup.this)
                                .load(RecEmoji.getPicUri())
                                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                .into(holder.MsgImg);
                        if(Activeago.equals("Active now")){
                            holder.onlineImg.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.onlineImg.setVisibility(View.GONE);
                        }
                    }

                    break;
            }

        }

    }

    /**
     * Discards a staged picture or emoji and returns the composer to like mode; pickedImgUri keeps
     * its value but is ignored once picc is 0.
     */
    public void pickedImgcancel(View view) {
        picc = 0;
        imgselectview.setVisibility(View.GONE);
        sendLike.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Each request code is paired with the result code its screen returns; any other pairing, such
     * as a closed screen, has no effect. Request 7 is handled whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 3: the picked gallery image becomes the chat picture.
        if(requestCode== 3 && resultCode == 3){
            String pickedImgUri = data.getStringExtra("GalleryPic");
            setPrifilePic(pickedImgUri);
        }

        // Request 4: the picked gallery image is staged as a message picture.
        if(requestCode== 4 && resultCode == 3){
            String pickedImgUri = data.getStringExtra("GalleryPic");
            setMsgPic(pickedImgUri);
        }

        // Result 5 brings the new name, status text and color code plus three flags: ggpic reloads
        // the chat picture, usrdata clears and rebuilds both lists, and nudata appends members.
        if(requestCode==5 && resultCode ==5){
            Activeago = data.getStringExtra("Activeago");
            String name = data.getStringExtra("GetName");
            selectedClr = data.getStringExtra("selectedClr");
            int nudata = data.getIntExtra("nudata",0);
            int ggpic = data.getIntExtra("ggpic",0);
            int usrdata = data.getIntExtra("usrdata",0);
           // selectColor runs before the refresh at the end, so redrawn bubbles pick up the new
           // color.
           selectColor();
            if(ggpic==1){
                PrPicChange();
            }
            if(usrdata==1){
                mGroupUsersItems.clear();
                mRecyclerViewItems.clear();
                groupUsers();
                getData();
                mAdapter.notifyDataSetChanged();
            }
            if(nudata==1){
                groupUsers();
            }
            // The member list is cleared and reloaded here whatever the flags were, so lookups by
            // position match UTbl afterwards.
            SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            mGroupUsersItems.clear();
            Cursor gUs = db.rawQuery("Select * from UTbl" + TblID, null);
                gUs.moveToFirst();
                while (!gUs.isAfterLast()) {
                    GroupUsersList gItems = new GroupUsersList(gUs.getString(1), gUs.getString(2));
                    mGroupUsersItems.add(gItems);
                    gUs.moveToNext();
                }
                gUs.close();
            ContentValues cv = new ContentValues();
            cv.put("MsgName", name);
            cv.put("ActiveAgo", Activeago);
            // A code of c0 leaves the stored ChatColor unchanged, while name and status are always
            // written.
            if(!selectedClr.equals("c0")) {
                cv.put("ChatColor", selectedClr);
            }
            db.update("ChatTables", cv, "TableID=" + TblID, null);
            db.close();
            MsgName = name;
            Nametext.setText(MsgName);
            // Full refresh so the new color and status reach every bound bubble.
            mAdapter.notifyDataSetChanged();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                adlimit = 1;
            }
        }

        // Result 55 applies only the three flags, with no name, status or color update and no ad.
        if(requestCode==5 && resultCode ==55){
            int nudata = data.getIntExtra("nudata",0);
            int ggpic = data.getIntExtra("ggpic",0);
            int usrdata = data.getIntExtra("usrdata",0);
            if(ggpic==1){
                PrPicChange();
            }
            if(usrdata==1){
                mGroupUsersItems.clear();
                mRecyclerViewItems.clear();
                groupUsers();
                getData();
                mAdapter.notifyDataSetChanged();
            }
            if(nudata==1){
                // Here nudata clears the member list before reloading it.
                mGroupUsersItems.clear();
                groupUsers();
            }
        }

        // A date separator is stored as our own row (Uid -1, type 5) and appended to the list,
        // keeping list and table order equal.
        if(requestCode== 6 && resultCode == 6){
            String getDate = data.getStringExtra("GetDate");
            SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("Uid", -1);
            contentValues.put("SendMsgs", getDate);
            contentValues.put("MsgType",5);
            db.insert("Tbl" + TblID, null, contentValues);
            db.close();
            MsgDate msgDate = new MsgDate(getDate);
            mRecyclerViewItems.add(msgDate);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                adlimit = 1;
            }

            mAdapter.notifyItemInserted(mRecyclerViewItems.size() - 1);
            mAdapter.notifyItemChanged(mRecyclerViewItems.size() - 2);
            recyclerView.scrollToPosition(mRecyclerViewItems.size() - 1);
        }

        // Back from the settings page: permText goes away once storage access is granted there.
        if(requestCode==7){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = { android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
                if (FakeChatGroup.this.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
                    permText.setVisibility(View.GONE);
                }
            }
        }

    //after pick emojis
        if(requestCode==8 && resultCode ==8){
            // The emoji preview is loaded without the rounded transform used for gallery pictures;
            // mode 3 sends it as type 6 or 7.
            String pickedEmojiUrl= data.getStringExtra("EmojiUrl");
            pickedImgUri = pickedEmojiUrl;
            imgselectview.setVisibility(View.VISIBLE);
            Glide.with(FakeChatGroup.this)
                    .load(pickedEmojiUrl)
                    .into(pickedImg);
            picc =3;
            sendLike.setVisibility(View.INVISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        }

        // Returning from a voice or video call shows a loaded ad.
        if(requestCode==9 && resultCode ==9){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                adlimit = 1;
            }

        }

        // The picked member position defaults to 0; receiveMsgBtn then stores the staged item
        // under it.
        if(requestCode==10 && resultCode ==10){

            Uid = data.getIntExtra("Uid",0);
            receiveMsgBtn();

        }

        // The edited text comes back under the Uname key, together with the position it was opened
        // from.
        if(requestCode==11 && resultCode ==11){
            String getEdit = data.getStringExtra("Uname");
            int iD = data.getIntExtra("iD",0);
            editMsg(getEdit, iD);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                adlimit = 1;
            }
        }

    }

    /**
     * Finds the row at list position i, updates its SendMsgs, and replaces the list item with a
     * new one carrying the text. Only sent and received texts have an Edit menu, so only those two
     * item types are rebuilt; a position past the last row changes nothing.
     */
    private void editMsg(String sendText, int i) {
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("Select rowid from Tbl" + TblID, null);
        if (cursor.moveToPosition(i)) {
            String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
            ContentValues contentValues = new ContentValues();
            contentValues.put("SendMsgs", sendText);
            db.update("Tbl" + TblID, contentValues, "rowid=?", new String[]{rowId});
            // The item type decides which constructor is needed; a received text keeps its sender
            // position, name and picture.
            int listItemType = mRecyclerViewItems.get(i).getListItemType();
            if(listItemType==MsgType.TYPE_A){
                SendGroupMsgs sMessages = new SendGroupMsgs(sendText);
                mRecyclerViewItems.set(i, sMessages);
            }
            else if(listItemType==MsgType.TYPE_B){
                ReceiveGroupMsgs msgs = (ReceiveGroupMsgs) mRecyclerViewItems.get(i);
                ReceiveGroupMsgs rMessages = new ReceiveGroupMsgs(msgs.getUid(),sendText,msgs.getUname(),msgs.getPicUri());
                mRecyclerViewItems.set(i, rMessages);
            }
            mAdapter.notifyItemChanged(i);
        }
        cursor.close();
        db.close();
    }


    /**
     * Returns the system memory snapshot the camera button checks. If the service is missing, a
     * trim runs instead and the info keeps Java defaults, so lowMemory reads false.
     */
    private ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        } else {
            onTrimMemory(TRIM_MEMORY_BACKGROUND);
        }
        return memoryInfo;
    }

    /**
     * Treats the system low-memory signal as the strongest trim level before the normal handling.
     */
    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }
    /**
     * Passes the chat picture and name to the call screen; the request-9 result only triggers an
     * ad.
     */
    public void voiceCall(View view) {
        Intent intent = new Intent(FakeChatGroup.this, VoiceCall.class);
        intent.putExtra("bgImg",MsgUri);
        intent.putExtra("name",MsgName);
        startActivityForResult(intent,9);
    }

    /**
     * Starts the video call screen without extras; it shares request 9 and its ad with the voice
     * call.
     */
    public void onVideoCall(View view) {
        Intent intent = new Intent(FakeChatGroup.this, VideoCall.class);
        startActivityForResult(intent,9);
    }

    /**
     * Only a denial changes the screen here; a grant needs no action because callers check
     * permission again on their next tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] ==
                PackageManager.PERMISSION_DENIED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With no rationale to show, the request dialog can no longer help, so permText
                // offers the settings page instead.
                if (!FakeChatGroup.this.shouldShowRequestPermissionRationale(permissions[0])) {

                    permText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps the code in selectedClr to a color resource and retints composer buttons, toolbar and
     * block banner. Unknown codes, including c0, keep the previous newColor. Bubbles pick up the
     * color only when they are bound again.
     */
    private void selectColor() {
        switch (selectedClr) {
            case "c1":
                newColor = R.color.c1;
                break;
            case "c2":
                newColor = R.color.c2;
                break;
            case "c3":
                newColor = R.color.c3;
                break;
            case "c4":
                newColor = R.color.c4;
                break;
            case "c5":
                newColor = R.color.c5;
                break;
            case "c6":
                newColor = R.color.c6;
                break;
            case "c7":
                newColor = R.color.c7;
                break;
            case "c8":
                newColor = R.color.c8;
                break;
            case "c9":
                newColor = R.color.c9;
                break;
            case "c10":
                newColor = R.color.c10;
                break;
            case "c11":
                newColor = R.color.c11;
                break;
            case "c12":
                newColor = R.color.c12;
                break;
            case "c13":
                newColor = R.color.c13;
                break;
            case "c14":
                newColor = R.color.c14;
                break;
            case "c15":
                newColor = R.color.c15;
                break;
        }
        // The buttons are tinted here directly because they are not list items and no adapter
        // refresh reaches them.
        plusBtn.setColorFilter(ContextCompat.getColor(FakeChatGroup.this, newColor), PorterDuff.Mode.SRC_IN);
        sendEmojis.setColorFilter(ContextCompat.getColor(FakeChatGroup.this, newColor), PorterDuff.Mode.SRC_IN);
        sendLike.setColorFilter(ContextCompat.getColor(FakeChatGroup.this, newColor), PorterDuff.Mode.SRC_IN);
        sendBtn.setColorFilter(ContextCompat.getColor(FakeChatGroup.this, newColor), PorterDuff.Mode.SRC_IN);
        toolbar2.setBackgroundResource(newColor);
        blockLayout.setBackgroundResource(newColor);
    }

}
