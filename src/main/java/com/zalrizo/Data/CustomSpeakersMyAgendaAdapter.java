package com.zalrizo.Data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Model.Register;
import com.zalrizo.Model.SpeakerSession;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Agenda rows for the current user. Each row shows a title, date and time, an HTML description and
 * an icon that switches and posts the user's participation status.
 */
public class CustomSpeakersMyAgendaAdapter extends RecyclerView.Adapter<CustomSpeakersMyAgendaAdapter.MyViewHolder> {

    private List<SpeakerSession> agendaList;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView agenda_time;
        ImageView image;
        public TextView title, id;
        LinearLayout ll_agenda;

        MyViewHolder(View view) {
            super(view);
            agenda_time = (TextView) view.findViewById(R.id.agenda_time);
            image = (ImageView) view.findViewById(R.id.img_agenda);
            title = (TextView) view.findViewById(R.id.agenda_heading);
            id = (TextView) view.findViewById(R.id.txt_agenda_id);
            description = (TextView) view.findViewById(R.id.agenda_description);
            ll_agenda = (LinearLayout) view.findViewById(R.id.ll_agenda);
        }
    }
    /**
     * The activity is kept as the context because a row tap casts it back to FragmentActivity to
     * reach the support fragment manager.
     */
    public CustomSpeakersMyAgendaAdapter(FragmentActivity activity, List<SpeakerSession> agendaList) {

        this.agendaList = agendaList;
        this.context = activity;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_agenda_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.id.setText(agendaList.get(position).getEventId());

        // The session title is used when present; a null session title falls back to getTitle.
        if (agendaList.get(position).getSessionTitle() != null) {
            holder.title.setText(agendaList.get(position).getSessionTitle());
        } else
            holder.title.setText(agendaList.get(position).getTitle());

        holder.agenda_time.setText(agendaList.get(position).getEventDate()+", "+ agendaList.get(position).getEventTime());
        Spanned result;
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // single-argument form. FROM_HTML_MODE_LEGACY keeps the older parsing behaviour. A session
        // without an event title leaves the line empty.
        if (agendaList.get(position).getEventTitle() == null)
            result = null;
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            result = Html.fromHtml(agendaList.get(position).getEventTitle(), Html.FROM_HTML_MODE_LEGACY);
        else result = Html.fromHtml(agendaList.get(position).getEventTitle());

        holder.description.setText(result);

        // A null status is written back into the list item as "0". A switch on a null String
        // throws NullPointerException, so this must run before the switch.
        if (agendaList.get(position).getParticipateStatus() == null) {
            agendaList.get(position).setParticipateStatus("0");
        }

        // "1" shows the accept icon; "0" and any other value show reject. The tag mirrors the icon
        // so the click handler can read the current state from the view.
        switch (agendaList.get(position).getParticipateStatus()){
            case "1":
                holder.image.setImageResource(R.drawable.accept);
                holder.image.setTag("accept");
                break;
            case "0":
                holder.image.setImageResource(R.drawable.reject);
                holder.image.setTag("reject");
                break;
            default:
                holder.image.setImageResource(R.drawable.reject);
                holder.image.setTag("reject");
        }

        // A tap flips the icon and tag, posts the new status ("1" accept, "0" reject) and stores
        // it in the list item so a later bind shows the same state. The icon changes before the
        // server answers; undo sets it back when the server does not store the change.
        holder.image.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                // The tag is always "accept" or "reject" after binding, so one case always sets
                // status.
                String status = "";
                String tag = (String) holder.image.getTag();
                switch (tag) {
                    case "accept":
                        holder.image.setImageResource(R.drawable.reject);
                        holder.image.setTag("reject");
                        status = "0";
                        break;
                    case "reject":
                        holder.image.setImageResource(R.drawable.accept);
                        holder.image.setTag("accept");
                        status = "1";
                        break;
                }

                sendPost(agendaList.get(position), status);
                agendaList.get(position).setParticipateStatus(status);

            }
        });


        // getTime_status must not be null here. A value of "0" hides the participation icon; any
        // other value shows it, also on a recycled row.
        if(agendaList.get(position).getTime_status().equals("0")) {
            holder.image.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }

        // A row tap opens the details for the id held in the id view. replace plus addToBackStack
        // lets Back return to this list.
        holder.ll_agenda.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                Bundle bundle = new Bundle();
                bundle.putString("agendaID", holder.id.getText().toString());

                Fragment fragment = new AgendaDetailsFragment();
                fragment.setArguments(bundle);

                FragmentManager frgManager = ((FragmentActivity)context).getSupportFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return agendaList.size();
    }

    /**
     * Posts the participation value of the session for the logged-in user. The application context
     * must be a GlobalClass instance, or the cast throws.
     */
    public void sendPost(final SpeakerSession session, final String value) {

        APIService mAPIService = ApiUtils.getAPIService();
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();

        mAPIService.setParticipate(globalClass.getUserID(), session.getEventId(), value).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // Non-2xx responses undo the change. getAck must not be null, because the switch
                // throws on null. "Failure" undoes it too; "Success" and other acks do nothing.
                if (response.isSuccessful()) {

                    String ack = response.body().getAck();

                    switch (ack) {
                        case "Failure":
                            undo(session, value);
                            break;
                        case "Success":
                            break;
                    }
                } else {
                    undo(session, value);
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                undo(session, value);
            }
        });
    }

    /**
     * Tells the user the change was not saved and puts the session's status back, which redraws
     * its icon as it was.
     */
    private void undo(SpeakerSession session, String value) {
        Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
        session.setParticipateStatus(value.equals("1") ? "0" : "1");
        notifyDataSetChanged();
    }
}
