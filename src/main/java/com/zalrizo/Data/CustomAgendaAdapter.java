/*
 * Shows one event day's sessions in a RecyclerView, picking that day's list from a Sessions object
 * by the date string given at construction, and lets the user open a session or toggle taking part
 * in it. onBindViewHolder fills each row's heading, id, time, description and accept/reject icon
 * from that list, and getItemCount switches on the same date, so the two must agree on the day. A
 * tap on the icon flips it, writes the new status into the Session and calls sendPost. The
 * Retrofit callback of sendPost calls undo when the server does not store the change or cannot be
 * reached, and undo restores the status and asks the adapter to redraw. A tap elsewhere on the row
 * opens a details fragment for the row's event id.
 */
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
import com.zalrizo.Model.Session;
import com.zalrizo.Model.Sessions;
import com.zalrizo.Model._06MonNov;
import com.zalrizo.Model._07TueNov;
import com.zalrizo.Model._08WedNov;
import com.zalrizo.Model._09ThuNov;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All four day cases follow the same steps. Days 6 and 9 bind exactly alike, while days 7 and 8
 * differ only in what the description row shows.
 */
public class CustomAgendaAdapter extends RecyclerView.Adapter<CustomAgendaAdapter.MyViewHolder> {

    /**
     * Every child view is looked up once when the row is inflated, so binding a recycled row only
     * has to set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View view_top;
        View view_bottom;

        ImageView image;
        LinearLayout ll_agenda;
        TextView header_heading, header_description, agenda_time;

        TextView title, description, id;

        MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_agenda);


            title = (TextView) view.findViewById(R.id.agenda_heading);
            id = (TextView) view.findViewById(R.id.txt_agenda_id);
            description = (TextView) view.findViewById(R.id.agenda_description);
            ll_agenda = (LinearLayout) view.findViewById(R.id.ll_agenda);
            agenda_time = (TextView) view.findViewById(R.id.agenda_time);

            header_heading = (TextView) view.findViewById(R.id.header_heading);
            header_description = (TextView) view.findViewById(R.id.header_description);

            view_bottom = view.findViewById(R.id.view_bottom);
            view_top = view.findViewById(R.id.view_top);
        }
    }


    private Sessions agendaList;
    private Context context;
    // Day of the event ("6" to "9") whose sessions this adapter shows
    private String date;
    private int header_status;

    /**
     * Taps later write participation status into the Session objects returned by this Sessions
     * object's day getters. Taking a FragmentActivity is what lets the row click cast context back
     * to FragmentActivity.
     */
    public CustomAgendaAdapter(FragmentActivity context, Sessions agendaList, String date) {
        this.agendaList = agendaList;
        this.context = context;
        this.date = date;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_agenda_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Holds the parsed HTML for the description row, and each day case overwrites it before
        // using it.
        Spanned result = null;

        // A date outside "6" to "9" matches no case and binds nothing, but getItemCount returns 0
        // for such a date, so no row is bound.
        switch (date) {

            case "6":
                // The heading falls back in order from session title to event title to plain
                // title. For example, a session with no session title but event title "Keynote"
                // gets the heading "Keynote".
                if (agendaList.get06MonNov().get(position).getSessionTitle() != null) {
                    holder.title.setText(agendaList.get06MonNov().get(position).getSessionTitle());
                } else if (agendaList.get06MonNov().get(position).getEventTitle() != null) {
                    holder.title.setText(agendaList.get06MonNov().get(position).getEventTitle());
                } else {
                    holder.title.setText(agendaList.get06MonNov().get(position).getTitle());
                }

                // The event id is written into a TextView so that the row click below can read it
                // back when the row is tapped.
                holder.id.setText(agendaList.get06MonNov().get(position).getEventId());

                // Clearing the time when it is null stops a recycled row from keeping the previous
                // session's time.
                if (agendaList.get06MonNov().get(position).getEventTime() != null)
                    holder.agenda_time.setText(agendaList.get06MonNov().get(position).getEventTime());
                else
                    holder.agenda_time.setText("");

                // Android N (API 24) and later take the mode flag, while older releases only have
                // the single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = Html.fromHtml(agendaList.get06MonNov().get(position).getEventDesc(), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    result = Html.fromHtml(agendaList.get06MonNov().get(position).getEventDesc());
                }

                // The text is shown as parsed HTML, so a description of "<b>Hall A</b>" appears as
                // a bold "Hall A".
                holder.description.setText(result);


                // A status of "1" shows the accept icon, and every other value, "0" included,
                // shows reject. The status must not be null, because switching on a null String
                // throws.
                switch (agendaList.get06MonNov().get(position).getParticipateStatus()) {
                    case "1":
                        holder.image.setImageResource(R.drawable.accept);
                        // The click handler reads this tag, not the model, to learn the current
                        // state, so the icon and the tag are always set together.
                        holder.image.setTag("accept");

                        break;
                    default:
                        holder.image.setImageResource(R.drawable.reject);
                        holder.image.setTag("reject");

                        break;
                }

                // Each tap flips icon and tag and sends the new value: accept becomes "0", reject
                // becomes "1". The model is updated at once, before the server answers, and set
                // back when the server does not store the change.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String send="";
                        // Binding always sets the tag to "accept" or "reject" before this listener
                        // can run, so one of the two cases matches and send is never left empty.
                        switch ((String) holder.image.getTag()) {
                            case "accept":
                                holder.image.setImageResource(R.drawable.reject);
                                holder.image.setTag("reject");
                                send="0";
                                break;
                            case "reject":
                                holder.image.setImageResource(R.drawable.accept);
                                holder.image.setTag("accept");
                                send="1";
                                break;
                        }
                        // position and the Session are fixed when the row is bound. The model is
                        // changed right after the request is queued, and the callback arrives
                        // later on the main thread, so undo finds the new value and can flip it
                        // back.
                        sendPost(agendaList.get06MonNov().get(position), send);
                        agendaList.get06MonNov().get(position).setParticipateStatus(send);
                    }
                });

                // Time status "0" hides the toggle but keeps its space in the layout; any other
                // value shows it, also on a recycled row. This also needs a non-null value.
                if (agendaList.get06MonNov().get(position).getTime_status().equals("0")) {
                    holder.image.setVisibility(View.INVISIBLE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }


                break;
            case "7":
                // True unless the event title became the heading. Only then does the description
                // row show the event title parsed as HTML. When it is false on day 7, or there is
                // no event title, the description is left empty.
                Boolean tuesdayTitleFree = true;
                if (agendaList.get07TueNov().get(position).getSessionTitle() != null) {
                    holder.title.setText(agendaList.get07TueNov().get(position).getSessionTitle());
                } else if (agendaList.get07TueNov().get(position).getEventTitle() != null) {
                    holder.title.setText(agendaList.get07TueNov().get(position).getEventTitle());
                    // Marking the event title as used tells the description step below not to show
                    // it a second time.
                    tuesdayTitleFree = false;
                } else {
                    holder.title.setText(agendaList.get07TueNov().get(position).getTitle());
                }

                holder.id.setText(agendaList.get07TueNov().get(position).getEventId());

                if (agendaList.get07TueNov().get(position).getEventTime() != null)
                    holder.agenda_time.setText(agendaList.get07TueNov().get(position).getEventTime());
                else
                    holder.agenda_time.setText("");

                 // For example, session title "Panel" and event title "<b>Q&amp;A</b>" give the
                 // heading "Panel" and a bold "Q&A" as description. With no session title, the
                 // event title becomes the heading and the description is cleared.
                 if (tuesdayTitleFree && agendaList.get07TueNov().get(position).getEventTitle() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = Html.fromHtml(agendaList.get07TueNov().get(position).getEventTitle(), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        result = Html.fromHtml(agendaList.get07TueNov().get(position).getEventTitle());
                    }

                    holder.description.setText(result);
                } else {
                    holder.description.setText("");
                }




                switch (agendaList.get07TueNov().get(position).getParticipateStatus()) {
                    case "1":
                        holder.image.setImageResource(R.drawable.accept);
                        holder.image.setTag("accept");

                        break;
                    default:
                        holder.image.setImageResource(R.drawable.reject);
                        holder.image.setTag("reject");

                        break;
                }


                // This toggle works like day 6's but reads and writes the Session at this position
                // in the day 7 list.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String send="";
                        switch ((String) holder.image.getTag()) {
                            case "accept":
                                holder.image.setImageResource(R.drawable.reject);
                                holder.image.setTag("reject");
                                send="0";
                                break;
                            case "reject":
                                holder.image.setImageResource(R.drawable.accept);
                                holder.image.setTag("accept");
                                send="1";
                                break;
                        }

                        sendPost(agendaList.get07TueNov().get(position), send);
                        agendaList.get07TueNov().get(position).setParticipateStatus(send);
                    }
                });

                if (agendaList.get07TueNov().get(position).getTime_status().equals("0")) {
                    holder.image.setVisibility(View.INVISIBLE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }



                break;
            case "8":
                // Same flag as day 7. On day 8, when the event title is the heading or there is no
                // event title, the description shows the event description instead.
                Boolean wednesdayTitleFree = true;
                if (agendaList.get08WedNov().get(position).getSessionTitle() != null) {
                    holder.title.setText(agendaList.get08WedNov().get(position).getSessionTitle());
                } else if (agendaList.get08WedNov().get(position).getEventTitle() != null) {
                    holder.title.setText(agendaList.get08WedNov().get(position).getEventTitle());
                    // Clearing the flag sends the description step below to the event description
                    // instead.
                    wednesdayTitleFree = false;
                } else {
                    holder.title.setText(agendaList.get08WedNov().get(position).getTitle());
                }

                holder.id.setText(agendaList.get08WedNov().get(position).getEventId());

                if (agendaList.get08WedNov().get(position).getEventTime() != null)
                    holder.agenda_time.setText(agendaList.get08WedNov().get(position).getEventTime());
                else
                    holder.agenda_time.setText("");

                // For example, session title "Panel" and event title "Lunch" give the heading
                // "Panel" and the description "Lunch". With no session title, "Lunch" becomes the
                // heading and the description shows the event description instead.
                if (wednesdayTitleFree && agendaList.get08WedNov().get(position).getEventTitle() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = Html.fromHtml(agendaList.get08WedNov().get(position).getEventTitle(), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        result = Html.fromHtml(agendaList.get08WedNov().get(position).getEventTitle());
                    }

                    holder.description.setText(result);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = Html.fromHtml(agendaList.get08WedNov().get(position).getEventDesc(), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        result = Html.fromHtml(agendaList.get08WedNov().get(position).getEventDesc());
                    }

                    holder.description.setText(result);
                }


                switch (agendaList.get08WedNov().get(position).getParticipateStatus()) {
                    case "1":
                        holder.image.setImageResource(R.drawable.accept);
                        holder.image.setTag("accept");

                        break;
                    default:
                        holder.image.setImageResource(R.drawable.reject);
                        holder.image.setTag("reject");


                        break;
                }

                // This toggle works like day 6's but reads and writes the Session at this position
                // in the day 8 list.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String send="";
                        switch ((String) holder.image.getTag()) {
                            case "accept":
                                holder.image.setImageResource(R.drawable.reject);
                                holder.image.setTag("reject");
                                send="0";
                                break;
                            case "reject":
                                holder.image.setImageResource(R.drawable.accept);
                                holder.image.setTag("accept");
                                send="1";
                                break;
                        }

                        sendPost(agendaList.get08WedNov().get(position), send);
                        agendaList.get08WedNov().get(position).setParticipateStatus(send);
                    }
                });


                if (agendaList.get08WedNov().get(position).getTime_status().equals("0")) {
                    holder.image.setVisibility(View.INVISIBLE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }



                break;
            case "9":
                // Day 9 binds exactly as day 6 does, reading from the day 9 list.
                if (agendaList.get09ThuNov().get(position).getSessionTitle() != null) {
                    holder.title.setText(agendaList.get09ThuNov().get(position).getSessionTitle());
                } else if (agendaList.get09ThuNov().get(position).getEventTitle() != null) {
                    holder.title.setText(agendaList.get09ThuNov().get(position).getEventTitle());
                } else {
                    holder.title.setText(agendaList.get09ThuNov().get(position).getTitle());
                }

                holder.id.setText(agendaList.get09ThuNov().get(position).getEventId());

                if (agendaList.get09ThuNov().get(position).getEventTime() != null)
                    holder.agenda_time.setText(agendaList.get09ThuNov().get(position).getEventTime());
                else
                    holder.agenda_time.setText("");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = Html.fromHtml(agendaList.get09ThuNov().get(position).getEventDesc(), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    result = Html.fromHtml(agendaList.get09ThuNov().get(position).getEventDesc());
                }

                holder.description.setText(result);


                switch (agendaList.get09ThuNov().get(position).getParticipateStatus()) {
                    case "1":
                        holder.image.setImageResource(R.drawable.accept);
                        holder.image.setTag("accept");

                        break;
                    default:
                        holder.image.setImageResource(R.drawable.reject);
                        holder.image.setTag("reject");


                        break;
                }

                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String send="";
                        switch ((String) holder.image.getTag()) {
                            case "accept":
                                holder.image.setImageResource(R.drawable.reject);
                                holder.image.setTag("reject");
                                send="0";
                                break;
                            case "reject":
                                holder.image.setImageResource(R.drawable.accept);
                                holder.image.setTag("accept");
                                send="1";
                                break;
                        }

                        sendPost(agendaList.get09ThuNov().get(position), send);
                        agendaList.get09ThuNov().get(position).setParticipateStatus(send);
                    }
                });


                if (agendaList.get09ThuNov().get(position).getTime_status().equals("0")) {
                    holder.image.setVisibility(View.INVISIBLE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }


                break;

        }


        // This listener is set after the switch, so rows of every day open details the same way.
        // The id comes from the TextView, which holds whatever event id this bind wrote for the
        // row.
        holder.ll_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("agendaID", holder.id.getText().toString());
                Fragment fragment = new AgendaDetailsFragment();
                fragment.setArguments(bundle);
                // The cast holds because the constructor only accepts a FragmentActivity.
                FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                // addToBackStack(null) lets the back button return from the details to the agenda.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                        .addToBackStack(null).commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        // This follows the binding switch. A date outside "6" to "9" leaves size at 0 and gives an
        // empty list.
        int size = 0;
        switch (date) {
            case "6":
                size = agendaList.get06MonNov().size();
                break;
            case "7":
                size = agendaList.get07TueNov().size();
                break;
            case "8":
                size = agendaList.get08WedNov().size();
                break;
            case "9":
                size = agendaList.get09ThuNov().size();
                break;
        }
        return size;
    }



    /**
     * Posts the participation value ("1" or "0") for this user and session. The call is
     * asynchronous; when the server does not store the value, undo sets the session back.
     */
    public void sendPost(final Session session, final String participate) {
        // ApiUtils supplies the Retrofit service whose setParticipate builds the request.
        APIService mAPIService = ApiUtils.getAPIService();
        // The application context is cast to GlobalClass to read the user id. The cast throws
        // ClassCastException unless the Application object is a GlobalClass.
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        // The request sends the user id, the session's event id and "1" or "0". The click handler
        // has already put this value into the model by the time any answer comes back.
        Call<Register> cal = mAPIService.setParticipate(globalClass.getUserID(),session.getEventId(),participate);
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it. That is what lets undo show a toast and notify the adapter.
        cal.enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // The body is read only for HTTP success. Other HTTP codes and a "Failure" ack
                // undo the change; other acks produce no feedback.
                if (response.isSuccessful()) {

                    // A "Success" ack needs no work because the model already holds the new value.
                    switch (response.body().getAck())
                    {
                        case "Failure":
                            undo(session, participate);
                            break;
                        case "Success":

                                break;
                    }

                } else {
                    undo(session, participate);
                }


            }
            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // This runs when no usable HTTP response came back, such as on a network error or
                // when the response cannot be processed. The change is then undone just as for a
                // failed response.
                Log.e("Speakers", "Unable to submit post to API.");
                undo(session, participate);
            }

        });
    }

    /**
     * Tells the user the change was not saved and puts the session's status back, which redraws
     * its toggle as it was.
     */
    private void undo(Session session, String participate) {
        // The application context lets the toast show without a reference to the activity.
        Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
        // For example, if the user turned accept into reject, participate is "0" and the status
        // goes back to "1". Any value other than "1" is reversed to "1".
        session.setParticipateStatus(participate.equals("1") ? "0" : "1");
        // The tapped row still shows the change the server refused. Rebinding every row redraws
        // each icon and resets each tag from the restored status.
        notifyDataSetChanged();
    }
}
