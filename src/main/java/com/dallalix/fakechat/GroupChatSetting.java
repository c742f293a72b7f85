/*
 * Edits one group chat: its name, active-status label, colour and picture, plus each member's name
 * and picture. The members live in the SQLite table "UTbl" followed by the table id passed in.
 * Members are loaded once in onCreate into mGroupUsersItems and shown through the inner adapter.
 * Adding a user, picking a picture from Gallery or editing a name goes out through
 * startActivityForResult, and onActivityResult updates the database and the list in place. The
 * flags nudata, ggpic and usrdata record which kinds of change happened and go back to the caller
 * on save (result 5) or on back (result 55).
 */
package com.dallalix.fakechat;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentValues;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSetting extends AppCompatActivity {
    private EditText tx;
    /**
     * TblID selects both the member table (UTbl followed by TblID) and the ChatTables row. nudata,
     * ggpic and usrdata are 0/1 flags for a new user, a new group picture and an edited member.
     */
    private int TblID, nudata = 0, ggpic = 0, usrdata = 0;
    /**
     * These defaults are reported on save if the user touches neither the radio buttons nor a
     * colour swatch.
     */
    private String Activeago = "Active now", selectedClr = "c0";
    private TextView emptyText;
    private ImageView gPic, clrImg = null;
    private List<Object> mGroupUsersItems = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds the adapter position of the member row last tapped. It must survive the trip to
     * Gallery or EditUname, which is why it is kept in the saved instance state.
     */
    private int Uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_setting);
        // A screen recreated while the gallery or name editor is open gets back the tapped row
        // and the change flags.
        if (savedInstanceState != null) {
            Uid = savedInstanceState.getInt("Uid");
            nudata = savedInstanceState.getInt("nudata");
            ggpic = savedInstanceState.getInt("ggpic");
            usrdata = savedInstanceState.getInt("usrdata");
        }
        tx = findViewById(R.id.enterName);
        gPic = findViewById(R.id.gPic);
        emptyText = findViewById(R.id.EmptyText);
        if (getIntent().getExtras() != null) {
            String EnterName = getIntent().getStringExtra("EnterName");
            // Without a TblID extra the table id falls back to 1; with no extras at all it stays
            // 0.
            TblID = getIntent().getIntExtra("TblID", 1);
            String gg_pic = getIntent().getStringExtra("gPic");

            tx.setText(EnterName);
            Glide.with(GroupChatSetting.this)
                    .load(gg_pic)
                    .apply(RequestOptions.circleCropTransform())
                    .into(gPic);
        }

        // When the system already reports low memory, the activity trims itself before loading
        // members and images.
        ActivityManager.MemoryInfo memoryInfo = getAvailableMemory();
        if (memoryInfo.lowMemory) {
            onTrimMemory(TRIM_MEMORY_COMPLETE);
        }

        RecyclerView mbRecView = findViewById(R.id.mbRecView);
        mbRecView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mbRecView.setLayoutManager(layoutManager);
        SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);

        // Column 1 is read as the member name and column 2 as the picture path. For an empty
        // table, isAfterLast is true at once, so the list stays empty and the empty text is shown.
        Cursor resultSet = mydatabase.rawQuery("Select * from UTbl" + TblID, null);
        resultSet.moveToFirst();
        while (!resultSet.isAfterLast()) {

            String Uname = resultSet.getString(1);
            String UserPic = resultSet.getString(2);

            GroupUsersList addGUsers = new GroupUsersList(Uname, UserPic);
            mGroupUsersItems.add(addGUsers);
            resultSet.moveToNext();
        }
        resultSet.close();
        mydatabase.close();
        if (mGroupUsersItems.size() < 1) {
            emptyText.setVisibility(View.VISIBLE);
        }
        mAdapter = new MyAdapter();
        mbRecView.setAdapter(mAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Uid", Uid);
        outState.putInt("nudata", nudata);
        outState.putInt("ggpic", ggpic);
        outState.putInt("usrdata", usrdata);
    }

    public void AddNewUser(View view) {
        Intent addUser = new Intent(GroupChatSetting.this, AddNewUser.class);
        addUser.putExtra("TblID", TblID);
        // Request code 1 pairs with result code 1 in onActivityResult, which appends the new row.
        startActivityForResult(addUser, 1);
    }

    private void setUserPic(String picURl) {
        SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ContentValues cv = new ContentValues();
        cv.put("PicUri", picURl);
        // Rows are keyed by list position plus one, so the member at position 0 updates Uid=1.
        // This matches only while the table's Uid values start at 1 and follow the order in which
        // rows are read.
        mydatabase.update("UTbl" + TblID, cv, "Uid=" + (Uid + 1), null);
        mydatabase.close();

        // GroupUsersList is immutable, so the entry is replaced with a new one that holds the new
        // picture and keeps the old name.
        GroupUsersList grUsersList = (GroupUsersList) mGroupUsersItems.get(Uid);
        GroupUsersList aList = new GroupUsersList(grUsersList.getUname(), picURl);
        mGroupUsersItems.set(Uid, aList);
        mAdapter.notifyDataSetChanged();
        usrdata = 1;
    }

    private void editUname(String editedName) {
        SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ContentValues cv = new ContentValues();
        cv.put("Uname", editedName);
        mydatabase.update("UTbl" + TblID, cv, "Uid=" + (Uid + 1), null);
        mydatabase.close();

        GroupUsersList grUsersList = (GroupUsersList) mGroupUsersItems.get(Uid);
        GroupUsersList aList = new GroupUsersList(editedName, grUsersList.getPicUri());
        mGroupUsersItems.set(Uid, aList);
        mAdapter.notifyDataSetChanged();
        usrdata = 1;
    }

    /**
     * On API 23 and up, asks for WRITE_EXTERNAL_STORAGE when it is not granted and returns false,
     * so the caller does not open the gallery on that tap. On older versions it returns true.
     */
    private Boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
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

    /**
     * RbActive sets the label to "Active now" and RbNone clears it. An unchecked event leaves the
     * label unchanged.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.RbActive:
                if (checked) {
                    Activeago = "Active now";
                }
                break;
            case R.id.RbNone:
                if (checked) {
                    Activeago = "";

                }
                break;
        }
    }

    /**
     * An empty name is refused with a toast and the screen stays open. Otherwise all settings and
     * the three change flags go back with result code 5.
     */
    public void SaveBtn(View view) {
        Intent saveIntent = new Intent();

        String editTx = tx.getText().toString();
        if (!editTx.isEmpty()) {

            saveIntent.putExtra("Activeago", Activeago);
            saveIntent.putExtra("GetName", tx.getText().toString());
            saveIntent.putExtra("selectedClr", selectedClr);
            saveIntent.putExtra("nudata", nudata);
            saveIntent.putExtra("ggpic", ggpic);
            saveIntent.putExtra("usrdata", usrdata);
            setResult(5, saveIntent);
            finish();

        } else Toast.makeText(GroupChatSetting.this, "Please enter a name.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts a tick on the tapped swatch, clears the tick on the previous one and stores the
     * swatch's resource entry name. For example, a swatch with id c0 yields "c0", the default.
     */
    public void colorSelector(View v) {
        ImageView clickedClr = (ImageView) v;
        clickedClr.setImageResource(R.drawable.tick);
        if (clrImg != null && clrImg != v) {
            clrImg.setImageDrawable(null);
        }
        clrImg = clickedClr;

        selectedClr = GroupChatSetting.this.getResources().getResourceEntryName(v.getId());
    }

    public void changeGroupPic(View view) {
        Boolean readPermissn = checkPermission();
        if (readPermissn) {
            Intent getPic = new Intent(this, Gallery.class);
            // Request code 4 marks a group picture, while 3 marks a member picture; both expect
            // Gallery's result code 3.
            startActivityForResult(getPic, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after AddNewUser returns result code 1. The empty text is hidden once the list
        // has entries, and nudata tells the caller a user was added.
        if (requestCode == 1 && resultCode == 1) {
            SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            Cursor resultSet = mydatabase.rawQuery("Select * from UTbl" + TblID, null);
            // Only the newly added user (last row) is appended
            resultSet.moveToLast();
            while (!resultSet.isAfterLast()) {

                String Uname = resultSet.getString(1);
                String Upic = resultSet.getString(2);

                GroupUsersList addGroupUsers = new GroupUsersList(Uname, Upic);
                mGroupUsersItems.add(addGroupUsers);
                resultSet.moveToNext();
            }
            resultSet.close();
            mydatabase.close();
            if (mGroupUsersItems.size() > 0)
                emptyText.setVisibility(View.GONE);

            mAdapter.notifyDataSetChanged();
            nudata = 1;
        }
        if (requestCode == 3 && resultCode == 3) {
            String galleryPic = data.getStringExtra("GalleryPic");
            setUserPic(galleryPic);
        }
        if (requestCode == 4 && resultCode == 3) {
            String galleryPic = data.getStringExtra("GalleryPic");
            Glide.with(GroupChatSetting.this)
                    .load(galleryPic)
                    .apply(RequestOptions.circleCropTransform())
                    .into(gPic);
            SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            ContentValues cv = new ContentValues();
            cv.put("MsgPic", galleryPic);
            // The group picture is stored in the MsgPic column of the ChatTables row for this
            // table id, and ggpic reports the change to the caller.
            mydatabase.update("ChatTables", cv, "TableID=" + TblID, null);
            mydatabase.close();
            ggpic = 1;
        }
        if (requestCode == 5 && resultCode == 5) {
            // EditUname returns the new name in the "Uname" extra, which is applied to the row
            // whose position was stored in Uid.
            String editedName = data.getStringExtra("Uname");
            editUname(editedName);
        }

    }

    /**
     * Fills a MemoryInfo from the system. If the service is unavailable, it trims memory and
     * returns the unfilled object, whose lowMemory field is false.
     */
    private ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        } else
            onTrimMemory(TRIM_MEMORY_BACKGROUND);

        return memoryInfo;
    }

    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // If any change flag is set, the flags go back with result code 55 so the caller can
        // reload. With no flag set, only the normal back handling runs.
        if (nudata == 1 || ggpic == 1 || usrdata == 1) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("nudata", nudata);
            returnIntent.putExtra("ggpic", ggpic);
            returnIntent.putExtra("usrdata", usrdata);
            setResult(55, returnIntent);
            finish();
        }
        super.onBackPressed();
    }


    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.group_users_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rows are bound again on every notifyDataSetChanged. The click listeners capture this
            // holder, so they read its position at click time.
            final GroupUsersList usersList = (GroupUsersList) mGroupUsersItems.get(position);

            holder.Uname.setText(usersList.getUname());

            Glide.with(GroupChatSetting.this)
                    .load(usersList.getPicUri())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.Upic);
            holder.Upic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean readPermissn = checkPermission();
                    if (readPermissn) {
                        // The position is read at click time rather than at bind time, so it stays
                        // correct if rows have moved. It is stored before the gallery opens
                        // because setUserPic reads it when the result arrives.
                        Uid = holder.getAdapterPosition();
                        final Intent imgIntent = new Intent(GroupChatSetting.this, Gallery.class);
                        startActivityForResult(imgIntent, 3);
                    }
                }
            });
            holder.editUname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before EditUname starts so that editUname can update the matching
                    // list entry and database row on return.
                    Uid = holder.getAdapterPosition();

                    final Intent editIntent = new Intent(GroupChatSetting.this, EditUname.class);
                    editIntent.putExtra("EnterName", usersList.getUname());
                    startActivityForResult(editIntent, 5);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGroupUsersItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView Upic;
            private TextView Uname;
            private ImageView editUname;

            ViewHolder(View itemView) {
                super(itemView);
                Uname = itemView.findViewById(R.id.Uname);
                Upic = itemView.findViewById(R.id.Upic);
                editUname = itemView.findViewById(R.id.editUname);

            }
        }
    }
}
