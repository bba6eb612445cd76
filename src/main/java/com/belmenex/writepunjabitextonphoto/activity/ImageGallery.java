/*
 * Shows saved pictures in a pager with share and delete buttons. onCreate starts ImageLoadTask.
 * The task clears the adapter, then on a background thread reloads the output folder's paths into
 * this class's static list. After that it builds a GalleryAdapter from MyWork.bitmapPaths and
 * opens on MyWork.currPosition. Share and delete index MyWork.bitmapPaths by the pager's current
 * page, so the pages and that list must stay in the same order. Deleting removes the file and the
 * page, and returns to the home screen once no pages remain.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belmenex.writepunjabitextonphoto.MainActivity;
import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.adapter.GalleryAdapter;
import com.belmenex.writepunjabitextonphoto.utils.Helper;
import com.belmenex.writepunjabitextonphoto.utils.ImageUtilHelper;

import java.util.ArrayList;

public class ImageGallery extends Activity {

    /**
     * Static list that the load task fills from the output folder.
     */
    public static ArrayList<String> bitmapPaths = new ArrayList<>();
    Context mContext;
    ViewPager imagePager;
    /**
     * Page chosen by the last share or delete tap; the confirm dialog reads it later.
     */
    int position;
    ImageView share, delete;
    GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_image_gallery);
        mContext = ImageGallery.this;
        initViews();
        new ImageLoadTask().execute();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = imagePager.getCurrentItem();
                // The current page number is used as an index into MyWork's list to pick the file
                // to share.
                ImageUtilHelper.shareBitmapImage(mContext, MyWork.bitmapPaths.get(position));
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved in the field so the dialog deletes the page that was current when delete
                // was tapped. Until the pages are loaded there is nothing to delete.
                if (adapter == null) return;
                position = imagePager.getCurrentItem();
                deletePicture();
            }
        });
    }

    private void initViews() {
        imagePager = findViewById(R.id.imagePager);
        share = findViewById(R.id.imgShare);
        delete = findViewById(R.id.imgDelete);
    }

    /**
     * Only "Yes" deletes, and it uses the position saved when delete was tapped, not the page
     * showing when the dialog is answered.
     */
    public void deletePicture() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Are you sure want to delete this picture permenantly?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteImage(position);
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Removes the file first, then its page, then picks a valid page to show.
     */
    private void deleteImage(int pos) {
        ImageUtilHelper.deleteImage(mContext, MyWork.bitmapPaths.get(pos));
        int position = adapter.removeView(imagePager, pos);
        // When the returned index equals the new count, it is past the last page, so it steps back
        // one. For example, a count of 2 and a returned 2 show page 1.
        if (position == adapter.getCount()) {
            position--;
        }
        imagePager.setCurrentItem(position);
        int count = adapter.getCount();
        // With no pages left, MainActivity is started with CLEAR_TOP, so the screens stacked above
        // it are closed.
        if (count < 1) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A null adapter during loading makes the delete button do nothing until the pager is
            // filled.
            adapter = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Helper helper = new Helper(mContext);
            // Runs off the main thread; the views are only touched in onPostExecute.
            bitmapPaths = ImageUtilHelper.loadImagesPath(helper.getOutputPath());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new GalleryAdapter(mContext, MyWork.bitmapPaths);
            adapter.notifyDataSetChanged();
            imagePager.setAdapter(adapter);
            // Opens on the picture that was tapped in MyWork's grid.
            imagePager.setCurrentItem(MyWork.currPosition);
        }
    }
}
