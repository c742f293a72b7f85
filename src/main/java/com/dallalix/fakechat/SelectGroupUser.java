/*
 * Lists the rows of one numbered user table from the local SQLite database and returns the tapped
 * row's position to the caller. onCreate reads the table number from the launching intent and
 * loads every row into mRecyclerViewItems before the adapter is attached. When no rows come back,
 * it shows the empty-state text. The inner adapter binds each row's name and circle-cropped
 * picture, and a tap finishes the screen with result code 10.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupUser extends AppCompatActivity {

    TextView emptyText;
    int TblID;
    private List<MsgType> mRecyclerViewItems = new ArrayList<MsgType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_user);
        emptyText = findViewById(R.id.EmptyText);

        if(getIntent().getExtras()!= null) {
            TblID = getIntent().getIntExtra("TblID",0);
        }

        RecyclerView myRecyclerView = findViewById(R.id.RecyclerViewID);
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Database
        SQLiteDatabase myDB = openOrCreateDatabase("FakeChatDB.db",MODE_PRIVATE,null);
        // The table name is built from TblID, so an id of 5 reads UTbl5. With no extras, TblID
        // stays 0 and UTbl0 is read.
        Cursor c = myDB.rawQuery("Select * from UTbl"+TblID,null);
        c.moveToFirst();
        // On an empty result, moveToFirst leaves the cursor after the last row, so this loop is
        // skipped and the list stays empty.
        while (!c.isAfterLast()){
            // Column 0 is skipped; columns 1 and 2 feed the GroupUsersList constructor.
            GroupUsersList groupUsersList = new GroupUsersList(c.getString(1),c.getString(2));
            mRecyclerViewItems.add(groupUsersList);
            c.moveToNext();
        }
        c.close();
        myDB.close();
        if(mRecyclerViewItems.size()<1){
            emptyText.setVisibility(View.VISIBLE);
        }

        myRecyclerView.setAdapter(new MyAdapter());
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_users_select, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

            // The cast holds because onCreate adds only GroupUsersList objects to this list.
            GroupUsersList groupUsersList = (GroupUsersList) mRecyclerViewItems.get(position);
            holder.Uname.setText(groupUsersList.getUname());
            Glide.with(SelectGroupUser.this).load(groupUsersList.getPicUri()).apply(RequestOptions.circleCropTransform()).into(holder.Upic);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The holder's current adapter position is sent rather than the position
                    // captured at bind time, so the result is the row's index in query order, e.g.
                    // 2 for the third row.
                    intent.putExtra("Uid",holder.getAdapterPosition());
                    setResult(10,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private View rootView;
            private TextView Uname;
            private ImageView Upic;

            ViewHolder(View userListView) {
                super(userListView);
                rootView = userListView;
                Uname = userListView.findViewById(R.id.Uname);
                Upic = userListView.findViewById(R.id.Upic);
            }
        }
    }
}
