/*
 * Full-screen call screen whose large background image and small circular image are both picked
 * through the Gallery activity. Each picker button first checks storage write permission and then
 * launches Gallery with request code 3 or 4. onActivityResult loads the returned GalleryPic string
 * into the matching view with Glide. Back is ignored, so endCall is the only exit in this code,
 * and it returns result 9.
 */
package com.dallalix.fakechat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VideoCall extends AppCompatActivity {

    ImageView imageView,smallImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imageView = findViewById(R.id.imageView);
        smallImg = findViewById(R.id.smallImg);
    }

    public void endCall(View view) {
        setResult(9,new Intent()); // 9 for end call.
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * On API 23 and later without the permission, the system prompt is shown and false is
     * returned. The tap that asked for permission therefore launches nothing, and the user must
     * tap again after granting it.
     */
    private Boolean checkPermission(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if(checkSelfPermission(permission[0])!= PackageManager.PERMISSION_GRANTED){
                // not have permission
                ActivityCompat.requestPermissions(this, permission, 1);
                return false;
            }else {

                return true;
            }
        }else {

            return true;
        }
    }

    public void setLargImg(View view) {
        if (checkPermission()){
            startActivityForResult(new Intent(this,Gallery.class),3);// 3 for large bg img
        }
    }

    public void setSmallImg(View view) {
        if (checkPermission()){
            startActivityForResult(new Intent(this,Gallery.class),4); // 4 for small img.
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For either request, only result code 3 is handled. The large image is center-cropped to
        // fill the background.
        if(requestCode == 3 && resultCode == 3){
            // for Large bg img
            String uri = data.getStringExtra("GalleryPic");
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).centerCrop();
            Glide.with(this).load(uri).apply(options).into(imageView);

        }

        // The small image is circle-cropped, and like the large one it bypasses both Glide's disk
        // cache and its memory cache.
        if(requestCode == 4 && resultCode == 3){
            // for small img
            String uri = data.getStringExtra("GalleryPic");
            RequestOptions options = RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).circleCrop();
            Glide.with(this).load(uri).apply(options).into(smallImg);
        }
    }
}
