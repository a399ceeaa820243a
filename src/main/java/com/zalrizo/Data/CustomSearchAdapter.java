/*
 * Shows search results grouped by page: one row per group, with the page name as a heading and one
 * clickable line per result. Each line is followed by an invisible text view holding that result's
 * id. On a tap, the handler picks a destination fragment and argument key from the group's page
 * name, reads the id, and replaces content_frame. Each bind empties the row's container and
 * rebuilds it, so the number of lines matches the group's size.
 */
package com.zalrizo.Data;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.Fragments.AboutArabalFragment;
import com.zalrizo.Fragments.AboutSoharFragment;
import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.AgendaFragment;
import com.zalrizo.Fragments.AttendeesDetailsFragment;
import com.zalrizo.Fragments.ExhibitorDetailsFragment;
import com.zalrizo.Fragments.SpeakerDetailsFragment;
import com.zalrizo.Model.SearchResult;
import com.zalrizo.R;

import java.util.List;

public class CustomSearchAdapter extends RecyclerView.Adapter<CustomSearchAdapter.MyViewHolder> {
    /**
     * Each inner list is one group; its first element's page name stands for the whole group.
     */
    private List<List<SearchResult>> groupsList;
    /**
     * The FragmentActivity from the constructor, used to create the per-result text views and to
     * reach the fragment manager.
     */
    Context context;


    /**
     * Holds the heading view and the container whose children are rebuilt on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, id, details;
        ImageView image;
        LinearLayout ll_search;

        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.search_title);
            id = (TextView) view.findViewById(R.id.search_id);
            details = (TextView) view.findViewById(R.id.search_details);
            ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        }
    }

    public CustomSearchAdapter(FragmentActivity activity, List<List<SearchResult>> groupsList) {
        this.groupsList = groupsList;
        this.context = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_search_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the listeners created in the loop can read the group's page name when tapped.
        final List<SearchResult> group = groupsList.get(position);
        // A recycled row still holds the lines of the group it showed before.
        holder.ll_search.removeAllViews();
        for (int i = 0; i < group.size(); i++) {
            // The heading is the first result's page with underscores turned into spaces, so
            // "About_Sohar" becomes "About Sohar"; every pass of the loop sets the same text.
            holder.title.setText(group.get(0).getPage().replace("_", " "));
            TextView details = new TextView(context);
            details.setText(group.get(i).getTitle());
            // Each result title is kept to a single line.
            details.setLines(1);


            holder.ll_search.addView(details);
            // Hidden view that carries the result id for the click handler
            TextView id = new TextView(context);
            id.setText(group.get(i).getId());
            // INVISIBLE still takes layout space, so each result line is followed by an empty line
            // the height of the id text.
            id.setVisibility(View.INVISIBLE);
            holder.ll_search.addView(id);
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A page name with no matching case keeps this plain Fragment and an empty
                    // argument key.
                    Fragment fragment = new Fragment();
                    String key = "";
                    // Several page names share one screen: Privacy_Policy and Exhibition_Opening
                    // both open AgendaFragment, Sponsors opens exhibitor details, and Users opens
                    // attendee details. Only Agenda uses the key agendaID; every other listed page
                    // uses id.
                    switch (group.get(0).getPage()) {
                        case "Agenda":
                            fragment = new AgendaDetailsFragment();
                            key = "agendaID";
                            break;

                        case "About_Sohar":
                            fragment = new AboutSoharFragment();
                            key = "id";
                            break;

                        case "Attendees":
                            fragment = new AttendeesDetailsFragment();
                            key = "id";
                            break;

                        case "About_Arabal":
                            fragment = new AboutArabalFragment();
                            key = "id";
                            break;

                        case "Exhibitors":
                            fragment = new ExhibitorDetailsFragment();
                            key = "id";
                            break;

                        case "Privacy_Policy":
                            fragment = new AgendaFragment();
                            key = "id";
                            break;

                        case "Speakers":
                            fragment = new SpeakerDetailsFragment();
                            key = "id";
                            break;

                        case "Exhibition_Opening":
                            fragment = new AgendaFragment();
                            key = "id";
                            break;

                        case "Sponsors":
                            fragment = new ExhibitorDetailsFragment();
                            key = "id";
                            break;

                        case "Users":
                            fragment = new AttendeesDetailsFragment();
                            key = "id";
                            break;
                    }

                    Bundle bundle = new Bundle();
                    // This id view was added in the same loop pass as the tapped line, so the
                    // third result line sends the third result's id.
                    bundle.putString(key, id.getText().toString());
                    fragment.setArguments(bundle);
                    FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                    // Adding to the back stack lets Back return to the search results.
                    frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groupsList.size();
    }
}
