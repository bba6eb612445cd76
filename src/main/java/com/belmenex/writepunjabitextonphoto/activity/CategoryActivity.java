/*
 * Lists the categories from Constants.getCategories in a two-column grid with spacing between
 * cells. A tap passes the trimmed category name as the "category" extra to StatusListActivity,
 * then finishes this screen, so back from the status list does not return here.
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

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.RVClickListener;
import com.belmenex.writepunjabitextonphoto.adapter.CategoryAdapter;
import com.belmenex.writepunjabitextonphoto.model.Category;
import com.belmenex.writepunjabitextonphoto.utils.Constants;
import com.belmenex.writepunjabitextonphoto.utils.RVGridSpacing;

import java.util.ArrayList;

public class CategoryActivity extends Activity {

    private Context mContext;
    private RecyclerView mCategory;
    private ArrayList<Category> categoryList = new ArrayList<>();
    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_category);
        mContext = CategoryActivity.this;
        // The list is replaced before ui() runs, so the adapter and the click handler both read
        // this same list.
        categoryList = Constants.getCategories();
        ui();
    }

    private void ui() {
        mCategory = findViewById(R.id.rv_category);
        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.category_padding);
        // The span count of 2 matches the GridLayoutManager below; if one changes without the
        // other, the spacing is computed for the wrong column count.
        RVGridSpacing itemDecoration = new RVGridSpacing(2, spacing, true);
        mCategory.addItemDecoration(itemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mCategory.setLayoutManager(gridLayoutManager);
        adapter = new CategoryAdapter(mContext, categoryList, new RVClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes categoryList, the list handed to the adapter, so both must
                // stay in the same order.
                String categoryName = categoryList.get(position).getName().trim();
                Intent intent = new Intent(mContext, StatusListActivity.class);
                intent.putExtra("category", categoryName);
                startActivity(intent);
                // Finishing removes this screen from the back stack once the status list opens.
                finish();
            }
        });
        mCategory.setAdapter(adapter);
    }


    /**
     * Lets a layout button share the same path as the system back key.
     */
    public void goBack(View view) {
        onBackPressed();
    }
}
