/*
 * Binds a list of Confirmed meeting records to rows of the custom_meeting_item layout in a
 * RecyclerView. onCreateViewHolder inflates a row and wraps it in a MyViewHolder that looks up its
 * child views once. onBindViewHolder then fills those views from the record at the row's position:
 * it hides location, date and status when they do not apply and loads the sender's picture with
 * Picasso. getItemCount reports the list's size, so the list given to the constructor is the only
 * source of rows.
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

import com.zalrizo.Model.Confirmed;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomMeetingConfirmedAdapter extends RecyclerView.Adapter<CustomMeetingConfirmedAdapter.MyViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes to this list show up on the
     * next bind.
     */
    private List<Confirmed> confirmedList;

    public CustomMeetingConfirmedAdapter(List<Confirmed> confirmedList){
        this.confirmedList = confirmedList;
    }
    /**
     * Caches the row's child views so that each bind sets them without another findViewById
     * search; one holder is built per inflated row and is reused as rows scroll.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView user_name, inv_userID;
        public TextView status;
        public TextView date;
        public TextView location;
        ImageView User_icon;
        MyViewHolder(View view) {
            super(view);
            user_name         = (TextView) view.findViewById(R.id.user_name);
            status            = (TextView) view.findViewById(R.id.status);
            inv_userID        = (TextView) view.findViewById(R.id.inv_userID);
            date              = (TextView) view.findViewById(R.id.date);
            location          = (TextView) view.findViewById(R.id.location);
            User_icon         = (ImageView) view.findViewById(R.id.User_icon);
        }
    }
    @Override
    public CustomMeetingConfirmedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment of the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_meeting_item,parent,false);
        return new CustomMeetingConfirmedAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomMeetingConfirmedAdapter.MyViewHolder holder, int position) {
        Confirmed meeting = confirmedList.get(position);
        // The name shown is the first name and the last name joined by one space.
        holder.user_name.setText(meeting.getSenderFirstname()+" "+meeting.getSenderLastname());
        holder.inv_userID.setText(meeting.getSendId());

        // Location and date views are made visible only when the value is non-null; otherwise
        // they are hidden, also on a recycled row.
        if(meeting.getLocation()!= null)
        {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(meeting.getLocation());
        }
        else
            holder.location.setVisibility(View.GONE);

        if(meeting.getDate()!=null)
        {
            holder.date.setVisibility(View.VISIBLE);
            // Date and time are joined by one space into a single line.
            holder.date.setText(meeting.getDate()+" "+meeting.getTime());
        }
        else
            holder.date.setVisibility(View.GONE);


        // The status is a String and is switched on by value; a switch on a null String throws
        // NullPointerException, so every record must carry a status.
        String stat=meeting.getStatus();

        // Code "0" hides the label. Code "1" shows green "Confirmed", "2" shows red "Denied" and
        // "4" shows "Changed" in the edittext color. Each color is resolved through the
        // application context from FacebookSdk.
        switch (stat) {
            case "0":
                holder.status.setVisibility(View.GONE);
                break;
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

            case "4":

                holder.status.setText("Changed");
                holder.status.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.edittext));
                holder.status.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // A null or empty image URL shows the dummy drawable directly. Otherwise Picasso loads the
        // URL and uses the same drawable as the placeholder and the error image. A request still
        // loading for the row's previous sender is cancelled first, so it cannot land on this row.
        String imageUrl = meeting.getSenderImg();
        Picasso.with(FacebookSdk.getApplicationContext()).cancelRequest(holder.User_icon);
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

        // The row count follows the current size of the shared list; an empty list gives no rows.
        return confirmedList.size();
    }
}
