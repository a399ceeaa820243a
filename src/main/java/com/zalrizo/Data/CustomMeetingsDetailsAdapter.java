/*
 * Binds Message records to rows of the two-card custom_meetings_details_item layout. A send type
 * of "0" fills card 1 and any other value fills card 2. The bound card gets the message parsed as
 * HTML whatever its purpose, the creation date at reduced opacity, and the sender's picture
 * through Picasso or the dummy drawable. For purpose "meeting" it also gets a location line and a
 * date line. getItemViewType returns the position, giving every row its own view type and so its
 * own holder, which onCreateViewHolder builds from one layout whatever the type.
 */
package com.zalrizo.Data;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrizo.Model.Message;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomMeetingsDetailsAdapter extends RecyclerView.Adapter<CustomMeetingsDetailsAdapter.MyViewHolder> {

    /**
     * Held by reference. onBindViewHolder and getItemViewType both index it by adapter position.
     */
    private List<Message> messagesList;

    public CustomMeetingsDetailsAdapter(List<Message> messagesList){
        this.messagesList = messagesList;
    }

    /**
     * Looks up the views of both cards once per inflated row. A bind fills either the set with
     * suffix 1 or the set with suffix 2, never both.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView  message1;
        TextView date1;
        TextView location1;
        TextView meeting_date1;
        TextView location2, meeting_date2;
        ImageView User_icon1;
        CardView cardlist_item1;
        TextView message2;
        TextView date2;
        ImageView User_icon2;
        CardView cardlist_item2;
        RelativeLayout rl_messages;
        MyViewHolder(View view) {
            super(view);

            message1          = (TextView) view.findViewById(R.id.message1);
            date1             = (TextView) view.findViewById(R.id.date1);
            location1         = (TextView) view.findViewById(R.id.location1);
            meeting_date1     = (TextView) view.findViewById(R.id.meeting_date1);

            location2         = (TextView) view.findViewById(R.id.location2);
            meeting_date2     = (TextView) view.findViewById(R.id.meeting_date2);


            User_icon1        = (ImageView) view.findViewById(R.id.User_icon1);
            cardlist_item1    = (CardView) view.findViewById(R.id.cardlist_item1);
            message2          = (TextView) view.findViewById(R.id.message2);
            date2             = (TextView) view.findViewById(R.id.date2);
            User_icon2        = (ImageView) view.findViewById(R.id.User_icon2);
            cardlist_item2    = (CardView) view.findViewById(R.id.cardlist_item2);
            rl_messages       = (RelativeLayout) view.findViewById(R.id.rl_messages);

        }
    }
    @Override
    public CustomMeetingsDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read. The position-based types keep holders apart, but every row
        // inflates the same layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_meetings_details_item,parent,false);
        return new CustomMeetingsDetailsAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(CustomMeetingsDetailsAdapter.MyViewHolder holder, int position) {
        Message message = messagesList.get(position);
            // equals is called on the returned send type and purpose, so a message must carry both
            // as non-null strings.
            if(message.getSendType().equals("0"))
            {
                holder.cardlist_item1.setVisibility(View.VISIBLE);

                // Every message body is parsed as HTML, whatever its purpose, so markup such as
                // <b>hi</b> shows as a bold "hi" rather than with its tags.
                Spanned result;
                // The two-argument fromHtml exists from API 24 (N). FROM_HTML_MODE_LEGACY matches
                // the older one-argument call used below that level.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    result = Html.fromHtml(message.getMessage(),Html.FROM_HTML_MODE_LEGACY);
                } else {
                    result = Html.fromHtml(message.getMessage());
                }
                holder.message1.setText(result);
                holder.date1.setText(message.getCreatedDate());
                // 40% opacity marks the creation date as secondary text.
                holder.date1.setAlpha(0.4f);

                // Both meeting checks share one condition, so the location and the meeting date
                // appear together or not at all. These views are only ever set to VISIBLE, which
                // relies on one holder per position.
                if(message.getPurpose().equals("meeting"))
                {
                    holder.location1.setText("Location: "+message.getLocation());
                    holder.location1.setVisibility(View.VISIBLE);
                }

                if(message.getPurpose().equals("meeting"))
                {
                    holder.meeting_date1.setText("Date: "+message.getDate());
                    holder.meeting_date1.setVisibility(View.VISIBLE);
                }
                String imageUrl = message.getSenderImg();

                // A null or empty URL sets the dummy drawable directly. Otherwise Picasso loads
                // the URL and shows that drawable while loading and if the load fails.
                if(imageUrl == null)
                {
                    holder.User_icon1.setImageResource(R.drawable.dummy);

                }else
                if(imageUrl.equals(""))
                {
                    holder.User_icon1.setImageResource(R.drawable.dummy);
                }else
                if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP){
                    Picasso.with(FacebookSdk.getApplicationContext())
                            .load(imageUrl)
                            .placeholder((FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)))
                            .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                            .into(holder.User_icon1);

                }else{
                    Picasso.with(FacebookSdk.getApplicationContext())
                            .load(imageUrl)
                            .placeholder((FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)))
                            .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                            .into(holder.User_icon1);
                }

            }else{
                // Card 2 handles every send type except "0" and repeats card 1's steps with the
                // views suffixed 2.
                holder.cardlist_item2.setVisibility(View.VISIBLE);
                Spanned result;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    result = Html.fromHtml(message.getMessage(),Html.FROM_HTML_MODE_LEGACY);
                } else {
                    result = Html.fromHtml(message.getMessage());
                }
                holder.message2.setText(result);
                holder.date2.setText(message.getCreatedDate());
                holder.date2.setAlpha(0.4f);
                if(message.getPurpose().equals("meeting"))
                {
                    holder.location2.setText("Location: "+message.getLocation());
                    holder.location2.setVisibility(View.VISIBLE);
                }

                if(message.getPurpose().equals("meeting"))
                {
                    holder.meeting_date2.setText("Date: "+message.getDate());
                    holder.meeting_date2.setVisibility(View.VISIBLE);
                }
                String imageUrl = message.getSenderImg();
                if(imageUrl == null)
                {
                    holder.User_icon2.setImageResource(R.drawable.dummy);

                }else
                if(imageUrl.equals(""))
                {
                    holder.User_icon2.setImageResource(R.drawable.dummy);
                }else
                if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP){
                    Picasso.with(FacebookSdk.getApplicationContext())
                            .load(imageUrl)
                            .placeholder((FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)))
                            .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                            .into(holder.User_icon2);

                }else{
                    Picasso.with(FacebookSdk.getApplicationContext())
                            .load(imageUrl)
                            .placeholder((FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)))
                            .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                            .into(holder.User_icon2);
                }
            }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, and with position-based view types there are as many
        // view types as rows.
        return messagesList.size();
    }

    // One view type per position, so a holder is never reused for another row
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
