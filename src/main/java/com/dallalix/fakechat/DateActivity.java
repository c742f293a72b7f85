/*
 * Activity that builds a display string for a chosen date and time and returns it to its caller.
 * Radio buttons pick Daily, Monthly or Yearly mode and show the matching picker rows. setDate and
 * setTime open dialogs whose listeners store month, day, year, 12-hour hour, padded minute and
 * AM/PM in shared fields. Each change calls setRealDateTime to preview the text. DoneBtn returns
 * it under GetDate with result 6 once every field the mode needs is set.
 */
package com.dallalix.fakechat;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class DateActivity extends AppCompatActivity {
    /**
     * Indexed by the picker's zero-based month, so 0 gives Jan and 11 gives Dec.
     */
    public static final String[] MONTHS = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    /**
     * Maps a 24-hour value 0 to 23 to a 12-hour label. For example, 15 gives "3", and both 12
     * and 0 give "12".
     */
    public static final String[] Hours = new String[]{
            "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"
    };
    TextView datepickertext, timepickerText, DateAndTime;
    LinearLayout layoutDate, layoutTime;
    /**
     * These stay null until their picker is used, except AmPm, which starts empty. DTMode stays
     * null until a radio button is checked.
     */
    public String Hr, Min, AmPm = "", Mn, Dy, Yr, DTMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        datepickertext = findViewById(R.id.datepicktext);
        timepickerText = findViewById(R.id.timepicktext);
        layoutDate = findViewById(R.id.layoutSetDate);
        layoutTime = findViewById(R.id.layoutSetTime);
        DateAndTime = findViewById(R.id.DateAndTime);
    }

    /**
     * The dialog opens on today's date; only the listener below stores a chosen value.
     */
    public void setDate(View view) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(DateActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // For example, month index 2 and day 7 show as "Mar 7, " followed by the year.
                datepickertext.setText(MONTHS[monthOfYear] + " " + dayOfMonth + ", " + year);
                Yr = String.valueOf(year);
                Mn = MONTHS[monthOfYear];
                Dy = String.valueOf(dayOfMonth);
                setRealDateTime();
            }
        }, year, month, day);
        dpd.show();
    }

    public void setTime(View view) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(DateActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String ampm = "AM";
                // Hours 12 to 23 are PM, so 0 reads as 12 AM and 12 as 12 PM.
                if (selectedHour >= 12)
                    ampm = "PM";
                timepickerText.setText(Hours[selectedHour] + ":" + String.format("%02d", selectedMinute) + " " + ampm);
                Hr = Hours[selectedHour];
                // %02d pads single digits, so minute 5 becomes 05.
                Min = String.format("%02d", selectedMinute);
                AmPm = ampm;
                setRealDateTime();
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Fields not chosen yet show as the text null in the preview; only DoneBtn checks that they
     * are set.
     */
    public void setRealDateTime() {
        if (DTMode.equals("Daily"))
            DateAndTime.setText(Hr + ":" + Min + " " + AmPm);
        else if (DTMode.equals("Monthly"))
            DateAndTime.setText(Mn + " " + Dy + " AT " + Hr + ":" + Min + " " + AmPm);
        else if (DTMode.equals("Yearly"))
            DateAndTime.setText(Mn + " " + Dy + ", " + Yr + " AT " + Hr + ":" + Min + " " + AmPm);
    }

    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        // Only a button that is now checked acts. Daily hides the date row because its text uses
        // the time alone.
        switch (view.getId()) {
            case R.id.dailyRdBtn:
                if (checked) {
                    layoutDate.setVisibility(View.GONE);
                    layoutTime.setVisibility(View.VISIBLE);
                    DTMode = "Daily";
                    setRealDateTime();
                }
                break;
            case R.id.monthlyRdBtn:
                if (checked) {
                    layoutDate.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                    DTMode = "Monthly";
                    setRealDateTime();
                }
                break;
            case R.id.yearlyRdBtn:
                if (checked) {
                    layoutDate.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                    DTMode = "Yearly";
                    setRealDateTime();
                }
                break;
        }
    }

    /**
     * Each mode needs only the fields its text uses; for example, Daily accepts a time with no
     * date. A missing field or no chosen mode falls through to the toast, and the activity stays
     * open.
     */
    public void DoneBtn(View view) {
        Intent i = new Intent();
        if (DTMode != null) {
            if (DTMode.equals("Daily")) {
                if (Hr != null && Min != null && AmPm != null) {
                    i.putExtra("GetDate", Hr + ":" + Min + " " + AmPm);
                    setResult(6, i);
                    finish();
                    return;
                }
            } else if (DTMode.equals("Monthly")) {
                if (Hr != null && Min != null && AmPm != null && Mn != null && Dy != null) {
                    i.putExtra("GetDate", Mn + " " + Dy + " AT " + Hr + ":" + Min + " " + AmPm);
                    setResult(6, i);
                    finish();
                    return;
                }
            } else if (DTMode.equals("Yearly")) {
                if (Hr != null && Min != null && AmPm != null && Mn != null && Dy != null && Yr != null) {
                    // Yearly text reads like "Mar 7, <year> AT 3:05 PM", the same format as the
                    // preview.
                    i.putExtra("GetDate", Mn + " " + Dy + ", " + Yr + " AT " + Hr + ":" + Min + " " + AmPm);
                    setResult(6, i);
                    finish();
                    return;
                }
            }
        }
        Toast.makeText(this, "Set Date & Time properly", Toast.LENGTH_SHORT).show();
    }
}
