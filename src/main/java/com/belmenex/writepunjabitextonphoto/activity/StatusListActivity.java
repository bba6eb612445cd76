/*
 * Lists the statuses stored under one category and opens the chosen one for editing. onCreate
 * takes the category from the intent, loads its statuses through DBHelper, and shows the category
 * as the title. A tap passes only the status text to ShayriEditActivity, so that screen starts
 * from its default style values with no background. This list is then finished.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.RVClickListener;
import com.belmenex.writepunjabitextonphoto.adapter.StatusAdapter;
import com.belmenex.writepunjabitextonphoto.model.Status;
import com.belmenex.writepunjabitextonphoto.utils.DBHelper;

import java.util.ArrayList;

public class StatusListActivity extends Activity {

    RecyclerView mStatuses;
    /**
     * Replaced in onCreate by the list from DBHelper. The click listener indexes this field by the
     * tapped position.
     */
    ArrayList<Status> statuses = new ArrayList<>();
    Context mContext;
    StatusAdapter adapter;
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_status_list);
        mContext = this;
        String category = getIntent().getStringExtra("category");
        statuses = DBHelper.getAllStatus(mContext, category);
        ui();

        mTitle.setText(category);
        adapter = new StatusAdapter(mContext, statuses, new RVClickListener() {
            @Override
            public void onItemClick(int position) {
                String s = statuses.get(position).getStatus();
                Intent in = new Intent(mContext, ShayriEditActivity.class);
                in.putExtra("status", s);
                startActivity(in);
                finish();
            }
        });
        mStatuses.setAdapter(adapter);

    }

    private void ui() {
        mTitle = findViewById(R.id.tv_toolbar_title);
        mStatuses = findViewById(R.id.rv_status);
        // A grid with a span count of 1 lays the statuses out in a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1);
        mStatuses.setLayoutManager(mLayoutManager);
    }

    public void goBack(View v) {
        onBackPressed();
    }
}
