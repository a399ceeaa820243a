/*
 * Shows a list of Message objects as meeting rows with the sender's name and id, an optional date
 * and time, a colour-coded status label and the sender's picture. onCreateViewHolder inflates
 * custom_test_item, and MyViewHolder looks up the row's views once when the row view is created.
 * onBindViewHolder then fills those views from the Message at the given position, because
 * RecyclerView reuses a row view for other positions as the list scrolls.
 */
package com.zalrizo.Data;

import android.os.Build;
import android.support.v4.content.ContextCompat;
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

public class CustomMeetingAdapter extends RecyclerView.Adapter<CustomMeetingAdapter.MyViewHolder>
{

    /**
     * The caller's list itself is stored, not copied, so changes to it reach the screen only after
     * the caller notifies the adapter.
     */
    private List<Message> meetingsList;

    /**
     * Holds the views found once per row view, so binding a reused row does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView User_icon;
        TextView user_name;
        TextView date;
        TextView status;
        TextView location;
        TextView inv_userID;

        MyViewHolder(View view)
        {
            super(view);
            user_name = (TextView) view.findViewById(R.id.user_name);
            status = (TextView) view.findViewById(R.id.status);
            inv_userID = (TextView) view.findViewById(R.id.inv_userID);
            date = (TextView) view.findViewById(R.id.date);
            location = (TextView) view.findViewById(R.id.location);
            User_icon = (ImageView) view.findViewById(R.id.User_icon);
        }
    }

    public CustomMeetingAdapter(List<Message> meetingsList)
    {
        this.meetingsList = meetingsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemView = LayoutInflater.from((parent).getContext())
                .inflate(R.layout.custom_test_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        Message meeting = meetingsList.get(position);
        // String concatenation turns a null first or last name into the word "null" in the shown
        // name.
        holder.user_name.setText(meeting.getSenderFirstname() +" "+ meeting.getSenderLastname());
        holder.inv_userID.setText(meeting.getSendId());

        // The date view is shown only when a date exists, and hidden otherwise. A null time is
        // still appended and appears as "null".
        if(meeting.getDate() != null)
        {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(meeting.getDate() + " " + meeting.getTime());
        }
        else
            holder.date.setVisibility(View.GONE);

        String stat = meeting.getStatus();
        // getStatus must not be null, because a switch on a null String throws. "1" shows a green
        // Confirmed label, "2" a red Denied label, "4" a Changed label in the edittext colour, and
        // "0" hides the label. Any other value, such as "3", matches no case, so the label keeps
        // the text, colour and visibility left from the row the holder showed last.
        switch (stat){
            case "1":
                holder.status.setText("Confirmed");
                holder.status.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.green));
                holder.status.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.status.setText("Denied");
                holder.status.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.red));
                holder.status.setVisibility(View.VISIBLE);
                break;
            case "0":
                holder.status.setVisibility(View.GONE);
                break;
            case "4":
                holder.status.setText("Changed");
                holder.status.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.edittext));
                holder.status.setVisibility(View.VISIBLE);
                break;
        }

        // A null or empty image URL shows the dummy drawable without making a Picasso request. A
        // request still loading for the row's previous sender is cancelled first, so it cannot
        // land on this row.
        String imageUrl = meeting.getSenderImg();
        Picasso.with(FacebookSdk.getApplicationContext()).cancelRequest(holder.User_icon);
        if(imageUrl == null)
            holder.User_icon.setImageResource(R.drawable.dummy);
        else if(imageUrl.equals(""))
            holder.User_icon.setImageResource(R.drawable.dummy);
        else {
            // Context.getDrawable(int) exists from API 21, and Resources.getDrawable(int) serves
            // older releases. The test is strictly greater than LOLLIPOP, so API 21 itself also
            // takes the Resources branch. Both branches show the dummy drawable while the image
            // loads and again if the load fails.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(FacebookSdk.getApplicationContext())
                        .load(imageUrl).placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)) // optional
                        .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))         // optional
                        .into(holder.User_icon);
            }
            else{
                Picasso.with(FacebookSdk.getApplicationContext())
                        .load(imageUrl).placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)) // optional
                        .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))         // optional
                        .into(holder.User_icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, and the count follows its current size at each call.
        return meetingsList.size();
    }
}
