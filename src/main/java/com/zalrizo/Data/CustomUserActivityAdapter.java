/*
 * Shows a feed of user activities in a RecyclerView, each row with the poster's name and avatar,
 * an optional event link, a status image and text, and the users who liked and commented on it.
 * onBindViewHolder fills a row from one Activity model and builds one TextView per like and per
 * comment. It also wires clicks that replace content_frame with an attendee or agenda detail
 * fragment and add the change to the back stack. The like button calls sendLike and flips its own
 * "smile"/"happy" tag to add or remove a local "You" entry; the comment button opens a dialog
 * whose text goes to postComment. Both requests run asynchronously through Retrofit and report
 * only by log or toast, and the row is not reloaded from the server afterwards.
 */
package com.zalrizo.Data;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.zalrizo.Model.Activity;
import com.zalrizo.Model.Register;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomUserActivityAdapter extends RecyclerView.Adapter<CustomUserActivityAdapter.MyViewHolder> {
    /**
     * Holds the FragmentActivity passed to the constructor, so the casts to FragmentActivity in
     * the click handlers succeed. It is also the themed context for the comment dialog and its
     * EditText.
     */
    Context context;
    int repeat_like = 0;
    int repeat_comment = 0;
    /**
     * Read by position in onBindViewHolder and getItemCount. The constructor keeps the caller's
     * list reference, so changes made to that list show up here once the adapter is notified.
     */
    private List<Activity> activitiesList;

    public CustomUserActivityAdapter(FragmentActivity activity, List<Activity> activitiesList) {
        this.activitiesList = activitiesList;
        this.context = activity;
    }

    /**
     * Looks up the row's child views once per inflated row. inv_userID and inv_eventID keep the
     * poster's and the event's ids as text, and the click listeners read the ids back from those
     * views rather than from the model.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView first_name, inv_userID, inv_eventID, event_name, comment;
        LinearLayout like_user, comment_user;
        RelativeLayout rl_like_comment, rl_like, rl_comment;
        public TextView at;
        ImageView image, img_comment_status, bt_like, bt_comment;

        MyViewHolder(View view) {
            super(view);
            first_name = view.findViewById(R.id.First_Name);
            inv_userID = view.findViewById(R.id.inv_userID);
            inv_eventID = view.findViewById(R.id.inv_eventID);
            event_name = view.findViewById(R.id.event_name);
            comment = view.findViewById(R.id.Comment);
            like_user = view.findViewById(R.id.like_user);
            comment_user = view.findViewById(R.id.comment_user);
            rl_like_comment = view.findViewById(R.id.rl_like_comment);
            rl_like = view.findViewById(R.id.rl_like);
            rl_comment = view.findViewById(R.id.rl_comment);
            at = view.findViewById(R.id.at);
            image = view.findViewById(R.id.User_icon);
            img_comment_status = view.findViewById(R.id.img_comment_status);
            bt_like = view.findViewById(R.id.bt_like);
            // The like click handler switches on this tag, not on the drawable. Every new holder
            // starts as "smile" (not liked), and binding changes it to "happy" only when the
            // current user is among the likes.
            bt_like.setTag("smile");
            bt_comment = view.findViewById(R.id.bt_comment);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout root's LayoutParams are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_user_activity_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The application context must be a GlobalClass or this cast throws ClassCastException. It
        // supplies the signed-in user's id, which marks "You" in the like list.
        final GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        final Activity activity = activitiesList.get(position);
        holder.first_name.setText(activity.getUserFname() + " " + activity.getUserLname());
        holder.inv_userID.setText(activity.getUserId());
        holder.first_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("id", holder.inv_userID.getText().toString());
                Fragment udFragment = new AttendeesDetailsFragment();
                udFragment.setArguments(args);
                FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, udFragment).addToBackStack(null).commit();
            }
        });
        // Only the first event in the list is shown and linked. A non-null but empty list throws
        // IndexOutOfBoundsException at get(0).
        if (activity.getEvent() != null) {
            holder.event_name.setText(activity.getEvent().get(0).getEventTitle());
            holder.inv_eventID.setText(activity.getEvent().get(0).getEventId());
            holder.event_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString("agendaID", holder.inv_eventID.getText().toString());
                    Fragment udFragment = new AgendaDetailsFragment();
                    udFragment.setArguments(args);
                    FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                    frgManager.beginTransaction().replace(R.id.content_frame, udFragment).addToBackStack(null).commit();
                }
            });
        } else {
            // Without an event, both the event name and the "at" connector are hidden, so the row
            // shows just the poster's name.
            holder.event_name.setVisibility(View.GONE);
            holder.at.setVisibility(View.GONE);
        }
        // When the status image url is null, img_comment_status is left as the layout or an
        // earlier bind set it. An empty url shows the dummy drawable.
        if (activity.getImg() != null) {
            String imgUrl = activity.getImg();
            if (imgUrl == null) {
                holder.img_comment_status.setImageResource(R.drawable.dummy);
            } else if (imgUrl.equals("")) {
                holder.img_comment_status.setImageResource(R.drawable.dummy);
            } else {
                holder.img_comment_status.setVisibility(View.VISIBLE);
                // Context.getDrawable exists from API 21 on. The test is strictly greater, so API
                // 21 itself also takes the Resources.getDrawable path. In both paths Picasso shows
                // the dummy while loading and again if the load fails.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    Picasso.with(FacebookSdk.getApplicationContext()).load(imgUrl)
                            .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                            .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                            .into(holder.img_comment_status);
                } else {
                    Picasso.with(FacebookSdk.getApplicationContext()).load(imgUrl)
                            .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                            .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                            .into(holder.img_comment_status);
                }
            }
        }
        // Null or empty text hides the comment view. Otherwise the text is set, but the view's
        // visibility is not set back to VISIBLE here.
        String commentText = activity.getComments();
        if (commentText == null) {
            holder.comment.setVisibility(View.GONE);
        } else if (commentText.equals("")) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setText(commentText);
        }
        if (activity.getLike() != null && activity.getComment() != null) {
            holder.rl_like_comment.setVisibility(View.GONE);
        }
        // A holder bound again, after a scroll or a refresh, still holds the names added before.
        holder.like_user.removeAllViews();
        holder.comment_user.removeAllViews();
        if (activity.getLike() != null) {
            holder.rl_like_comment.setVisibility(View.VISIBLE);
            holder.rl_like.setVisibility(View.VISIBLE);
            // Each like becomes its own TextView in like_user, and every name but the last gets a
            // trailing ", ". For likes by Ann, the current user and Bob, the row reads "Ann, "
            // "You, " "Bob".
            for (int i = 0; i < activity.getLike().size(); i++) {
                repeat_like++;
                final TextView valueTV = new TextView(FacebookSdk.getApplicationContext());
                String likeName;
                if (i == activity.getLike().size() - 1) {
                    // The ids are compared with String.equals, so the like's user id and
                    // GlobalClass.getUserID() must have the same text form to match.
                    if (activity.getLike().get(i).getUserId().equals(globalClass.getUserID())) {
                        likeName = "You";
                    } else {
                        likeName = activity.getLike().get(i).getUserFname();
                    }
                } else {
                    if (activity.getLike().get(i).getUserId().equals(globalClass.getUserID())) {
                        likeName = "You, ";
                    } else {
                        likeName = activity.getLike().get(i).getUserFname() + ", ";
                    }
                }
                valueTV.setText(likeName);
                // The id is just the index, from 0 to size-1. The click handler reads the tag, not
                // this id.
                valueTV.setId(i);
                // Integer.valueOf throws NumberFormatException unless the user id is a decimal
                // integer string. Storing it as an Integer lets the like button's "happy" branch
                // find this entry with findViewWithTag, which compares tags with equals.
                valueTV.setTag(Integer.valueOf(activity.getLike().get(i).getUserId()));
                valueTV.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.edittext2));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                valueTV.setLayoutParams(lp);
                holder.like_user.addView(valueTV);
                // Finding the current user among the likes puts the button in the liked state, so
                // the next tap takes the "happy" branch and unlikes.
                if (activity.getLike().get(i).getUserId().equals(globalClass.getUserID())) {
                    holder.bt_like.setImageResource(R.drawable.happy);
                    holder.bt_like.setTag("happy");
                }

                valueTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putString("id", String.valueOf(valueTV.getTag()));
                        Fragment udFragment = new AttendeesDetailsFragment();
                        udFragment.setArguments(args);
                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, udFragment).addToBackStack(null).commit();
                    }
                });
            }
        } else {
            // With no likes, the whole like/comment block is hidden. The comment branch below
            // turns it back on if there are comments.
            holder.rl_like_comment.setVisibility(View.GONE);
            holder.rl_like.setVisibility(View.GONE);
        }

        if (activity.getComment() != null) {
            holder.rl_like_comment.setVisibility(View.VISIBLE);
            holder.rl_comment.setVisibility(View.VISIBLE);
            for (int i = 0; i < activity.getComment().size(); i++) {
                final TextView valueTV = new TextView(FacebookSdk.getApplicationContext());
                repeat_comment++;
                // The commenter's full name is coloured with edittext2 and the comment is appended
                // in black after two spaces, all in one TextView, for example "Ann Lee  Nice
                // talk".
                Spannable word = new SpannableString(activity.getComment().get(i).getUserFname() + " " + activity.getComment().get(i).getUserLname());
                word.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.edittext2)), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueTV.setText(word);
                Spannable wordTwo = new SpannableString("  " + activity.getComment().get(i).getComments());
                wordTwo.setSpan(new ForegroundColorSpan(Color.BLACK), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueTV.append(wordTwo);
                // The commenter's user id is kept as the view id for the click handler
                valueTV.setId(Integer.valueOf(activity.getComment().get(i).getUserId()));
                holder.comment_user.addView(valueTV);
                valueTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putString("id", String.valueOf(valueTV.getId()));
                        Fragment udFragment = new AttendeesDetailsFragment();
                        udFragment.setArguments(args);
                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, udFragment).addToBackStack(null).commit();
                    }
                });
            }
        } else {
            // Only the comment section is hidden here, and rl_like_comment stays as the like
            // branch left it.
            holder.rl_comment.setVisibility(View.GONE);
        }
        // The avatar follows the same rules as the status image: null or empty shows the dummy,
        // and anything else goes to Picasso with the dummy as placeholder and error image.
        String userImg = activity.getUserImg();
        if (userImg == null) {
            holder.image.setImageResource(R.drawable.dummy);
        } else if (userImg.equals("")) {
            holder.image.setImageResource(R.drawable.dummy);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(FacebookSdk.getApplicationContext()).load(userImg)
                        .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).into(holder.image);
            } else {
                Picasso.with(FacebookSdk.getApplicationContext()).load(userImg)
                        .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .into(holder.image);
            }
        }
        // A tap on the avatar opens the same attendee screen as a tap on the name, using the id
        // kept in inv_userID.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("id", holder.inv_userID.getText().toString());
                Fragment udFragment = new AttendeesDetailsFragment();
                udFragment.setArguments(args);
                FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, udFragment).addToBackStack(null).commit();
            }
        });

        holder.bt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out on every tap, in either state, before the local toggle. The
                // view changes at once and is not rolled back if the request fails or returns
                // "Failure".
                sendLike(activity.getActivityId());
                // A tag other than these two strings matches no case and changes nothing.
                switch ((String) holder.bt_like.getTag()) {
                    case "smile":
                        holder.bt_like.setImageResource(R.drawable.happy);
                        holder.bt_like.setTag("happy");
                        holder.rl_like_comment.setVisibility(View.VISIBLE);
                        holder.rl_like.setVisibility(View.VISIBLE);
                        TextView valueTV = new TextView(FacebookSdk.getApplicationContext());
                        // Tag and id both carry the current user's id as an Integer, so the
                        // "happy" branch below can find and remove this same entry by tag. After
                        // other names it is set off by a comma, as they are from each other.
                        valueTV.setText(holder.like_user.getChildCount() > 0 ? ", You" : " You");
                        valueTV.setTag(Integer.valueOf(globalClass.getUserID()));
                        valueTV.setId(Integer.valueOf(globalClass.getUserID()));
                        valueTV.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.edittext2));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        valueTV.setLayoutParams(lp);
                        holder.like_user.addView(valueTV);
                        break;
                    case "happy":
                        holder.bt_like.setImageResource(R.drawable.smile);
                        holder.bt_like.setTag("smile");
                        // Logs like_user's id followed by the view found under the current user's
                        // tag, or "null" when there is none.
                        Log.e("whatID", String.valueOf(holder.like_user.getId())+String.valueOf(holder.like_user.findViewWithTag(Integer.valueOf(globalClass.getUserID()))));
                        // findViewWithTag tests like_user itself and then its children by equals.
                        // It can therefore remove either the "You" entry added in the "smile"
                        // branch or the one built during binding.
                        holder.like_user.removeView(holder.like_user.findViewWithTag(Integer.valueOf(globalClass.getUserID())));
                        break;
                }
            }
        });
        holder.bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog uses the activity context for its theme. A new EditText is made on
                // each tap, so every dialog starts empty.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Comment");
                final EditText input = new EditText(context);
                input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
                alert.setView(input);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Whatever is typed is posted, including an empty string. The new comment
                        // is not added to comment_user locally.
                        postComment(activity.getActivityId(), input.getText().toString());
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });
                alert.show();
            }
        });
    }

    /**
     * Sends the current user's id, the activity id and the text as one asynchronous Retrofit call.
     * On Android, Retrofit delivers the callback on the main thread, so it can show a toast
     * directly.
     */
    private void postComment(String activityId, String comment) {
        APIService mAPIService = ApiUtils.getAPIService();
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        mAPIService.setActivityComment(globalClass.getUserID(), activityId, comment).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                if (response.isSuccessful()) {
                    // Only HTTP-successful responses are read. The ack string decides between a
                    // log on "Success" and a toast on "Failure", and any other ack value is
                    // ignored.
                    switch (response.body().getAck()) {
                        case "Success":
                            Log.e("Activity comment", response.message());
                            break;
                        case "Failure":
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!",
                                    Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // Network and conversion errors end here and are only logged, so the user sees
                // nothing.
                Log.e("Activity comment", "Unable to submit post to API.");
            }
        });
    }

    @Override
    public int getItemCount() {
        return activitiesList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an item's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView hands a recycled holder back only to
        // the position it was created for. It also creates a separate holder for each position
        // that comes on screen.
        return position;
    }

    /**
     * Works like postComment but sends only the user and activity ids, with no liked or unliked
     * flag, so the same call goes out for both a like and an unlike.
     */
    public void sendLike(String activityId) {
        APIService mAPIService = ApiUtils.getAPIService();
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        mAPIService.setActivityLike(globalClass.getUserID(), activityId).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                if (response.isSuccessful()) {
                    // Same handling as postComment: a log on "Success", a toast on "Failure", and
                    // nothing for any other ack or a non-successful HTTP status.
                    switch (response.body().getAck()) {
                        case "Success":
                            Log.e("Activity Like", response.message());
                            break;
                        case "Failure":
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!",
                                    Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("Activity Like", "Unable to submit post to API.");
            }
        });
    }
}
