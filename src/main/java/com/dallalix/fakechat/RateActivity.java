/*
 * Shows a rating bar. rateDone opens the store page only for a rating above 4, and otherwise just
 * closes the screen.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RatingBar;

public class RateActivity extends AppCompatActivity {

    RatingBar simpleRatingBar;
    /**
     * Starts at 1 and follows the bar through the change listener, so an untouched bar counts as
     * 1.
     */
    float rating = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        simpleRatingBar=findViewById(R.id.ratingBar);
        simpleRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                RateActivity.this.rating=ratingBar.getRating();
            }
        });


    }

    public void rateDone(View view) {
        // Only ratings above 4 open the store page; for example, 5 opens it, while 4 only closes
        // the screen.
        if(rating>4){
            Intent it=new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fakechat"));
            startActivity(it);
            finish();
        }else{
            finish();
        }


    }
}
