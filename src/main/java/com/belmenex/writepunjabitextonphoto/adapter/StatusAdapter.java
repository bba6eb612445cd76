/*
 * Lists the statuses of one category as rows built from item_status, and reports the tapped row's
 * position to the listener. The holder keeps the row's TextView and sets its click once. Binding
 * only replaces the text, so a recycled row shows the status of its new position.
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
import com.belmenex.writepunjabitextonphoto.model.Status;

import java.util.ArrayList;

/**
 * One row per status, showing its text.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Status> statuses;
    private RVClickListener listener;

    public StatusAdapter(Context context, ArrayList<Status> statuses, RVClickListener listener) {
        this.mContext = context;
        this.statuses = statuses;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself later.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.status.setText(statuses.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_status has to be the TextView itself for this cast to hold.
            status = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches statuses as currently
                    // held.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
