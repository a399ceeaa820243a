/*
 * Binds a list of Session objects to agenda rows. Each row can toggle its participation status and
 * open the session's details. The constructor stores the caller's list itself, so status changes
 * made by the toggle are written into the same Session objects the caller holds. A row tap reads
 * back the event id that binding wrote into a text view. It then hands that id to
 * AgendaDetailsFragment through the activity's support fragment manager.
 */
package com.zalrizo.Data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Model.Session;
import com.zalrizo.R;

import java.util.List;

public class CustomMyAgendaAdapter1 extends RecyclerView.Adapter<CustomMyAgendaAdapter1.MyViewHolder> {

    /**
     * Owned by the caller; rows are read from it, and the toggle writes each session's participate
     * status back into it.
     */
    private List<Session> agendaList;
    /**
     * Stored from the FragmentActivity passed to the constructor, so the cast in the row click
     * handler holds.
     */
    private Context context;

    /**
     * Caches the five views of one custom_agenda_item2 row, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, id, description;
        ImageView image;
        LinearLayout ll_agenda;

        MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_agenda);
            title = (TextView) view.findViewById(R.id.agenda_heading);
            id = (TextView) view.findViewById(R.id.txt_agenda_id);
            description = (TextView) view.findViewById(R.id.agenda_description);
            ll_agenda = (LinearLayout) view.findViewById(R.id.ll_agenda);
        }
    }


    public CustomMyAgendaAdapter1(FragmentActivity activity, List<Session> agendaList) {
        this.agendaList = agendaList;
        this.context = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_agenda_item2, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The event id is written first because the row click handler reads it back from this
        // view, not from the list.
        holder.id.setText(agendaList.get(position).getEventId());

        Spanned result;
        // Both branches parse with legacy HTML rules: the two-argument form exists only from API
        // 24 (N), so older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(agendaList.get(position).getEventDesc(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            // Legacy code
            result = Html.fromHtml(agendaList.get(position).getEventDesc());
        }
        holder.description.setText(result);


        // Title fallback order is session title, then event title, then plain title. When a
        // session title exists, the description view is overwritten with the event title, so the
        // parsed HTML above shows only for rows without one. For example, sessionTitle "Panel" and
        // eventTitle "Day 1" show "Panel" above "Day 1".
        if (agendaList.get(position).getSessionTitle() != null) {
            holder.title.setText(agendaList.get(position).getSessionTitle());
            holder.description.setText(agendaList.get(position).getEventTitle());
        } else if (agendaList.get(position).getEventTitle() != null) {
            holder.title.setText(agendaList.get(position).getEventTitle());
        } else {
            holder.title.setText(agendaList.get(position).getTitle());
        }

        // The toggle shows the session's own status, so a recycled row does not keep the state of
        // the session it showed before: "1" is accept, any other value reject.
        if ("1".equals(agendaList.get(position).getParticipateStatus())) {
            holder.image.setImageResource(R.drawable.accept);
            holder.image.setTag("accept");
        } else {
            holder.image.setImageResource(R.drawable.reject);
            holder.image.setTag("reject");
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag and the image change together, so the next tap reads the current state,
                // and the session keeps it for the next bind. "accept" flips to "reject" and back;
                // any other tag value leaves the view unchanged.
                String value = (String) holder.image.getTag();
                // The tag is never null here, because binding sets it to "accept" or "reject"
                // before this listener can run.
                switch (value) {
                    case "accept":
                        holder.image.setImageResource(R.drawable.reject);
                        holder.image.setTag("reject");
                        // Status is kept as a string, "0" for reject and "1" for accept, matching
                        // the test used when binding.
                        agendaList.get(position).setParticipateStatus("0");

                        break;
                    case "reject":
                        holder.image.setImageResource(R.drawable.accept);
                        holder.image.setTag("accept");
                        agendaList.get(position).setParticipateStatus("1");

                        break;
                }
            }
        });

        holder.ll_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id text was set from getEventId during binding.
                bundle.putString("agendaID", holder.id.getText().toString());
                Fragment fragment = new AgendaDetailsFragment();
                fragment.setArguments(bundle);
                FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                // Replacing content_frame and adding the transaction to the back stack lets Back
                // return to this list.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list size at call time; after the caller changes the list, the
        // adapter must be notified.
        return agendaList.size();
    }
}
