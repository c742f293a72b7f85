/*
 * Shows a screenshot image file whose path arrives in the SSLink extra and lets the user share it.
 * On API 23 and above, tapping the share image first checks storage read and write permission.
 * Only when both are granted does it copy the file into the media store and open a share chooser
 * for the resulting content URI. The progress bar is visible while this runs and is hidden on
 * failure or when the chooser returns through onActivityResult with request code 3.
 */
package com.dallalix.fakechat;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;

public class ScreenShot extends AppCompatActivity {

    /**
     * Set only when SSLink is present; the share handler reads its path.
     */
    File file;
    ProgressBar pB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        ImageView sSimg = findViewById(R.id.ssimg);
        ImageView shairImg = findViewById(R.id.shareSS);
        pB=findViewById(R.id.progressBar);
        // Hidden until a share starts.
        pB.setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            String dataname = getIntent().getStringExtra("SSLink");
            file=new File(dataname);
            Glide.with(this).load(file).into(sSimg);
        }

        shairImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean permiDone = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    int isDone = checkSelfPermission(PERMISSIONS[0]);
                    int isDone2 = checkSelfPermission(PERMISSIONS[1]);
                    // If either permission is missing, both are requested and this tap ends
                    // without sharing. With no handler for request code 1 here, the user taps
                    // again after granting.
                    if (isDone != PackageManager.PERMISSION_GRANTED || isDone2 != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ScreenShot.this, PERMISSIONS, 1);
                        permiDone = false;
                    }
                }

                if (permiDone) {

                    // The bar stays visible until the chooser returns with request code 3, or the
                    // tap ends without sharing.
                    pB.setVisibility(View.VISIBLE);
                    String savedURL="";
                    ContentResolver cr = getContentResolver();
                    String frName=file.getAbsolutePath();

                    // Makes sure DCIM/Camera exists under external storage; ImgFile is not used
                    // after this block.
                    File ImgFile = Environment.getExternalStorageDirectory();
                    if (ImgFile != null) {
                        ImgFile = new File(ImgFile, "DCIM/Camera");
                        if (!ImgFile.exists()) ImgFile.mkdirs();
                    }

                    try {

                        // insertImage copies the file into the media store and returns a content
                        // URI string, or null if the insert fails. It throws FileNotFoundException
                        // when the file cannot be read.
                        savedURL = MediaStore.Images.Media.insertImage(cr, frName, null,null);
                        if (savedURL == null) {
                            pB.setVisibility(View.GONE);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_STREAM,Uri.parse(savedURL));
                        // Lets the receiving app read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Request code 3 is the one onActivityResult waits for to hide the
                        // progress bar.
                        startActivityForResult(Intent.createChooser(intent, "Share"),3);

                    } catch (FileNotFoundException e) {
                        // Shows the exception text itself as the toast message.
                        Toast.makeText(ScreenShot.this, ""+e, Toast.LENGTH_SHORT).show();
                        pB.setVisibility(View.GONE);
                    }


                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result from the chooser, whether shared or cancelled, hides the bar.
        if(requestCode==3){
            pB.setVisibility(View.GONE);
        }
    }
}
