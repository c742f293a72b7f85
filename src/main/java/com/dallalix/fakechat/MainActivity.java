/*
 * Shows the list of saved fake chats kept in the ChatTables table of FakeChatDB.db and lets the
 * user create, open or delete them. onCreate makes sure the table exists with its newer columns,
 * reads every row into mRecyclerViewItems as MsgsList entries and hands that list to MyAdapter,
 * which binds each row and reacts to taps. A new chat comes back through onActivityResult, which
 * reads the last table row and appends it. Opening a chat sets resumeType, so returning to this
 * screen recreates the activity and reloads the list. A banner and an interstitial ad are loaded
 * here, and the interstitial is shown after several of these actions.
 */
package com.dallalix.fakechat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class MainActivity extends AppCompatActivity {

    /**
     * Request code given to startActivityForResult for AddChat; onActivityResult appends a new row
     * only when it sees this code together with result code 1.
     */
    private static final int ADD_CHAT_REQ = 1;

    /**
     * Loaded in onCreate and loaded again in onAdClosed, so a fresh ad can be ready after each one
     * shown; every caller checks isLoaded before show.
     */
    private InterstitialAd mInterstitialAd;
    private RecyclerView.Adapter mAdapter;

    /**
     * Set to 1 by a row tap; onResume then recreates the activity, and the new instance starts
     * again at 0.
     */
    private int resumeType = 0;//To check if activity is resuming after sent from fakechat class.
    /**
     * Holds the list rows in table row order; onBindViewHolder casts each entry back to MsgsList.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ImageView buyBtn=findViewById(R.id.buyBtn);

        // Loads the buy banner with both Glide caches turned off, so the drawable is decoded again
        // on each start.
        Glide.with(getApplicationContext()).load(R.drawable.ads).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(buyBtn);

        RecyclerView mRecyclerView = findViewById(R.id.RecyclerViewID);
        mRecyclerView.setHasFixedSize(true);//increases performance since its size won't change
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));//Linear list

        /*Adds the columns if an older ChatTables table lacks them*/
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        // New installs get every column here; an existing older table is left unchanged by IF NOT
        // EXISTS, which is why the column checks below follow.
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,ActiveTxt String"
                + ",unique(TableID));");
        // This query is used only to read the column names from the cursor; getColumnIndex returns
        // -1 for a column the table lacks.
        Cursor dc = db.rawQuery("Select * from ChatTables", null);
        // A missing ChatColor is taken to mean isGroup is missing too, so both are added together;
        // existing rows get 0 and 'c0'.
        if(dc.getColumnIndex("ChatColor")==-1){
            db.execSQL("ALTER TABLE ChatTables ADD COLUMN isGroup INT DEFAULT 0");
            db.execSQL("ALTER TABLE ChatTables ADD COLUMN ChatColor String DEFAULT 'c0'");
        }
        // ActiveTxt is checked on its own, so a table that already has ChatColor but not ActiveTxt
        // still gets it, with 'Active now' for old rows.
        if(dc.getColumnIndex("ActiveTxt")==-1){
            db.execSQL("ALTER TABLE ChatTables ADD COLUMN ActiveTxt String DEFAULT 'Active now'");
        }
        dc.close();
        db.close();


        SQLiteDatabase mydb = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        mydb.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,ActiveTxt String"
                + ",unique(TableID));");
        Cursor c = mydb.rawQuery("Select * from ChatTables", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Reads columns 0, 1, 2 and 4 as name, TableID, picture and isGroup. On an empty table
            // isAfterLast is already true after moveToFirst, so the loop does not run and the list
            // starts empty.
            MsgsList list = new MsgsList(c.getString(0), c.getInt(1), c.getString(2), c.getInt(4));
            mRecyclerViewItems.add(list);
            c.moveToNext();
        }
        c.close();
        mydb.close();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);


        //Setup add btn.
        ImageView addBtn = findViewById(R.id.addNewChat);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup is anchored to the tapped add button.
                PopupMenu popup = new PopupMenu(MainActivity.this, v);
                popup.getMenuInflater().inflate(R.menu.add_chat_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are matched by their displayed title, so the titles in
                        // add_chat_menu must stay exactly these strings. The isGroup extra, 0 or
                        // 1, tells AddChat which kind of chat to create.
                        if (item.getTitle().equals("User Chat")) {
                            Intent intent = new Intent(MainActivity.this, AddChat.class);
                            intent.putExtra("isGroup", 0);
                            startActivityForResult(intent, ADD_CHAT_REQ);
                        } else if (item.getTitle().equals("Group Chat")) {
                            Intent intent = new Intent(MainActivity.this, AddChat.class);
                            intent.putExtra("isGroup", 1);
                            startActivityForResult(intent, ADD_CHAT_REQ);
                        }
                        // Returns true, so the click counts as handled even when neither title
                        // matched.
                        return true;
                    }
                });

                popup.show();
            }
        });


        // Initializes the Mobile Ads SDK with the app id before the banner below requests its ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adViewdown);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);
        // The listener is set after the first load; onAdClosed requests the next ad so an
        // interstitial can be shown again on a later action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                AdRequest adRequest2 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest2);

            }
        });

        // Asked only on API 23 and above, where storage permission is granted at run time. The
        // result is not waited for, and no handler for request code 1 exists in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int isDone = checkSelfPermission(PERMISSIONS[0]);
            if (isDone != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        }

    }

    /**
     * Opens a chooser for any app that takes plain text, with a subject and the store link as the
     * body.
     */
    public void shareFunc(View view) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing App Link");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.fakechat");
        startActivity(Intent.createChooser(sharingIntent, "Share URL"));
    }

    public void ratefunc(View view) {
        Intent it = new Intent(this, RateActivity.class);
        startActivity(it);
    }

    public void buyNow(View view){
        Intent intent=new Intent(this,Buy.class);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // resumeType is 1 only after a chat row was tapped. Recreating rebuilds the list from the
        // database, so changes made in the chat screen appear here. On the first start it is 0 and
        // nothing extra happens.
        if (resumeType == 1) {
            onTrimMemory(TRIM_MEMORY_COMPLETE);
            recreate();
        }
    }

    @Override
    public void onLowMemory() {
        // Sends low-memory callbacks through the same onTrimMemory level that is used before
        // recreate.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AddChat returns result code 1 after it has inserted a row. Any other result, such as a
        // cancel, leaves the list unchanged.
        if (requestCode == ADD_CHAT_REQ && resultCode == 1) {

            SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            Cursor c = db.rawQuery("Select * from ChatTables", null);
            // Takes the last row of the select as the chat AddChat just added, and reads it with
            // the same column positions as onCreate.
            c.moveToLast();

            MsgsList list = new MsgsList(c.getString(0), c.getInt(1), c.getString(2), c.getInt(4));
            mRecyclerViewItems.add(list);

            c.close();
            db.close();

            // Refreshes the whole list even though only one row was appended at the end.
            mAdapter.notifyDataSetChanged();

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

        }

    }

    /**
     * Binds mRecyclerViewItems to chat_list rows. A tap on a row opens its chat, and the row's
     * more icon offers delete.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView ListText;
            private ImageView MsgImg;
            private ImageView moreM;
            private ImageView groupImg;
            private View layout;

            ViewHolder(View itemView) {
                super(itemView);
                layout = itemView;
                ListText = itemView.findViewById(R.id.MsgName);
                moreM = itemView.findViewById(R.id.moreM);
                MsgImg = itemView.findViewById(R.id.SendPicImg);
                groupImg=itemView.findViewById(R.id.groupImg);
            }
        }

        /**
         * Inserts at the given position and reports only that insert, so the other rows keep their
         * views.
         */
        public void add(int position, MsgType item) {
            mRecyclerViewItems.add(position, item);
            notifyItemInserted(position);
        }

        void remove(int position) {
            // Positions at or past the end are ignored; for example, with size 3, position 3 does
            // nothing.
            if (mRecyclerViewItems.size() > position) {
                mRecyclerViewItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final MsgsList chat = (MsgsList) mRecyclerViewItems.get(position);
            holder.ListText.setText(chat.getMsgrName());
            // Visibility is set in both branches because holders are reused, and a reused row
            // would otherwise keep the group icon from an earlier chat.
            if(chat.getIsGroup()==1){
                holder.groupImg.setVisibility(View.VISIBLE);
            } else {
                holder.groupImg.setVisibility(View.GONE);
            }
            // Circle-cropped with caching off, so an image changed under the same path is loaded
            // fresh.
            Glide.with(getApplicationContext()).load(chat.getMsgPic()).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.MsgImg);


            holder.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Set before the chat screen starts, so onResume recreates this list when the
                    // user comes back.
                    resumeType = 1;
                    Intent intent;
                    // isGroup 0 opens FakeChat, and any other value opens FakeChatGroup; both
                    // receive the TableID.
                    if (chat.getIsGroup()==0) {
                        intent = new Intent(MainActivity.this, FakeChat.class);
                    } else {
                        intent = new Intent(MainActivity.this, FakeChatGroup.class);
                    }
                    intent.putExtra("TableId", chat.getTableId());
                    startActivity(intent);

                    // The interstitial is shown over the chat screen that was just started, if one
                    // is ready.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });

            holder.moreM.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    PopupMenu popup = new PopupMenu(MainActivity.this, holder.moreM);
                    popup.getMenuInflater().inflate(R.menu.only_del_menu, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // Deletes the chat's ChatTables row and drops its per-chat tables; for
                            // example, TableID 7 drops Tbl7 and UTbl7. IF EXISTS lets a chat
                            // without one of them still be deleted.
                            SQLiteDatabase mydb = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                            mydb.delete("ChatTables", "TableID=?", new String[]{String.valueOf(chat.getTableId())});
                            mydb.execSQL("DROP TABLE IF EXISTS Tbl" + chat.getTableId());
                            mydb.execSQL("DROP TABLE IF EXISTS UTbl" + chat.getTableId());
                            mydb.close();
                            // Uses the current adapter position rather than the bound position,
                            // because earlier removals shift the rows.
                            MyAdapter.this.remove(holder.getAdapterPosition());
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            return true;
                        }
                    });

                    popup.show();

                }
            });


        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

    }


}
