/*
 * Form that collects a voice message duration as free text plus a sent or received choice, and
 * returns both to the caller with result code 10. The radio handler only updates msgType, which
 * SaveBtn reads when the user saves.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

public class VoiceActivity extends AppCompatActivity {

    private EditText edtTxt;
    /**
     * 0 matches RsendID and 1 matches RrecID; the value stays 0 until RrecID is checked.
     */
    private int msgType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);

        edtTxt = findViewById(R.id.timeID);

    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.RrecID:
                if (checked) {
                    msgType = 1;
                }
                break;
            case R.id.RsendID:
                if (checked) {
                    msgType = 0;
                }
                break;
        }
    }

    public void SaveBtn(View view) {
        // Only empty text is refused: a toast appears and the screen stays open. Any other text,
        // such as 0:45, is returned unparsed as VoiceTime.
        if(!edtTxt.getText().toString().equals("")) {
            Intent intent = new Intent();
            intent.putExtra("VoiceTime", edtTxt.getText().toString());
            intent.putExtra("MsgType", msgType);
            setResult(10, intent);
            finish();
        }
        else{
            Toast.makeText(this, "Plz set time.", Toast.LENGTH_SHORT).show();
        }
    }
}
