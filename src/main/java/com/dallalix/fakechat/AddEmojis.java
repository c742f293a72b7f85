/*
 * Activity that shows a four-column grid of emoji drawables and returns the tapped one to its
 * caller. onCreate looks up drawables named z1 through z276 by name, and the inner adapter loads
 * each resource id into a cell with Glide. A tap puts an android.resource URI for that id under
 * the EmojiUrl extra and finishes with result code 8.
 */
package com.dallalix.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AddEmojis extends AppCompatActivity {
    private List<Integer> mRecyclerViewItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emojis);
        RecyclerView mRecyclerView = findViewById(R.id.RecyclerViewID);
        // Fixed size lets RecyclerView skip re-measuring itself when its contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        // The bound is exclusive, so there are 276 entries; getIdentifier returns 0 for a name
        // with no drawable, and that 0 stays in the list.
        for(int i = 1;i < 277;i++)
            mRecyclerViewItems.add(getResources().getIdentifier("z" + i, "drawable", getPackageName()));
        MyAdapter mAdapter = new MyAdapter(mRecyclerViewItems);
        mRecyclerView.setAdapter(mAdapter);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<Integer> mRecyclerViewItems;
        MyAdapter(List<Integer> recyclerViewItems) {
            // Keeps a reference to the activity's list rather than a copy.
            mRecyclerViewItems = recyclerViewItems;
        }
        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_list, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position){
            // Disk and memory caching are both off, so each bind decodes the resource again.
            Glide.with(getApplicationContext())
                    .load(mRecyclerViewItems.get(position))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(holder.emojis);
            holder.emojis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.putExtra("EmojiUrl","android.resource://"+getPackageName()+"/"+mRecyclerViewItems.get(holder.getAdapterPosition()));
                    setResult(8,i);
                    finish();
                }
            });
        }
        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView emojis;
            ViewHolder(View itemView) {
                super(itemView);
                emojis = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
