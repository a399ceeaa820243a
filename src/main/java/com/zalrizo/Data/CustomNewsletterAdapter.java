/*
 * Shows one row per newsletter, filled only with that newsletter's title; the caller's list is
 * held as given, and its size sets the row count.
 */
package com.zalrizo.Data;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Model.Newsletter_;
import com.zalrizo.R;

import java.util.List;

public class CustomNewsletterAdapter extends RecyclerView.Adapter<CustomNewsletterAdapter.MyViewHolder> {
    private List<Newsletter_> newslettersList;


    /**
     * Holds the row's name, id and icon views, though binding fills only the name view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView user_name, inv_userID;
        ImageView User_icon;

        MyViewHolder(View view) {
            super(view);
            user_name = (TextView) view.findViewById(R.id.user_name);
            inv_userID = (TextView) view.findViewById(R.id.inv_userID);
            User_icon = (ImageView) view.findViewById(R.id.User_icon);

        }
    }


    public CustomNewsletterAdapter(List<Newsletter_> newslettersList) {
        this.newslettersList = newslettersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_newsletter_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Newsletter_ newsletter = newslettersList.get(position);
        // The title goes into the view named user_name; inv_userID and User_icon are left as the
        // layout defines them.
        holder.user_name.setText(newsletter.getTitle());
    }

    @Override
    public int getItemCount() {
        return newslettersList.size();
    }
}
