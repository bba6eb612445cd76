/*
 * Lists background drawables as square thumbnails built in code rather than inflated, and reports
 * a tapped one by its position. onCreateViewHolder makes a cropped ImageView, the holder wires its
 * click to the listener once, and onBindViewHolder only swaps the drawable for the array entry at
 * that position.
 */
package com.belmenex.writepunjabitextonphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmenex.writepunjabitextonphoto.RVClickListener;
import com.belmenex.writepunjabitextonphoto.utils.DisplayHelper;

/**
 * One thumbnail per drawable of the array.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {

    private Context mContext;
    private int[] backgrounds;
    private RVClickListener listener;

    public BackgroundAdapter(Context context, int[] backgrounds, RVClickListener listener) {
        this.mContext = context;
        this.backgrounds = backgrounds;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // 56 dp in pixels, for example 112 at density 2.0, used for both sides so each tile is
        // square.
        int size = DisplayHelper.dpToPx(mContext, 56);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // setMargins takes pixels, so this gap is 4 px at every screen density, not 4 dp.
        params.setMargins(4, 4, 4, 4);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.thumbnail.setImageResource(backgrounds[position]);
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the item's position at the moment of the tap, not
                    // the one it was bound at.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
