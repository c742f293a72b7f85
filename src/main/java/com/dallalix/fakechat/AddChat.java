/*
 * Activity that lets the user name a new chat and inserts it as a row of ChatTables in
 * FakeChatDB.db. An optional isGroup extra from the starting intent is stored with the row. On
 * save, the next TableID is the last returned row's id plus one, or 1 when the table is empty. The
 * row also gets a default picture, "Active now" status texts and color c0. Result code 1 reports a
 * save and 0 a back press.
 */
package com.dallalix.fakechat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddChat extends AppCompatActivity{
    private EditText newName;
    /**
     * Stays 0 when the intent carries no extras; it is copied unchanged into the isGroup column.
     */
    private int isGroup = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chat);
        newName = findViewById(R.id.getNewChatname);
        Button saveNewChatbtn = findViewById(R.id.saveNewChatbtn);
        Bundle ext = getIntent().getExtras();
        if (ext != null)
            isGroup = getIntent().getIntExtra("isGroup", 0);
        saveNewChatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!newName.getText().toString().equals("")) {
                    String Name = newName.getText().toString();
                    // Builds an android.resource URI from the package name and the drawable's
                    // numeric id, and stores it as the chat's picture string.
                    String pic = "android.resource://" + getPackageName() +"/"+ R.drawable.maximum_lawhand;
                    SQLiteDatabase myChatsDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                    Cursor cur = myChatsDB.rawQuery("Select TableID from ChatTables", null);
                    // The new id comes from whichever row the query returns last; for example, if
                    // that row has TableID 4, the new chat gets 5.
                    cur.moveToLast();
                    // On an empty table there is no row to read, so the count is checked first and
                    // the else branch starts ids at 1.
                    if (cur.getCount() > 0) {
                        int TableID = cur.getInt(0) + 1;
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("MsgName", Name);
                            cv.put("TableID", TableID);
                            cv.put("MsgPic", pic);
                            cv.put("ActiveAgo", "Active now");
                            cv.put("ActiveTxt", "Active now");
                            cv.put("isGroup", isGroup);
                            cv.put("ChatColor","c0");
                            myChatsDB.insert("ChatTables", null, cv);
                        } catch (SQLException e) {
                            Toast.makeText(AddChat.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("MsgName", Name);
                            cv.put("TableID", 1);
                            cv.put("MsgPic", pic);
                            cv.put("ActiveAgo", "Active now");
                            cv.put("ActiveTxt", "Active now");
                            cv.put("isGroup", isGroup);
                            cv.put("ChatColor", "c0");
                            myChatsDB.insert("ChatTables", null, cv);
                        } catch (SQLException e) {
                            Toast.makeText(AddChat.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Cursor and database are closed on every save path, and result 1 is sent
                    // whether or not the insert succeeded.
                    cur.close();
                    myChatsDB.close();
                    setResult(1);
                    finish();
                } else
                    Toast.makeText(AddChat.this, "Plz Enter a Name.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Result 0 tells the caller that no chat was added.
        setResult(0);
        finish();
    }
}
