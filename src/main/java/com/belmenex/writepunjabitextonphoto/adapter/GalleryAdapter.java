package com.belmenex.writepunjabitextonphoto.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A page per saved picture. The list is the caller's own, so removeView drops the path there too.
 */
public class GalleryAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> paths;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Drops the page at position and its path, and lays the pager out anew. Returns position.
     */
    public int removeView(ViewPager pager, int position) {
        pager.setAdapter(null);
        paths.remove(position);
        pager.setAdapter(this);
        return position;
    }
}
