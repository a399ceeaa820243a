/*
 * Binds a list of Message objects to chat rows in a RecyclerView. Each row inflates one layout
 * that holds two cards. onBindViewHolder picks one card from the message's send type and fills in
 * its text, date and sender picture. Sender pictures load through Picasso, which shows a
 * placeholder drawable while loading and on error; a null or empty URL shows that drawable
 * directly. The constructor keeps a reference to the caller's list, so the caller must notify the
 * adapter after changing it.
 */
package com.zalrizo.Data;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

public class CustomMessageDetailsAdapter extends RecyclerView.Adapter<CustomMessageDetailsAdapter.MyViewHolder>
{
    /**
     * Backing list, stored as passed in. Its size is the item count, and each adapter position
     * indexes it directly.
     */
    private List<Message> messagesList;
    /**
     * Holds both cards of one row, so a single layout can show either kind of message. The
     * findViewById lookups run once per inflated view and are cached here.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {

        public TextView message1, date1;
        public TextView message2, date2;
        ImageView User_icon1, User_icon2;
        CardView cardlist_item1,cardlist_item2;
        RelativeLayout rl_messages;

        MyViewHolder(View view)
        {
            super(view);

            message1 = (TextView) view.findViewById(R.id.message1);
            date1 = (TextView) view.findViewById(R.id.date1);
            User_icon1 = (ImageView) view.findViewById(R.id.User_icon1);
            cardlist_item1 = (CardView) view.findViewById(R.id.cardlist_item1);

            message2 = (TextView) view.findViewById(R.id.message2);
            date2 = (TextView) view.findViewById(R.id.date2);
            User_icon2 = (ImageView) view.findViewById(R.id.User_icon2);
            cardlist_item2 = (CardView) view.findViewById(R.id.cardlist_item2);

            rl_messages = (RelativeLayout) view.findViewById(R.id.rl_messages);



        }

    }


    public CustomMessageDetailsAdapter(List<Message> messagesList) {
        this.messagesList = messagesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
    {
        View itemView;
        // attachToRoot is false because RecyclerView adds the view to the parent itself. The
        // parent is still passed so the layout's params are resolved against it.
        itemView =         LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_message_details_item, parent, false);

        return new MyViewHolder(itemView);
    }

    // Every row gets its own view type, so rows are never recycled into one another
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {
        // The position comes from RecyclerView and is always within 0 to getItemCount() - 1, so
        // get() does not need a bounds check.
        Message message = messagesList.get(position);

        // A send type of "0" uses the first card, and every other value uses the second card. The
        // send type must not be null, because equals is called on it.
        if(message.getSendType().equals("0"))
        {
            // Only the card matching the send type is shown; the other one is hidden, as the
            // holder may have shown a message of the other type before.
            holder.cardlist_item1.setVisibility(View.VISIBLE);
            holder.cardlist_item2.setVisibility(View.GONE);
            holder.message1.setText(message.getMessage());

            String date = message.getCreatedDate();

            holder.date1.setText(date);
            // The date is drawn at 40% opacity so that it reads as secondary to the message text.
            holder.date1.setAlpha(.4f);

            String imageUrl = message.getSenderImg();

            // Null and empty URLs set the drawable directly instead of asking Picasso to load. The
            // null test has to come first, because the next test calls equals on the string.
            if(imageUrl == null)
                holder.User_icon1.setImageResource(R.drawable.dummy);

            else if (imageUrl.equals("")) {
                holder.User_icon1.setImageResource(R.drawable.dummy);
            }
            else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            {
                // Context.getDrawable exists from API 21. This check is strictly greater than
                // LOLLIPOP, so API 21 itself takes the Resources.getDrawable path below.
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .into(holder.User_icon1);
            }
            else
            {
                // On API 21 and lower, the same drawable is fetched through Resources, which gives
                // the same placeholder and error image.
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .into(holder.User_icon1);
            }


        } else
        {
            // Mirrors the first branch, using the second card's views and the same image fallback
            // rules.
            holder.cardlist_item2.setVisibility(View.VISIBLE);
            holder.cardlist_item1.setVisibility(View.GONE);
            holder.message2.setText(message.getMessage());

            String date = message.getCreatedDate();

            holder.date2.setText(date);
            holder.date2.setAlpha(.4f);

            String imageUrl = message.getSenderImg();

            if(imageUrl == null)
                holder.User_icon2.setImageResource(R.drawable.dummy);

            else if (imageUrl.equals("")) {
                holder.User_icon2.setImageResource(R.drawable.dummy);
            }
            else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            {
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .into(holder.User_icon2);
            }
            else
            {
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .into(holder.User_icon2);
            }
        }


    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so items added to the shared list count once the adapter
        // is notified.
        return messagesList.size();
    }
}
