/*
 * Shows a RecyclerView of notification cards drawn from one of four feeds (likes, comments, agenda
 * events or messages), chosen by a type string given at construction. The constructor reads that
 * feed's list once from the application-wide GlobalClass, either from its stored server response
 * or from its event list, and logs any exception instead of throwing. getItemCount sizes the feed
 * and, for likes, fills the index lists that onBindViewHolder uses to give each liker of a like
 * entry its own row. Binding fills one shared card layout and wires taps to fragment swaps in
 * content_frame, or, for messages, to a reply dialog that calls sendMessage, which posts through
 * Retrofit asynchronously.
 */
package com.zalrizo.Data;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.AttendeesDetailsFragment;
import com.zalrizo.Fragments.UserActivityFragment;
import com.zalrizo.Model.EventNotify;
import com.zalrizo.Model.Message;
import com.zalrizo.Model.Noti_Comment;
import com.zalrizo.Model.Noti_Like;
import com.zalrizo.Model.Register;
import com.zalrizo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

/**
 * At most one of the four feed lists is set for an adapter, the one matching feedType; the others
 * stay null, and binding only touches the list of the current feed.
 */
public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.VersionViewHolder> {

    /**
     * Cast to FragmentActivity by every tap handler to reach the fragment manager, and used to
     * build the message dialog; the list constructor leaves it null.
     */
    Context context;
    /**
     * Stays empty with the home-list and list constructors, which name no feed, so such an
     * adapter counts no rows.
     */
    private String feedType = "";

    private Boolean isHomeList= false;
    /**
     * Set only by the feed constructor when its type is "like"; its entries are expanded into one
     * row per liker through likeIndexes and likerIndexes.
     */
    private List<Noti_Like> like_list;
    private List<Noti_Comment> comment_list;
    private List<EventNotify> agenda_list;
    private List<Message> messages_list;

    /**
     * These are parallel lists mapping a like row position to a pair of indexes, stored as decimal
     * strings. likeIndexes holds the index into like_list and likerIndexes holds the index into
     * that entry's liked list. For example, entries with 2 and 1 likers give likeIndexes
     * ["0","0","1"] and likerIndexes ["0","1","0"].
     */
    private ArrayList<String> likeIndexes = new ArrayList<>();
    private ArrayList<String> likerIndexes = new ArrayList<>();

    /**
     * Static, so these title and subtitle lists are shared by every adapter instance in the
     * process; index i of one list pairs with index i of the other.
     */
    private static List<String> homeActivitiesList = new ArrayList<>();
    private static List<String> homeActivitiesSubList = new ArrayList<>();
    /**
     * Set through SetOnItemClickListener and read by VersionViewHolder.onClick.
     */
    private OnItemClickListener clickListener;

    /**
     * Home-list constructor: loads the shared title and subtitle lists from resources, but leaves
     * feedType empty, so the adapter reports zero rows.
     */
    public SimpleRecyclerAdapter(Context context) {
        this.isHomeList = true;
        this.context = context;
        setHomeActivitiesList(context);
    }

    /**
     * Only marks the adapter as not a home list; context and every feed list stay null, and with
     * feedType empty getItemCount returns 0.
     */
    public SimpleRecyclerAdapter(List<String> versionModels) {
        this.isHomeList = false;
    }

    /**
     * Feed constructor: the type string picks which list is read and is kept in feedType, which
     * also steers getItemCount and onBindViewHolder.
     */
    public SimpleRecyclerAdapter(FragmentActivity activity, String type) {
        feedType = type;
        context = activity;

        // getApplicationContext is the statically imported FacebookSdk method; the cast needs the
        // application object to be a GlobalClass.
        GlobalClass globalClass = (GlobalClass) getApplicationContext();

        // A type that matches no case loads nothing, and getItemCount, which has the same cases,
        // then counts zero rows.
        switch (type){
            case "like" :
                // Any exception on the way to the list, such as a missing response or body, is
                // logged and leaves like_list null.
                try {
                    like_list = globalClass.getResponse().body().getLike();
                }
                catch (Exception e){
                    Log.e("like", e.toString());
                }
                break;
            case "comment" :
                try {
                    comment_list = globalClass.getResponse().body().getComments();
                }
                catch (Exception e){
                    Log.e("comment", e.toString());
                }
                break;
            case "agenda" :
                try {
                    // Agenda rows come from GlobalClass's event list, not from the stored server
                    // response that the other three feeds read.
                    agenda_list = globalClass.getEventList();
                }
                catch (Exception e){
                    Log.e("agenda", e.toString());
                }
                break;
            case "message" :
                try {
                    messages_list = globalClass.getResponse().body().getMessages();
                }
                catch (Exception e){
                    Log.e("message", e.toString());
                }
                break;
        }
    }
    /**
     * Titles and subtitles are paired by index, so the subtitle array needs at least as many
     * entries as the title array; otherwise indexing it throws ArrayIndexOutOfBoundsException.
     */
    private void setHomeActivitiesList(Context context) {
        String[] listArray= context.getResources().getStringArray(R.array.home_activities);
        String[] subTitleArray= context.getResources().getStringArray(R.array.home_activities_subtitle);
        for (int i=0; i< listArray.length; i++) {
            homeActivitiesList.add(listArray[i]);
            homeActivitiesSubList.add(subTitleArray[i]);

        }
    }

    /**
     * All feeds share the custom_notification_item layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.custom_notification_item, viewGroup, false);
        return new VersionViewHolder(v);
    }

    /**
     * position is final so the anonymous click and dialog listeners can read it later; they use
     * the value captured at bind time, not the row's current position.
     */
    @Override
    public void onBindViewHolder(final VersionViewHolder versionViewHolder, final int position) {

        // Set by the like, comment and message branches, each of which loads a sender picture;
        // agenda rows show a fixed drawable instead.
        String imageUrl;
        // A picture still loading for the row's previous entry is cancelled, so it cannot land on
        // this one.
        Picasso.with(getApplicationContext()).cancelRequest(versionViewHolder.User_icon);

        switch (feedType){
            case "like" :
                // Like rows map the position through likeIndexes and likerIndexes. Those are filled
                // by getItemCount, so they must be populated before any like row is bound.
                versionViewHolder.at.setText(" likes your ");
                // Worked example: with likeIndexes ["0","0","1"] and likerIndexes ["0","1","0"],
                // position 2 reads like_list entry 1 and the liker at index 0 of that entry's
                // liked list.
                versionViewHolder.subTitle.setText(like_list.get(Integer.valueOf(likeIndexes.get(position))).getPage());
                versionViewHolder.inv_eventID.setText(like_list.get(Integer.valueOf(likeIndexes.get(position))).getActivityId());
                // inv_userID and inv_eventID keep the ids as view text, so the tap handlers below
                // read them back from the holder rather than from the lists.
                versionViewHolder.inv_userID.setText(like_list.get(Integer.valueOf(likeIndexes.get(position))).getLiked().get(Integer.valueOf(likerIndexes.get(position))).getUserId());
                versionViewHolder.title.setText(like_list.get(Integer.valueOf(likeIndexes.get(position))).getLiked().get(Integer.valueOf(likerIndexes.get(position))).getUserFname() + " " + like_list.get(Integer.valueOf(likeIndexes.get(position))).getLiked().get(Integer.valueOf(likerIndexes.get(position))).getUserLname());

                imageUrl = like_list.get(Integer.valueOf(likeIndexes.get(position))).getLiked().get(Integer.valueOf(likerIndexes.get(position))).getUserImg();

                // A null or empty URL shows the dummy drawable with no network request; any other
                // URL is loaded by Picasso with dummy as both placeholder and error image.
                if (imageUrl == null) {
                    versionViewHolder.User_icon.setImageResource(R.drawable.dummy);
                }
                else if(imageUrl.equals("")) {
                    versionViewHolder.User_icon.setImageResource(R.drawable.dummy);
                }
                else {
                    // Context.getDrawable only exists from API 21, so older devices take the
                    // Resources.getDrawable branch; API 21 itself also takes that branch, since
                    // the test is strictly greater.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                        Picasso.with(getApplicationContext())
                                .load(imageUrl)
                                .placeholder(getApplicationContext().getDrawable(R.drawable.dummy))
                                .error(getApplicationContext().getDrawable(R.drawable.dummy))
                                .into(versionViewHolder.User_icon);
                    }
                    else {
                        Picasso.with(getApplicationContext())
                                .load(imageUrl)
                                .placeholder(getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                .error(getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                .into(versionViewHolder.User_icon);
                    }
                }

                // Tapping the picture opens AttendeesDetailsFragment with the liker's id under
                // "id", replacing content_frame; addToBackStack lets Back return to this list.
                versionViewHolder.User_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (versionViewHolder.inv_userID.getText().toString()));

                        Fragment fragment = new AttendeesDetailsFragment();
                        fragment.setArguments(bundle);

                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();

                    }
                });

                // Tapping the card opens UserActivityFragment with the liked activity's id under
                // "eventID".
                versionViewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventID", (versionViewHolder.inv_eventID.getText().toString()));

                        Fragment fragment = new UserActivityFragment();
                        fragment.setArguments(bundle);

                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();
                    }
                });


                break;
            // Comment rows map one to one onto comment_list, so position indexes it directly with
            // no extra index lists.
            case "comment" :
                versionViewHolder.at.setText(" commented on ");
                versionViewHolder.subTitle.setText(comment_list.get(position).getPage());
                versionViewHolder.inv_eventID.setText(comment_list.get(position).getActivityId());
                // The commenter's id, which the picture tap passes on as "id".
                versionViewHolder.inv_userID.setText(comment_list.get(position).getCommenterId());

                versionViewHolder.title.setText(comment_list.get(position).getUserFname() + " " + comment_list.get(position).getUserLname());

                imageUrl = comment_list.get(position).getUserImg();

                if (imageUrl == null) {
                    versionViewHolder.User_icon.setImageResource(R.drawable.dummy);
                }
                else if(imageUrl.equals("")) {
                    versionViewHolder.User_icon.setImageResource(R.drawable.dummy);
                }
                else {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                        Picasso.with(getApplicationContext())
                                .load(imageUrl)
                                .placeholder(getApplicationContext().getDrawable(R.drawable.dummy))
                                .error(getApplicationContext().getDrawable(R.drawable.dummy))
                                .into(versionViewHolder.User_icon);
                    }
                    else {
                        Picasso.with(getApplicationContext())
                                .load(imageUrl)
                                .placeholder(getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                .error(getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                .into(versionViewHolder.User_icon);
                    }
                }

                // Same as for likes: the picture opens the commenter's AttendeesDetailsFragment.
                versionViewHolder.User_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (versionViewHolder.inv_userID.getText().toString()));

                        Fragment fragment = new AttendeesDetailsFragment();
                        fragment.setArguments(bundle);

                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();

                    }
                });

                // The card opens UserActivityFragment for the commented activity, as for likes.
                versionViewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventID", (versionViewHolder.inv_eventID.getText().toString()));

                        Fragment fragment = new UserActivityFragment();
                        fragment.setArguments(bundle);

                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();

                    }
                });


                break;
            // Agenda rows set only title, time and event id; the icon is the fixed agenda
            // drawable, and both taps open AgendaDetailsFragment.
            case "agenda" :
                versionViewHolder.at.setText("Event Timing: ");
                versionViewHolder.subTitle.setText(agenda_list.get(position).getEventTime());
                versionViewHolder.inv_eventID.setText(agenda_list.get(position).getEventId());

                versionViewHolder.title.setText(agenda_list.get(position).getEventTitle());
                versionViewHolder.User_icon.setImageResource(R.drawable.agenda);

                versionViewHolder.User_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The event id goes out under the key "agendaID", the same key the card
                        // tap below uses.
                        bundle.putString("agendaID", (versionViewHolder.inv_eventID.getText().toString()));

                        Fragment fragment = new AgendaDetailsFragment();
                        fragment.setArguments(bundle);

                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();

                    }
                });

                versionViewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("agendaID", (versionViewHolder.inv_eventID.getText().toString()));

                        Fragment fragment = new AgendaDetailsFragment();
                        fragment.setArguments(bundle);

                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();

                    }
                });

                break;
            case "message" :

                // The message type picks the verb shown; a type matching neither case leaves the
                // "at" text as the holder last showed it.
                switch (messages_list.get(position).getMessageType()){
                    case "message" :
                        versionViewHolder.at.setText(" send a message.");
                        break;
                    case "meeting" :
                        versionViewHolder.at.setText(" send a meeting request.");
                        break;
                }
                // Cleared because the subtitle view is reused across rows and messages have no
                // subtitle.
                versionViewHolder.subTitle.setText("");
                // The message id travels with the row so a meeting reply can name it when sent.
                versionViewHolder.inv_eventID.setText(messages_list.get(position).getMessageId());
                versionViewHolder.inv_userID.setText(messages_list.get(position).getSenderId());

                versionViewHolder.title.setText(messages_list.get(position).getSenderFirstname() + " " + messages_list.get(position).getSenderLastname());

                imageUrl = messages_list.get(position).getSenderImg();

                if (imageUrl == null) {
                    versionViewHolder.User_icon.setImageResource(R.drawable.dummy);
                }
                else if(imageUrl.equals("")) {
                    versionViewHolder.User_icon.setImageResource(R.drawable.dummy);
                }
                else {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                        Picasso.with(getApplicationContext())
                                .load(imageUrl)
                                .placeholder(getApplicationContext().getDrawable(R.drawable.dummy))
                                .error(getApplicationContext().getDrawable(R.drawable.dummy))
                                .into(versionViewHolder.User_icon);
                    }
                    else {
                        Picasso.with(getApplicationContext())
                                .load(imageUrl)
                                .placeholder(getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                .error(getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                .into(versionViewHolder.User_icon);
                    }
                }

                // The sender's picture opens AttendeesDetailsFragment for the sender id.
                versionViewHolder.User_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (versionViewHolder.inv_userID.getText().toString()));

                        Fragment fragment = new AttendeesDetailsFragment();
                        fragment.setArguments(bundle);

                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();

                    }
                });
                // The card opens an AlertDialog built fresh on each tap, showing the message
                // details with a reply field under them.
                versionViewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                context);
                        alert.setTitle("ARABAL");
                        // The dialog's message text is the purpose string itself, shown above the
                        // custom layout.
                        alert.setMessage(messages_list.get(position).getPurpose());

                        // Vertical layout holding the message details and the reply field
                        final LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);

                        // Single-line text input that capitalises the first letter of each
                        // sentence.
                        final EditText input = new EditText(context);
                        input.setInputType(
                                InputType.TYPE_CLASS_TEXT|
                                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                        // This branch is chosen by getPurpose, not by the getMessageType value
                        // that picked the verb above; only the exact value "meeting" shows
                        // location and date.
                        if(messages_list.get(position).getPurpose().equals("meeting")){
                            TextView sender = new TextView(context);
                            sender.setText("  Request from: "+messages_list.get(position).getSenderFirstname()+" "+messages_list.get(position).getSenderLastname());
                            layout.addView(sender);

                            TextView location = new TextView(context);
                            location.setText("  Location: "+messages_list.get(position).getLocation());
                            layout.addView(location);

                            TextView date = new TextView(context);
                            date.setText("  Date: "+messages_list.get(position).getDate());
                            layout.addView(date);

                            TextView message = new TextView(context);
                            message.setText("  Purpose: "+messages_list.get(position).getMessage());
                            layout.addView(message);

                            input.setHint("Reply");
                            layout.addView(input);
                            alert.setView(layout);

                            // OK sends the reply field's text to the sender with type "reply" and
                            // this message's id.
                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sendMessage(messages_list.get(position).getSenderId(), messages_list.get(position).getMessageId(), input.getText().toString(), "reply");
                                }
                            });

                            // Cancel does nothing further; an AlertDialog button dismisses the
                            // dialog on its own.
                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                            alert.show();
                        }
                        else{
                            // OK sends the reply field's text with type "message" and a null
                            // message id.
                            TextView sender = new TextView(context);
                            sender.setText("  Message from: "+messages_list.get(position).getSenderFirstname() +" "+messages_list.get(position).getSenderLastname());
                            layout.addView(sender);

                            TextView message = new TextView(context);
                            message.setText("  Message: "+messages_list.get(position).getMessage());
                            layout.addView(message);

                            input.setHint("Reply");
                            layout.addView(input);
                            alert.setView(layout);

                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sendMessage(messages_list.get(position).getSenderId(), null, input.getText().toString(), "message");
                                }
                            });

                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                            alert.show();
                        }
                    }
                });
                break;

            // A "reply" feed binds nothing here, and getItemCount has no "reply" case, so such an
            // adapter counts zero rows.
            case "reply" :
                break;
        }
    }

    /**
     * Counts rows for the current feed; for likes, the same loop also appends the
     * position-to-index pairs that binding relies on.
     */
    @Override
    public int getItemCount() {
        // Stays 0 for an empty or unknown feedType, since no case then changes it.
        int count = 0, i, j;

        switch (feedType){
            case "like" :
                // One row per individual like; remember the like group and the liker index for each row
                for (i=0;i<like_list.size();i++){
                    try{
                        count += like_list.get(i).getLiked().size();
                    }
                    catch (Exception e){
                        Log.e(getClass().getName(), e.toString()+" "+"Value: "+count);
                    }

                    try{
                        // Kept in a separate try so a failure here is logged on its own; one pair
                        // is appended per liker, in entry order and then liker order.
                        for(j=0;j<like_list.get(i).getLiked().size();j++) {
                            likeIndexes.add(String.valueOf(i));
                            likerIndexes.add(String.valueOf(j));
                        }
                    }
                    catch (Exception e){
                        Log.e(getClass().getName(), e.toString()+" "+"Value: "+count);
                    }
                }
                break;
            case "comment" :
                // Comments, agenda events and messages give one row per list entry.
                count = comment_list.size();
                break;
            case "agenda" :
                count = agenda_list.size();
                break;
            case "message" :
                count = messages_list.size();
                break;
        }
        return count;
    }

    /**
     * Looks up the card's views once when the view is inflated, so each bind only sets text,
     * images and listeners.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CardView cardItemLayout;
        TextView title;
        TextView inv_eventID;
        TextView inv_userID;
        TextView at;
        TextView subTitle;
        ImageView User_icon;
        RelativeLayout rl_like;

        public VersionViewHolder(View itemView) {
            super(itemView);
            cardItemLayout = (CardView) itemView.findViewById(R.id.cardlist_item);
            title = (TextView) itemView.findViewById(R.id.notification_name);
            inv_eventID = (TextView) itemView.findViewById(R.id.inv_eventID);
            inv_userID = (TextView) itemView.findViewById(R.id.inv_userID);
            // The verb view between the name and the subtitle, such as " likes your " or "Event
            // Timing: ".
            at = (TextView) itemView.findViewById(R.id.at);
            subTitle = (TextView) itemView.findViewById(R.id.notification_comment);
            User_icon= (ImageView) itemView.findViewById(R.id.User_icon);
            rl_like= (RelativeLayout) itemView.findViewById(R.id.rl_like);
        }

        /**
         * Forwards a click with this holder's position to clickListener.
         */
        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getPosition());
        }
    }

    /**
     * Callback that receives the clicked view and its row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any listener set earlier; only one is kept.
     */
    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Posts a message from the current user, read from GlobalClass, to senderId. The purpose
     * argument is the message type sent, such as "reply" or "message". messageID may be null. The
     * call is queued, and this method returns before any result arrives.
     */
    public void sendMessage(String senderId, String messageID, String message, String purpose) {
        //Create call instance for scheduling the retrofit api call
        APIService mAPIService = ApiUtils.getAPIService();
        // The current user's id from GlobalClass is sent as the message's sender.
        GlobalClass globalClass = (GlobalClass) getApplicationContext();
        // Both null arguments are passed as null, and messageID is passed through as given, null
        // for a plain message reply.
        Call<Register> call = mAPIService.setMessage(globalClass.getUserID(), senderId, null, null, purpose, messageID, message);

        // enqueue runs the request on a background thread, and Retrofit on Android delivers the
        // callback on the main thread, so the Toast below may be shown directly.
        call.enqueue(new Callback<Register>() {
            //On success log the response, on a failure ack show a toast
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // Responses that are not successful, and ack values other than the two cases
                // below, lead to no action.
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success" :
                            // A successful send is only logged; the user sees nothing.
                            Log.e("AgendaDetails", response.message());
                            break;
                        case "Failure" :
                            Toast.makeText(getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            //If the request could not be executed
            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // Network or parsing failures are only logged and not shown to the user.
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }
}
