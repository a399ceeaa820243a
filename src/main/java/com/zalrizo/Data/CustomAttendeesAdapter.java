/*
 * Binds a list of attendees to recycler rows and tracks, in one set of user ids, which attendees
 * the current user follows. The constructor seeds that set from the follow response it is given. A
 * tap on a row's follow control toggles the id in the set, relabels the control and sends the
 * toggle through sendFollow. A tap elsewhere on the row replaces the activity's content frame with
 * AttendeesDetailsFragment for that user id. Photos load through Picasso, with the dummy drawable
 * shown when there is no URL or the load fails.
 */
package com.zalrizo.Data;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Fragments.AttendeesDetailsFragment;
import com.zalrizo.Model.Attendee;
import com.zalrizo.Model.Follow;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Attendee rows: photo, name, designation, company and a follow control. The follow data is null
 * until it has loaded. A tap on the row opens the attendee's profile.
 */
public class CustomAttendeesAdapter extends RecyclerView.Adapter<CustomAttendeesAdapter.MyViewHolder> {
    /**
     * Used both for its fragment manager when a profile is opened and as the Toast context in
     * sendFollow.
     */
    private FragmentActivity activity;
    /**
     * Kept by reference: getItemCount and onBindViewHolder read it directly, so a caller that
     * changes it must notify this adapter.
     */
    private List<Attendee> attendeesList;
    /**
     * User ids the current user follows, as this adapter sees them. A row reads "Unfollow" exactly
     * when its attendee's id is in here. All rows share the set, so toggling one row changes only
     * that row's id.
     */
    private Set<String> followed = new HashSet<>();

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, title, company, follow;
        ImageView image;
        LinearLayout ll_attendee;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.attendee_name);
            title = (TextView) view.findViewById(R.id.attendee_title);
            company = (TextView) view.findViewById(R.id.attendee_company);
            follow = (TextView) view.findViewById(R.id.bt_follow);
            image = (ImageView) view.findViewById(R.id.attendee_icon);
            ll_attendee = (LinearLayout) view.findViewById(R.id.ll_attendee);
        }
    }

    /**
     * A null follow response leaves the set empty, so every row starts as "Follow". Duplicate ids
     * in the followers list collapse into one entry in the set.
     */
    public CustomAttendeesAdapter(FragmentActivity activity, List<Attendee> attendeesList, Response<Follow> follow) {
        this.activity = activity;
        this.attendeesList = attendeesList;
        if (follow != null && follow.body().getFollowers() != null) {
            followed.addAll(follow.body().getFollowers());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_attendees_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Attendee attendee = attendeesList.get(position);
        holder.name.setText(attendee.getFname() + " " + attendee.getLname());
        holder.title.setText(attendee.getDesignation());
        holder.company.setText(attendee.getCompany());
        // Example: if followed holds "12" and this attendee's id is "12", the label is "Unfollow".
        // A recycled holder is relabelled on every bind, so it cannot keep the previous row's
        // text.
        holder.follow.setText(followed.contains(attendee.getUserId()) ? "Unfollow" : "Follow");

        String img = attendee.getImg();
        // A picture still loading for the row's previous attendee must not land on this one.
        Picasso.with(FacebookSdk.getApplicationContext()).cancelRequest(holder.image);
        // A null or empty URL sets the dummy drawable directly and makes no Picasso request.
        if (img == null || img.equals("")) {
            holder.image.setImageResource(R.drawable.dummy);
        } else {
            // Context.getDrawable(int) exists from API 21. This branch uses it only above
            // LOLLIPOP, and lower levels go through Resources.getDrawable. The dummy drawable is
            // both the placeholder and the error image.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(FacebookSdk.getApplicationContext()).load(img)
                        .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).into(holder.image);
            } else {
                Picasso.with(FacebookSdk.getApplicationContext()).load(img)
                        .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).into(holder.image);
            }
        }

        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Follow/Unfollow text flips at once, as the agenda toggles do; the server keeps the state.
                if (!followed.remove(attendee.getUserId())) {
                    followed.add(attendee.getUserId());
                }
                holder.follow.setText(followed.contains(attendee.getUserId()) ? "Unfollow" : "Follow");
                // The request carries only the two user ids and no follow or unfollow flag.
                sendFollow(attendee.getUserId());
            }
        });

        holder.ll_attendee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // AttendeesDetailsFragment reads this "id" argument in onCreateView and loads the
                // profile with it.
                bundle.putString("id", attendee.getUserId());
                Fragment fragment = new AttendeesDetailsFragment();
                fragment.setArguments(bundle);
                // addToBackStack(null) lets Back pop the profile and show this list again.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    private void sendFollow(String followerId) {
        // The cast needs the application object to be GlobalClass, which supplies the signed-in
        // user's id sent with the request.
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        ApiUtils.getAPIService().getfollowers(globalClass.getUserID(), followerId).enqueue(new Callback<Follow>() {
            @Override
            public void onResponse(@NonNull Call<Follow> call, @NonNull Response<Follow> response) {
                if (response.isSuccessful()) {
                    // Only an ack of "Failure" reaches the user, as a Toast. Other acks are
                    // silent, and in every case the label flipped on tap stays as it is.
                    switch (response.body().getAck()) {
                        case "Failure":
                            Toast.makeText(activity, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Follow> call, Throwable t) {
                // A network failure is only logged, and the set and label keep the tapped state.
                Log.e("Attendees", "Unable to submit post to API.");
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendeesList.size();
    }
}
