/*
 * Full-screen voice call screen that shows the image and name from the launching intent and a
 * running mm:ss call timer. onCreate records StartTime and posts runnable on handler. Each run
 * recomputes the elapsed time from StartTime and reposts itself. endCall and onDestroy both remove
 * the pending runnable, and the back button does nothing.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VoiceCall extends AppCompatActivity {

    TextView timeText;
    long MillisecondTime,StartTime,TimeBuff,UpdateTime = 0L ;

    Handler handler;
    int Seconds, Minutes, MilliSeconds ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView imageView = findViewById(R.id.imageView);
        ImageView smallImageView = findViewById(R.id.smallImg);
        TextView nameText = findViewById(R.id.NameText);
        timeText = findViewById(R.id.timeText);

        // add bgImg and name
        if(getIntent().getExtras()!= null) {
            String bgImg = getIntent().getStringExtra("bgImg");
            String name = getIntent().getStringExtra("name");
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true);
            RequestOptions options1 = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true);
            Glide.with(this).load(bgImg).apply(options).into(imageView);
            // The same bgImg extra is loaded twice: full size into the background and
            // circle-cropped into the small view. Without extras, both images and the name keep
            // their layout values.
            Glide.with(this).load(bgImg).apply(options1).into(smallImageView);
            nameText.setText(name);

        }

        // start on call timer
        handler = new Handler() ;
        // uptimeMillis is the timer's base, so each tick subtracts this value to get the time
        // spent on the call.
        StartTime = SystemClock.uptimeMillis();
        handler.postDelayed(runnable, 0);
    }

    public void endCall(View view) {
        handler.removeCallbacks(runnable);
        setResult(9,new Intent()); // 9 for end call.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without End Call stops its ticks here.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    public Runnable runnable = new Runnable() {

        public void run() {

            MillisecondTime = SystemClock.uptimeMillis() - StartTime;

            UpdateTime = TimeBuff + MillisecondTime;

            // Worked example: an UpdateTime of 125430 ms gives 125 s, then 2 min and 5 s, shown as
            // 02:05. Minutes do not wrap, so 3700000 ms shows 61:40.
            Seconds = (int) (UpdateTime / 1000);

            Minutes = Seconds / 60;

            Seconds = Seconds % 60;

            MilliSeconds = (int) (UpdateTime % 1000);

            timeText.setText(String.format("%02d", Minutes) + ":"
                    + String.format("%02d", Seconds));

            // A delay of 0 reposts the tick at once, so the text is refreshed on every pass of the
            // main looper until the callbacks are removed.
            handler.postDelayed(this, 0);
        }

    };
}
