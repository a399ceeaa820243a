package com.zalrizo.Data;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Model.Supporter_Link;
import com.zalrizo.R;

import java.util.List;

/**
 * Lists Supporter_Link items, one row per list entry, with each row inflated from
 * custom_supporterlink_item. The holder looks up three views when a row view is created, and
 * binding then sets only the user_name text to the link's title. The adapter keeps the caller's
 * list by reference, so the list must not be null, and later changes to it appear only after the
 * caller notifies the adapter.
 */
public class CustomSupporterLinkAdapter extends RecyclerView.Adapter<CustomSupporterLinkAdapter.MyViewHolder> {

    private List<Supporter_Link> linksList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView user_name;
        ImageView User_icon;
        public TextView inv_userID;

        MyViewHolder(View view) {
            super(view);
            user_name = (TextView) view.findViewById(R.id.user_name);
            inv_userID = (TextView) view.findViewById(R.id.inv_userID);
            User_icon = (ImageView) view.findViewById(R.id.User_icon);
        }
    }
    public CustomSupporterLinkAdapter(List<Supporter_Link> linksList) {

        this.linksList = linksList;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_supporterlink_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // RecyclerView passes a position from 0 to getItemCount() - 1.
        Supporter_Link link = linksList.get(position);

        holder.user_name.setText(link.getTitle());

    }

    @Override
    public int getItemCount() {
        return linksList.size();
    }
}
