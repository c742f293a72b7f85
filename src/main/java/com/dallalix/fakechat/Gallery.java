/*
 * Lets the user pick one image from the device's external MediaStore and returns its file path to
 * the calling activity. Two tabs switch between a four-column grid of all images and a one-column
 * list of albums, built by grouping images by bucket name. Tapping an album refills the grid with
 * only that album's images. Each view change clears the shared item list, runs a new query into
 * the shared cursor field and installs a new adapter. Tapping a picture finishes with result code
 * 3 and the path in the "GalleryPic" extra.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private Cursor cursor;
    /**
     * True while the photo grid or album list is shown and false inside one album. onBackPressed
     * reads it to choose between going back to the album list and leaving the screen.
     */
    private boolean isTopLevel = true;
    /**
     * Holds the AddPictures or AddAlbums entries. The adapter reads both the view type and the
     * data from this list, so the list must be cleared and refilled before a new adapter is set.
     */
    private List<MsgType> mRecyclerViewItems = new ArrayList<>();
    private RequestOptions requestOptions = new RequestOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        requestOptions = requestOptions.transform(new RoundedCorners(50));

        TabLayout tbbar = findViewById(R.id.tab_layout);

        // Position 0 reloads the full photo grid and position 1 the album list. Any other
        // position, and reselecting the current tab, does nothing.
        tbbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        getPictures();
                        break;
                    case 1:
                        getAlbumPictures();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        recyclerView = findViewById(R.id.RecyclerViewID);
        recyclerView.setHasFixedSize(true);

        getPictures();
    }

    public void getPictures() {
        mRecyclerViewItems.clear();
        isTopLevel = true;

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        String[] projection = {MediaStore.Images.Media.DATA,};
        // Sorting by _ID descending puts the most recently inserted images first. Column 0 is the
        // file path because DATA is the only column in the projection.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID + " DESC");
        // A null cursor or zero rows leaves the list empty, so an empty grid is shown.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                AddPictures addPictures = new AddPictures(cursor.getString(0));
                mRecyclerViewItems.add(addPictures);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        // A fresh adapter is attached rather than notifying the old one, since the layout manager
        // and item kinds change along with the view.
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds albums by counting consecutive rows that share a bucket name. isTopLevel stays true,
     * so pressing back on this list closes the screen.
     */
    private void getAlbumPictures() {
        isTopLevel = true;

        mRecyclerViewItems.clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,};
        // Ascending order by bucket name puts all rows of one album next to each other, which the
        // grouping loop below depends on.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " ASC");
        if (cursor != null && cursor.getCount() > 0) {

            int BDisplayN = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            cursor.moveToFirst();
            // The first row's bucket name seeds the current album, so the first pass through the
            // loop never closes an album.
            String imgName = cursor.getString(BDisplayN);
            String imgLocation = "";
            int imgSize = 0;

            // Rows are sorted by album name; a change of name closes the previous album
            while (!cursor.isAfterLast()) {
                if (!TextUtils.equals(imgName, cursor.getString(BDisplayN))) {
                    // imgLocation and imgSize still hold the previous row's values here. So each
                    // album's preview is its last row in this ordering, and its size is its row
                    // count, passed as text.
                    AddAlbums addAlbums = new AddAlbums(imgName, imgLocation, imgSize + "");
                    mRecyclerViewItems.add(addAlbums);
                    imgName = cursor.getString(BDisplayN);
                    imgSize = 0;
                }
                // Worked case: names A, A, B give A a count of 1, then 2. B then closes A as (A,
                // second path, "2"), resets the count and raises it to 1, and the isLast branch
                // adds (B, third path, "1").
                imgSize++;
                imgLocation = cursor.getString(0);
                // The last row has no later name change to close its album, so the final album is
                // added here. A single-row result yields one album of size "1".
                if (cursor.isLast()) {
                    AddAlbums addAlbums = new AddAlbums(cursor.getString(BDisplayN), imgLocation, imgSize + "");
                    mRecyclerViewItems.add(addAlbums);
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows only images whose bucket name equals fileName, newest first, and sets isTopLevel to
     * false so that back returns to the album list.
     */
    public void callAlbmimgs(String fileName) {
        mRecyclerViewItems.clear();
        isTopLevel = false;

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,};
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID + " DESC");
        if (cursor != null && cursor.getCount() > 0) {

            int BDisplayN = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // TextUtils.equals treats two nulls as equal, so images with no bucket name match
                // a null album name.
                if (TextUtils.equals(fileName, cursor.getString(BDisplayN))) {
                    AddPictures addPictures = new AddPictures(cursor.getString(0));
                    mRecyclerViewItems.add(addPictures);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // Inside an album, back returns to the album list
        if (!isTopLevel) {
            getAlbumPictures();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Serves both item kinds from mRecyclerViewItems, choosing the layout and the binding by the
     * type each item reports.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return mRecyclerViewItems.get(position).getListItemType();
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {

                // Type_Galbums uses the album layout; Type_Gpics and any other type fall back to
                // the picture layout.
                case MsgType.Type_Galbums:
                    itemView = inflater.inflate(R.layout.gl_album, parent, false);
                    return new ViewHolder(itemView, viewType);

                case MsgType.Type_Gpics:
                    itemView = inflater.inflate(R.layout.gallery_img_list, parent, false);
                    return new ViewHolder(itemView, viewType);

            }
            // Reached only for view types other than the two cases above; onBindViewHolder then
            // binds nothing for them.
            itemView = inflater.inflate(R.layout.gallery_img_list, parent, false);
            return new ViewHolder(itemView, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            switch (getItemViewType(position)) {

                case MsgType.Type_Galbums:
                    // Items of type Type_Galbums are cast to AddAlbums, and the album-only
                    // ViewHolder fields are set only for this type.
                    final AddAlbums album = (AddAlbums) mRecyclerViewItems.get(position);

                    // Disk and memory caching are both turned off, so each bind decodes the file
                    // again.
                    Glide.with(Gallery.this)
                            .load(album.getFirstPic())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true))
                            .into(holder.MsgImg);

                    holder.AbText.setText(album.getAlbumName());
                    holder.TextSize.setText(album.getAlbumSize());

                    holder.albumRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refills this same activity with the album's images instead of
                            // starting a new screen.
                            callAlbmimgs(album.getAlbumName());
                        }
                    });
                    break;

                case MsgType.Type_Gpics:
                    final AddPictures addPictures = (AddPictures) mRecyclerViewItems.get(position);
                    Glide.with(Gallery.this)
                            .load(addPictures.getPictures())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true))
                            .into(holder.MsgImg);
                    holder.MsgImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("GalleryPic", addPictures.getPictures());
                            // Result code 3 is the value GroupChatSetting checks for both member
                            // pictures and group pictures.
                            setResult(3, returnIntent);
                            finish();
                        }
                    });

                    break;

                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View albumRow;
            private TextView AbText, TextSize;
            private ImageView MsgImg;

            ViewHolder(View itemView, int viewType) {
                super(itemView);
                MsgImg = itemView.findViewById(R.id.imageView);
                // Album-only fields are looked up only for album holders and stay null on picture
                // holders. RecyclerView reuses a holder only within its own view type, so a
                // picture holder never reaches the album branch.
                if (viewType == MsgType.Type_Galbums) {
                    albumRow = itemView;
                    AbText = itemView.findViewById(R.id.textAlbum);
                    TextSize = itemView.findViewById(R.id.textSizee);
                }
            }
        }
    }
}
