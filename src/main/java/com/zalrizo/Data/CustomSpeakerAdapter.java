/*
 * Binds speakers to rows showing designation, name, company and a photo. A photo name from the
 * model becomes a full URL on a fixed media host. It is loaded with Picasso through the Facebook
 * SDK's application context. A dummy drawable shows while loading, on error, or when no name is
 * given.
 */
package com.zalrizo.Data;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Model.Speaker;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomSpeakerAdapter extends RecyclerView.Adapter<CustomSpeakerAdapter.MyViewHolder> {
    private List<Speaker> speakersList;


    /**
     * Caches the three text views and the photo view of a custom_speaker_item row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, title, company;
        ImageView image;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.speaker_Name);
            title = (TextView) view.findViewById(R.id.speaker_title);
            company = (TextView) view.findViewById(R.id.speaker_company);
            image = (ImageView) view.findViewById(R.id.speaker_icon);
        }
    }


    public CustomSpeakerAdapter(List<Speaker> speakersList) {
        this.speakersList = speakersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_speaker_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Speaker speaker = speakersList.get(position);
        // The designation goes into the view named title.
        holder.title.setText(speaker.getSpeakerDesignation());
        holder.name.setText(speaker.getSpeakerName());
        holder.company.setText(speaker.getSpeakerCompany());
        // The image name is tested before it becomes a URL: a speaker without one shows dummy. A
        // picture still loading for the row's previous speaker is cancelled first.
        String imageUrl = speaker.getSpeakerImg();
        Picasso.with(FacebookSdk.getApplicationContext()).cancelRequest(holder.image);
        if (imageUrl == null) {
            holder.image.setImageResource(R.drawable.dummy);
        } else if (imageUrl.equals("")) {
            holder.image.setImageResource(R.drawable.dummy);
        } else {
            // Every ".." is removed before the name is appended to the media prefix, so
            // "../uploads/a.jpg" becomes "/uploads/a.jpg" after the prefix.
            imageUrl = "http://media.conference.example/" + imageUrl.replace("..", "");
            // Context.getDrawable needs API 21 or later; since the test is strictly greater than
            // LOLLIPOP, API 21 itself uses Resources.getDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).into(holder.image);
            } else {
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).into(holder.image);

            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list size at call time.
        return speakersList.size();
    }
}
