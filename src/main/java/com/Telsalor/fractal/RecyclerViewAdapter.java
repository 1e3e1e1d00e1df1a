/*
 * Fills a RecyclerView grid. Each cell inflates item_image, whose root must be an ImageView, and
 * Glide loads the URL at that position into it. A tap calls showInterstitial on the context, so
 * the context must be a SecongPage or the cast fails. It then starts WallpaerPagerActivity with
 * the whole URL list under "list" and the tapped index under "pos".
 */
package com.Telsalor.fractal;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One grid cell per image URL. A tap counts towards SecongPage's interstitial and opens the pager
 * on that image over the whole list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> imgList;

    public RecyclerViewAdapter(Context context, ArrayList<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(imgList.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SecongPage) context).showInterstitial();
                Intent intent = new Intent(context, WallpaerPagerActivity.class);
                intent.putExtra("list", imgList);
                // The position is read when the tap happens, not when the cell is bound, so it
                // stays right if items have moved since. It is RecyclerView.NO_POSITION, -1, if
                // the item has been removed.
                intent.putExtra("pos", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // This throws ClassCastException if the root of item_image is not an ImageView.
            image = (ImageView) itemView;
        }
    }
}
