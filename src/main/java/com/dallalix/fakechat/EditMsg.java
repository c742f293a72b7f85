/*
 * Activity that edits a message's text. It prefills the box from the EnterName extra. On save it
 * returns the text under Uname, together with the unchanged iD extra, with result 11, so the
 * caller can tell which message to update. Empty text is refused with a toast, and back returns 0.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EditMsg extends AppCompatActivity {
    private EditText newName;
    /**
     * Defaults to 0 without extras and is never changed here; it is only echoed back.
     */
    private int iD = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_msg);
        newName = findViewById(R.id.getNewChatname);
        Button saveNewChatbtn = findViewById(R.id.saveNewChatbtn);
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            String setdMsg = getIntent().getStringExtra("EnterName");
            iD = getIntent().getIntExtra("iD", 0);
            newName.setText(setdMsg);
        }
        saveNewChatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused; text of spaces alone passes.
                if (!newName.getText().toString().equals("")) {
                    String msg = newName.getText().toString();
                    Intent i = new Intent();
                    i.putExtra("Uname", msg);
                    i.putExtra("iD",iD);
                    setResult(11, i);
                    finish();
                } else
                    Toast.makeText(EditMsg.this, "Plz write some text.", Toast.LENGTH_SHORT).show();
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
