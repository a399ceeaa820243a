/*
 * Lists a moderator's sessions. Each row shows the title, date and time, event id, an HTML
 * description and a participation icon. Tapping the icon flips it between accept and reject, sends
 * the new status through sendPost and stores it on the session; a failed request makes undo set
 * the opposite status and rebind every row. Tapping the rest of the row opens
 * AgendaDetailsFragment for that session's id in the hosting activity's content frame. The icon's
 * view tag records its current state, and the context must be a FragmentActivity for the
 * navigation cast.
 */
package com.zalrizo.Data;

import android.content.Context;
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
import com.zalrizo.Model.ModeratorSession;
import com.zalrizo.Model.Register;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomModeratorsMyAgendaAdapter extends RecyclerView.Adapter<CustomModeratorsMyAgendaAdapter.MyViewHolder>
{

    private List<ModeratorSession> agendaList;
    /**
     * Stored as a Context but cast back to FragmentActivity on row clicks to reach its fragment
     * manager. The constructor only accepts a FragmentActivity, so that cast holds.
     */
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title, agenda_time, id, description;
        ImageView image;
        LinearLayout ll_agenda;

        MyViewHolder(View view)
        {
            super(view);

            agenda_time = (TextView) view.findViewById(R.id.agenda_time);
            image = (ImageView) view.findViewById(R.id.img_agenda);
            title = (TextView) view.findViewById(R.id.agenda_heading);
            id = (TextView) view.findViewById(R.id.txt_agenda_id);
            description = (TextView) view.findViewById(R.id.agenda_description);
            ll_agenda = (LinearLayout) view.findViewById(R.id.ll_agenda);
        }

    }


    public CustomModeratorsMyAgendaAdapter(FragmentActivity context, List<ModeratorSession> agendaList) {
        this.agendaList = agendaList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_agenda_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Falls back to getTitle only when the session title is null; an empty session title is
        // still used.
        if (agendaList.get(position).getSessionTitle() != null)
            holder.title.setText(agendaList.get(position).getSessionTitle());

        else
            holder.title.setText(agendaList.get(position).getTitle());

        // The date and time are joined with a comma and a space, so date "D" and time "T" show as
        // "D, T".
        holder.agenda_time.setText(agendaList.get(position).getEventDate() + ", " + agendaList.get(position).getEventTime());
        // The row click reads the id back from this TextView, so it must be set on every bind.
        holder.id.setText(agendaList.get(position).getEventId());

        Spanned result;

        // FROM_HTML_MODE_LEGACY needs API 24 (N), so older versions use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(agendaList.get(position).getEventDesc(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(agendaList.get(position).getEventDesc());
        }

        holder.description.setText(result);

        // A null status is written back to the session as "0". The switch below therefore never
        // sees null, and the first toggle starts from not participating.
        if (agendaList.get(position).getParticipateStatus() == null)
            agendaList.get(position).setParticipateStatus("0");

        switch (agendaList.get(position).getParticipateStatus())
        {
            // Only "1" shows accept; "0" and every other value show reject. The tag mirrors the
            // icon so the click handler can tell the current state without reading the model.
            case "1":
                holder.image.setImageResource(R.drawable.accept);
                holder.image.setTag("accept");
                break;
            default:
                holder.image.setImageResource(R.drawable.reject);
                holder.image.setTag("reject");
                break;
        }

        // Toggles participation and reports the new state to the server
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // status stays empty only if the tag is neither "accept" nor "reject", and the
                // binding code sets only those two.
                String status = "";
                String tag = (String) holder.image.getTag();

                // The icon changes before the request is sent, so the user sees the new state at
                // once.
                switch (tag)
                {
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

                // Retrofit delivers the callback later on the main thread, so the status set on
                // the next line is already stored when undo runs.
                sendPost(agendaList.get(position), status);

                agendaList.get(position).setParticipateStatus(status);

            }
        });

        holder.ll_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the row's TextView set during binding, and it is passed to
                // AgendaDetailsFragment under the key "agendaID".
                Bundle bundle = new Bundle();
                bundle.putString("agendaID", holder.id.getText().toString());

                Fragment fragment = new AgendaDetailsFragment();
                fragment.setArguments(bundle);

                FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                // addToBackStack lets Back return to this list instead of leaving the activity.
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
     * Sends the participation change of the session in the background; doInscribe is "1" to join
     * and "0" to leave. When the server does not store it, undo sets the session back.
     */
    public void sendPost(final ModeratorSession session, final String doInscribe) {
        // The user id comes from the application object, which must be a GlobalClass for this cast
        // to succeed.
        APIService mAPIService = ApiUtils.getAPIService();

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        String userID = globalVariable.getUserID();

        // enqueue runs the call off the main thread, so this method returns before any response
        // arrives.
        mAPIService.setParticipate(userID, session.getEventId(), doInscribe).enqueue(new Callback<Register>() {

            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // For a successful HTTP status, the body's ack string decides the outcome. Any
                // other HTTP status undoes the change at once.
                if (response.isSuccessful()) {
                    switch (response.body().getAck())
                    {
                        case "Success":
                            break;

                        // Only an explicit "Failure" acknowledgement shows a message and undoes
                        // the change; "Success" and any other value are silent.
                        case "Failure":
                            undo(session, doInscribe);
                            break;

                        default:
                            break;
                    }
                } else {
                    undo(session, doInscribe);
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // A network or parsing failure undoes the change as a "Failure" does.
                Log.e("Speakers", "Unable to submit post to API.");
                undo(session, doInscribe);
            }
        });

    }

    /**
     * Tells the user the change was not saved and puts the session's status back, which redraws
     * its icon as it was.
     */
    private void undo(ModeratorSession session, String doInscribe) {
        Toast.makeText(FacebookSdk.getApplicationContext(),"Request Failed. Try Again!!!",Toast.LENGTH_LONG).show();
        // Sets the opposite of the requested value: a failed join ("1") goes back to "0", and a
        // failed leave goes back to "1".
        session.setParticipateStatus(doInscribe.equals("1") ? "0" : "1");
        // The whole list is rebound because only the session is known here, not its position.
        notifyDataSetChanged();
    }
}
