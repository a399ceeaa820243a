/*
 * Shows a list of Message records as rows of the custom_message_item layout, each with the
 * sender's full name, the sender id and a picture. onCreateViewHolder inflates a row and caches
 * its three views in a MyViewHolder. onBindViewHolder fills them from the message at the row's
 * position, and getItemCount follows the size of the list.
 */
package com.zalrizo.Data;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Model.Message;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomMessageAdapter  extends RecyclerView.Adapter<CustomMessageAdapter.MyViewHolder>{

    /**
     * Stored by reference, so the adapter shows whatever the caller's list holds when a row is
     * bound.
     */
    private List<Message> messagesList;

    public CustomMessageAdapter(List<Message> messagesList){
        this.messagesList = messagesList;
    }

    /**
     * Finds the name, id and picture views once per inflated row, so binds reuse them as rows
     * scroll.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView user_name, inv_userID;

        ImageView User_icon;
        MyViewHolder(View view) {
            super(view);

            user_name         = (TextView) view.findViewById(R.id.user_name);
            inv_userID        = (TextView) view.findViewById(R.id.inv_userID);
            User_icon         = (ImageView) view.findViewById(R.id.User_icon);

        }
    }
    @Override
    public CustomMessageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_message_item,parent,false);
        return new CustomMessageAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(CustomMessageAdapter.MyViewHolder holder, int position) {
        Message message = messagesList.get(position);
        // The first name and the last name are joined by one space.
        holder.user_name.setText(message.getSenderFirstname()+" "+message.getSenderLastname());
        holder.inv_userID.setText(message.getSendId());

        // A null or empty URL shows the dummy drawable without Picasso. Any other URL is loaded by
        // Picasso, which shows the same drawable while loading and when the load fails.
        String imageUrl = message.getSenderImg();
        if(imageUrl == null)
        {
            holder.User_icon.setImageResource(R.drawable.dummy);

        }else
        if(imageUrl.equals(""))
        {
            holder.User_icon.setImageResource(R.drawable.dummy);
        }else
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP){
            Picasso.with(FacebookSdk.getApplicationContext())
                    .load(imageUrl)
                    .placeholder((FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)))
                    .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                    .into(holder.User_icon);

        }else{
            Picasso.with(FacebookSdk.getApplicationContext())
                    .load(imageUrl)
                    .placeholder((FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)))
                    .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                    .into(holder.User_icon);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return messagesList.size();
    }
}
