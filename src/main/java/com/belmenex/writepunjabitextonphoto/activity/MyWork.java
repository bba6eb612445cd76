/*
 * Shows saved pictures in a grid. Each onResume reloads the paths from the output folder on a
 * background task, reverses them, and shows them through MyWorkAdapter, or shows a no-data message
 * when the folder is empty. A tap opens ShareActivity for that path with "from" set to "work", and
 * a long press opens ImageGallery. Both record currPosition in a static field, which ImageGallery
 * reads together with the static bitmapPaths, so the gallery relies on this list being loaded and
 * in the same order.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.adapter.MyWorkAdapter;
import com.belmenex.writepunjabitextonphoto.utils.Helper;
import com.belmenex.writepunjabitextonphoto.utils.ImageUtilHelper;

import java.util.ArrayList;
import java.util.Collections;

public class MyWork extends Activity {

    public static ArrayList<String> bitmapPaths = new ArrayList<>();
    /**
     * Set to null while a reload runs and replaced once the new list is ready.
     */
    public static MyWorkAdapter adapter;
    public static int currPosition;
    Context mContext;
    TextView noData;
    private LinearLayout progressBar;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_mywork);
        mContext = MyWork.this;
        initViews();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded so a later gallery opens on this same picture.
                currPosition = position;
                Intent intent = new Intent(mContext, ShareActivity.class);
                // Read from the tapped grid's own list, which a reload in progress does not touch.
                intent.putExtra("path", (String) parent.getItemAtPosition(position));
                // "work" makes ShareActivity's back key return here normally instead of restarting
                // the home screen.
                intent.putExtra("from", "work");
                startActivity(intent);
            }
        });
        // A long press opens the gallery on that picture.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                currPosition = position;
                startActivity(new Intent(mContext, ImageGallery.class));
                return true;
            }
        });
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        grid = findViewById(R.id.grid);
        noData = findViewById(R.id.noData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up pictures that were added or deleted while another
        // screen was showing.
        new ImageLoadTask().execute();
    }

    public void goBack(View view) {
        onBackPressed();
    }

    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress view stays visible until onPostExecute runs on the main thread.
            progressBar.setVisibility(View.VISIBLE);
            adapter = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Helper helper = new Helper(mContext);
            bitmapPaths = ImageUtilHelper.loadImagesPath(helper.getOutputPath());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // A null list hides the progress view but sets no adapter and shows no message.
            if (bitmapPaths != null) {
                // Reversed in place on the static list, so ImageGallery later indexes the same
                // reversed order that the grid shows.
                Collections.reverse(bitmapPaths);
                if (bitmapPaths.size() > 0) {
                    adapter = new MyWorkAdapter(mContext, bitmapPaths);
                    adapter.notifyDataSetChanged();
                    grid.setAdapter(adapter);
                } else {
                    // An empty folder swaps the grid for the no-data text.
                    noData.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }
            }
        }
    }
}
