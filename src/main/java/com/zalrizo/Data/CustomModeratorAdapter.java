/*
 * Shows moderators in a RecyclerView as rows of name, designation, company and photo.
 * onCreateViewHolder inflates the speaker row layout, and the holder caches its four views.
 * onBindViewHolder copies the fields of the Moderator at that position into those views and loads
 * the photo through Picasso. The photo URL is built by removing ".." from the stored image path
 * and prefixing a fixed host.
 */
package com.zalrizo.Data;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Model.Moderator;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomModeratorAdapter extends RecyclerView.Adapter<CustomModeratorAdapter.MyViewHolder>
{

    /**
     * The list passed to the constructor, read directly by position and not copied.
     */
    private List<Moderator> speakersList;

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView name, title, company;
        ImageView image;


        MyViewHolder(View view)
        {
            super(view);

            name = (TextView) view.findViewById(R.id.speaker_Name);
            title = (TextView) view.findViewById(R.id.speaker_title);
            company = (TextView) view.findViewById(R.id.speaker_company);
            image = (ImageView) view.findViewById(R.id.speaker_icon);
        }

    }


    public CustomModeratorAdapter(List<Moderator> speakersList) {
        this.speakersList = speakersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_speaker_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Moderator speaker = speakersList.get(position);
        holder.title.setText(speaker.getSpeakerDesignation());
        holder.name.setText(speaker.getSpeakerName());
        holder.company.setText(speaker.getSpeakerCompany());

        String imagePath = speaker.getSpeakerImg().replace("..", "");
        String imageUrl = "http://conference.example/" + imagePath;

        if(imageUrl == null)
            holder.image.setImageResource(R.drawable.dummy);

        else if (imageUrl.equals("")) {
            holder.image.setImageResource(R.drawable.dummy);
        }
        else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            // The placeholder shows while loading, and the error drawable replaces it if the
            // download fails. The strict greater-than sends API 21 to the Resources path below.
            Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                    .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                    .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                    .into(holder.image);
        }
        else
        {
            Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                    .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                    .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                    .into(holder.image);
        }

    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows the shared list once the adapter is notified.
        return speakersList.size();
    }
}
