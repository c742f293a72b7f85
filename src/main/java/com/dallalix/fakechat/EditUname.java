/*
 * Activity that edits a name. It reuses the add-user layout and prefills the box from the
 * EnterName extra. Non-empty text is returned under Uname with result code 5, and back returns 0.
 * Nothing is written to the database here; the caller receives only the new text.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EditUname extends AppCompatActivity {
    EditText newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);
        newName = findViewById(R.id.getNewChatname);
        Button saveNewChatbtn = findViewById(R.id.saveNewChatbtn);
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            String setName = getIntent().getStringExtra("EnterName");
            newName.setText(setName);
        }
        saveNewChatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused, so a name of spaces alone is accepted
                // and returned.
                if (!newName.getText().toString().equals("")) {
                    String Name = newName.getText().toString();
                    Intent i = new Intent();
                    i.putExtra("Uname", Name);
                    setResult(5, i);
                    finish();
                } else
                    Toast.makeText(EditUname.this, "Plz Enter a Name.", Toast.LENGTH_SHORT).show();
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
