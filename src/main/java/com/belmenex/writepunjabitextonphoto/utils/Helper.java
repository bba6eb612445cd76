package com.belmenex.writepunjabitextonphoto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;

import com.belmenex.writepunjabitextonphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture work shared by the screens. chooseImage needs an Activity as the context.
 */
public class Helper {

    private Context mContext;

    public Helper(Context context) {
        mContext = context;
    }

    public String getAppName() {
        return mContext.getString(R.string.app_name);
    }

    /**
     * The folder of saved pictures, named after the app, made when missing.
     */
    public String getOutputPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), getAppName());
        dir.mkdirs();
        return dir.getPath();
    }

    public Bitmap getBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scales the bitmap to cover newHeight x newWidth, then crops the overflow evenly from both
     * sides.
     */
    public Bitmap getScaleCenterCropBitmap(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        float scale = Math.max((float) newWidth / sourceWidth, (float) newHeight / sourceHeight);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return dest;
    }

    /**
     * Writes the bitmap as a PNG and returns its path, or null when it cannot be written.
     */
    public String saveImage(Bitmap bitmap, String dir, String fileName) {
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    /**
     * The picked picture comes back to the activity's onActivityResult under requestCode.
     */
    public void chooseImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }
}
