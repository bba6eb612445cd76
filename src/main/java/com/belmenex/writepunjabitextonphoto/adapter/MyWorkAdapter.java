/*
 * Serves a grid of saved pictures from a list of file paths. Each cell is a full-width ImageView
 * 100 dp tall, made once and then reused through convertView. Every getView call decodes its file
 * again, at reduced size.
 */
package com.belmenex.writepunjabitextonphoto.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belmenex.writepunjabitextonphoto.utils.DisplayHelper;

import java.util.ArrayList;

/**
 * A thumbnail per saved picture, for MyWork's grid.
 */
public class MyWorkAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> paths;

    public MyWorkAdapter(Context context, ArrayList<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A recycled view already has its size and crop set; only a new one needs them.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayHelper.dpToPx(mContext, 100)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A quarter of each side is enough for a thumbnail.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, a 2000 x 1600 photo decodes to 500 x 400, a sixteenth of the pixels.
        options.inSampleSize = 4;
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        return imageView;
    }
}
