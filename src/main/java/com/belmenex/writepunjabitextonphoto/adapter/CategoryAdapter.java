/*
 * Fills a grid with category names from item_category tiles and hands a tapped tile's position to
 * the listener. The list is kept as given, so that position indexes the caller's own list.
 * onBindViewHolder sets only the text, and the click is wired once per holder rather than on every
 * bind.
 */
package com.belmenex.writepunjabitextonphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.RVClickListener;
import com.belmenex.writepunjabitextonphoto.model.Category;

import java.util.ArrayList;

/**
 * One grid tile per category, showing its name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Category> categories;
    private RVClickListener listener;

    public CategoryAdapter(Context context, ArrayList<Category> categories, RVClickListener listener) {
        this.mContext = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout's own size params apply and
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_category must itself be a TextView, or this cast fails.
            name = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when clicked, so it matches the list as it
                    // currently stands.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
