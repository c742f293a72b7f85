/*
 * Activity that adds a named user with a default avatar URI as a row of a per-chat table in
 * FakeChatDB.db. The table name is UTbl followed by the TblID extra, so the caller picks whose
 * user list grows. Result 1 reports a save and 0 a back press.
 */
package com.dallalix.fakechat;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddNewUser extends AppCompatActivity {
    private EditText newName;
    /**
     * Stays 0 when no extras arrive, so the insert then targets UTbl0.
     */
    private int TblID = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);
        newName = findViewById(R.id.getNewChatname);
        Button saveNewChatbtn = findViewById(R.id.saveNewChatbtn);
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            TblID = getIntent().getIntExtra("TblID", 0);
        }
        saveNewChatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!newName.getText().toString().equals("")) {
                    String Name = newName.getText().toString();
                    String pic = "android.resource://" + getPackageName() + "/" + R.drawable.maximum_lawhand;
                    SQLiteDatabase myChatsDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("Uname", Name);
                        cv.put("PicUri", pic);
                        // The table name is built by concatenation, e.g. TblID 3 writes into
                        // UTbl3. A missing table makes insert return -1 instead of throwing.
                        myChatsDB.insert("UTbl"+TblID, null, cv);
                    } catch (SQLException e) {
                        Toast.makeText(AddNewUser.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Result 1 is sent even if the insert did not add a row.
                    myChatsDB.close();
                    setResult(1);
                    finish();
                } else
                    Toast.makeText(AddNewUser.this, "Plz Enter a Name.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }
}
