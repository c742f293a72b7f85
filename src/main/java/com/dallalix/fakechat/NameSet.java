/*
 * Lets the user enter a contact name, an activity status line and a color, then returns them to
 * the caller with result code 5. onCreate fills the name from an EnterName extra when present. The
 * radio buttons and color images call onRadioButtonClicked and colorSelector from the layout, and
 * these update the fields that SaveBtn reads.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

public class NameSet extends AppCompatActivity {

    EditText tx,activtText;
    /**
     * Defaults match the Active now choice and color c0, so saving without touching them returns
     * those values.
     */
    String Activeago="Active now";
    ImageView clrImg=null;
    String selectedClr="c0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_set);

        tx= findViewById(R.id.enterName);
        activtText= findViewById(R.id.activeText);

        if (getIntent().getExtras() != null) {
            String dataname = getIntent().getStringExtra("EnterName");
            tx.setText(dataname);
        }
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.RbActive:
                if (checked) {
                    activtText.setText("Active now");
                }
                // Activeago is set whether or not the button is checked. The text field changes
                // only on check and can then be edited, so ActiveTxt may differ from Activeago.
                Activeago = "Active now";
                break;
            case R.id.RbActiveAgo:
                if (checked) {
                    activtText.setText("Active 2 hours ago");
                }
                Activeago = "Active 2 hours ago";
                break;
        }
    }

    public void SaveBtn(View view) {
        Intent intent = new Intent();
        if (!tx.getText().toString().isEmpty() ) {
            intent.putExtra("Activeago",Activeago);
            intent.putExtra("ActiveTxt",activtText.getText().toString());
            intent.putExtra("GetName", tx.getText().toString());
            intent.putExtra("selectedClr",selectedClr);
            // Result code 5 tells the caller a name was saved; an empty name keeps this activity
            // open with a toast.
            setResult(5, intent);
            finish();
        } else {
            Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show();
        }

    }

    public void colorSelector(View v){
        ImageView img=(ImageView)v;
        img.setImageResource(R.drawable.tick);
        if(clrImg!=null){
            // Clears the tick from the previous image unless the same image was tapped again.
            if(clrImg!=v){
                clrImg.setImageDrawable(null);
            }
        }
        clrImg=img;
        // The color key is the tapped view's resource entry name; for example, an image with id c0
        // gives "c0".
        selectedClr=getResources().getResourceEntryName(v.getId());
    }
}
