/*
 * Shows the sessions a user has joined, taken from one agenda response that holds four day lists,
 * and lets the user withdraw from or rejoin each one. getItemCount and onBindViewHolder both scan
 * the four day lists for sessions whose participate status is "1". The bind step maps a row
 * position to a day and an event id, fills the row from the matching session, and wires the
 * accept/reject image and the row tap. A tap on the image flips the image tag, posts the new
 * status through sendPost, writes it into the shared agenda model at once, and removes the row on
 * withdrawal; undo restores the status if the post fails. Tapping the row opens a details fragment
 * for the event id shown in it.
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
import com.zalrizo.Model.Agenda;
import com.zalrizo.Model.Register;
import com.zalrizo.Model.Session;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * No separate row list is kept. The row count and row content are both derived from the sessions
 * inside the agenda response, so changing any session's participate status changes which rows
 * exist.
 */
public class CustomMyAgendaAdapter extends RecyclerView.Adapter<CustomMyAgendaAdapter.MyViewHolder> {

    /**
     * Holds the activity passed to the constructor. The row click listener casts it back to
     * FragmentActivity to reach the support fragment manager, and the constructor's parameter type
     * guarantees that the cast works.
     */
    private Context context;
    /**
     * The whole Retrofit response is kept and body() is read on every access. Clicks and undo
     * change the Session objects inside it in place, so those changes are visible wherever the
     * same response object is used. getItemCount has no try block, so a null body or null day
     * lists throw there rather than being logged.
     */
    private Response<Agenda> agenda;

    /**
     * Only references are stored. The agenda's sessions are not copied, so the adapter changes the
     * same objects the caller passed in.
     */
    public CustomMyAgendaAdapter(FragmentActivity activity, Response<Agenda> agendaList) {

        this.agenda = agendaList;
        this.context = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself. The
        // parent is still passed so that the layout parameters of custom_agenda_item are resolved
        // against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_agenda_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception during binding is caught and logged below, and the row keeps whatever the
        // recycled holder showed before. For example, a position that is not below the number of
        // joined sessions throws IndexOutOfBoundsException at the day lookup and ends up here.
        try {

            // Collect the event IDs and days of every session the user participates in
            final String[] date = {"6","7","8","9"};
            // myAgendaID and myAgenda are parallel lists, and index i in both equals adapter
            // position i. Entries go in day order and then list order. For example, joined Monday
            // sessions A and B plus a joined Wednesday session C give ids [A, B, C] and days ["6",
            // "6", "8"], so position 2 binds C from the Wednesday list.
            ArrayList<String> myAgendaID = new ArrayList<>();
            ArrayList<String> myAgenda = new ArrayList<>();

            // The lists are rebuilt from the current model on each bind. A status written by a
            // click, or restored by undo, therefore shows up the next time any row is bound.
            for(String aDate : date){

                switch (aDate) {
                    case "6":

                        for (int j = 0; j < agenda.body().getSessions().get06MonNov().size(); j++) {

                            // Only the exact string "1" counts as joined. A null status makes
                            // equals throw, and that exception is caught and logged for the whole
                            // row.
                            if(agenda.body().getSessions().get06MonNov().get(j).getParticipateStatus().equals("1")){

                                myAgendaID.add(agenda.body().getSessions().get06MonNov().get(j).getEventId());
                                myAgenda.add(aDate);
                            }
                        }

                        break;
                    case "7":

                        for (int j = 0; j < agenda.body().getSessions().get07TueNov().size(); j++) {

                            if(agenda.body().getSessions().get07TueNov().get(j).getParticipateStatus().equals("1")){
                                myAgendaID.add(agenda.body().getSessions().get07TueNov().get(j).getEventId());
                                myAgenda.add(aDate);
                            }
                        }

                        break;
                    case "8":

                        for (int j = 0; j < agenda.body().getSessions().get08WedNov().size(); j++) {

                            if(agenda.body().getSessions().get08WedNov().get(j).getParticipateStatus().equals("1")){

                                myAgendaID.add(agenda.body().getSessions().get08WedNov().get(j).getEventId());
                                myAgenda.add(aDate);
                            }
                        }

                        break;
                    case "9":

                        for (int j = 0; j < agenda.body().getSessions().get09ThuNov().size(); j++) {

                            if(agenda.body().getSessions().get09ThuNov().get(j).getParticipateStatus().equals("1")){

                                myAgendaID.add(agenda.body().getSessions().get09ThuNov().get(j).getEventId());
                                myAgenda.add(aDate);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }

            // The day key recorded for this position selects which day list is searched. The four
            // cases differ only in which list is read, the date text, and how the description line
            // is chosen.
            switch (myAgenda.get(position)) {
                case "6":

                    for (int j = 0; j < agenda.body().getSessions().get06MonNov().size(); j++) {

                        // Sessions are matched by event id, not by index. If two sessions in one
                        // day shared an id, each match would write the row again, and the last one
                        // in the list would win.
                        if(agenda.body().getSessions().get06MonNov().get(j).getEventId().equals(myAgendaID.get(position))){

                            // Every row shows its day heading. The visibility is set explicitly
                            // because the same holder may come back recycled from an earlier bind.
                            holder.txt_date.setText("Monday, November 06, 2017");
                            holder.txt_date.setVisibility(View.VISIBLE);

                            if(agenda.body().getSessions().get06MonNov().get(j).getEventTime()!=null)
                                holder.agenda_time.setText(agenda.body().getSessions().get06MonNov().get(j).getEventTime());
                            else
                                holder.agenda_time.setText("");

                            // The title falls back in order: session title, then event title, then
                            // the plain title. For Monday the description always comes from the
                            // event description, whichever title was used.
                            if(agenda.body().getSessions().get06MonNov().get(j).getSessionTitle()!=null)
                                holder.title.setText(agenda.body().getSessions().get06MonNov().get(j).getSessionTitle());
                            else if(agenda.body().getSessions().get06MonNov().get(j).getEventTitle()!=null)
                                holder.title.setText(agenda.body().getSessions().get06MonNov().get(j).getEventTitle());
                            else
                                holder.title.setText(agenda.body().getSessions().get06MonNov().get(j).getTitle());

                            // j is the position inside the Monday list, stored as text so that the
                            // click listener can read it back with Integer.valueOf and reach the
                            // same Session object. txt_id holds the event id that the row tap
                            // opens.
                            holder.index.setText(String.valueOf(j));
                            holder.txt_id.setText(agenda.body().getSessions().get06MonNov().get(j).getEventId());

                            Spanned result;
                            // On API 24 and above the two-argument fromHtml with legacy mode is
                            // used. Older releases only have the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                result = Html.fromHtml(agenda.body().getSessions().get06MonNov().get(j).getEventDesc(),
                                        Html.FROM_HTML_MODE_LEGACY);
                            }
                            else {
                                result= Html.fromHtml(agenda.body().getSessions().get06MonNov().get(j).getEventDesc());
                            }

                            holder.description.setText(result);

                            // Every row here is a joined session, so each one starts with the
                            // accept image and tag. The image click reads that tag to decide which
                            // way to toggle.
                            holder.image.setImageResource(R.drawable.accept);
                            holder.image.setTag("accept");
                        }

                        // This listener is set again on every pass of the loop, not only for the
                        // matching session. It reads holder.index and the tag when clicked, so only
                        // the last value written before the click counts.
                        holder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // send stays empty if the tag is neither "accept" nor "reject". In
                                // that case the post and the status write below go out with an
                                // empty value and no row is removed.
                                String send = "";
                                String tag = (String) holder.image.getTag();

                                // The tag is cast to String and used in a switch, so a null tag
                                // would throw a NullPointerException inside the click handler.
                                switch (tag) {
                                    case "accept":
                                        holder.image.setImageResource(R.drawable.reject);
                                        holder.image.setTag("reject");
                                        send = "0";

                                        break;
                                    case "reject":
                                        holder.image.setImageResource(R.drawable.accept);
                                        holder.image.setTag("accept");
                                        send = "1";

                                        break;
                                    default:
                                        break;
                                }

                                // The post is queued before the local status is updated. The local
                                // change does not wait for the server reply; undo sets it back if
                                // the server does not store it.
                                sendPost(agenda.body().getSessions().get06MonNov().get(Integer.valueOf(holder.index.getText().toString())), send);
                                // Writing "0" here makes this session fail the "1" test in
                                // getItemCount. removeAt relies on that, because it asks for the
                                // shortened count right after this write.
                                agenda.body().getSessions().get06MonNov().get(Integer.valueOf(holder.index.getText().toString())).setParticipateStatus(send);

                                if(send.equals("0")){
                                    // position is the value captured at bind time. The range from
                                    // it to the end is rebound so that later rows pick up new
                                    // positions in their listeners. For example, with 5 rows and
                                    // position 1 removed, the count drops to 4, so rows 1 to 3 are
                                    // rebound; with position 0 removed, rows 0 to 3.
                                    removeAt(position,getItemCount()-position);
                                }
                            }
                        });
                    }

                    break;
                case "7":

                    // tuesdayTitleFree stays true unless the title came from the event title. While it
                    // is true and there is an event title, the description line shows it parsed as
                    // HTML. Otherwise the description line is left empty.
                    Boolean tuesdayTitleFree = true;

                    // tuesdayTitleFree is declared outside the loop, but only a matching session
                    // can set it to false. It is declared again on each bind, so every row starts
                    // with it true.
                    for (int j = 0; j < agenda.body().getSessions().get07TueNov().size(); j++) {

                        if(agenda.body().getSessions().get07TueNov().get(j).getEventId().equals(myAgendaID.get(position))){

                            holder.txt_date.setText("Tuesday, November 07, 2017");
                            holder.txt_date.setVisibility(View.VISIBLE);

                            if(agenda.body().getSessions().get07TueNov().get(j).getEventTime()!=null)
                                holder.agenda_time.setText(agenda.body().getSessions().get07TueNov().get(j).getEventTime());
                            else
                                holder.agenda_time.setText("");

                            // Uses the same title fallback as Monday. When the event title is used
                            // for the title, the flag below keeps that text from also appearing in
                            // the description line.
                            if(agenda.body().getSessions().get07TueNov().get(j).getSessionTitle()!=null)
                                holder.title.setText(agenda.body().getSessions().get07TueNov().get(j).getSessionTitle());
                            else if(agenda.body().getSessions().get07TueNov().get(j).getEventTitle()!=null) {
                                holder.title.setText(agenda.body().getSessions().get07TueNov().get(j).getEventTitle());
                                tuesdayTitleFree = false;
                            }
                            else
                                holder.title.setText(agenda.body().getSessions().get07TueNov().get(j).getTitle());

                            // Plays the same role as Monday's index: j is the position within the
                            // Tuesday list, and the Tuesday click listener reads it back.
                            holder.index.setText(String.valueOf(j));
                            holder.txt_id.setText(agenda.body().getSessions().get07TueNov().get(j).getEventId());

                            if(tuesdayTitleFree && agenda.body().getSessions().get07TueNov().get(j).getEventTitle()!=null){

                                Spanned result;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    result = Html.fromHtml(agenda.body().getSessions().get07TueNov().get(j).getEventTitle(),
                                            Html.FROM_HTML_MODE_LEGACY);
                                }
                                else {
                                    result= Html.fromHtml(agenda.body().getSessions().get07TueNov().get(j).getEventTitle());
                                }

                                holder.description.setText(result);
                            }
                            else
                                holder.description.setText("");

                            holder.image.setImageResource(R.drawable.accept);
                            holder.image.setTag("accept");
                        }

                        holder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String send = "";
                                String tag = (String) holder.image.getTag();

                                switch (tag) {
                                    case "accept":
                                        holder.image.setImageResource(R.drawable.reject);
                                        holder.image.setTag("reject");
                                        send = "0";

                                        break;
                                    case "reject":
                                        holder.image.setImageResource(R.drawable.accept);
                                        holder.image.setTag("accept");
                                        send = "1";

                                        break;
                                    default:
                                        break;
                                }

                                // The Tuesday listener always reads from the Tuesday list, using
                                // the index text most recently written into this holder.
                                sendPost(agenda.body().getSessions().get07TueNov().get(Integer.valueOf(holder.index.getText().toString())), send);
                                agenda.body().getSessions().get07TueNov().get(Integer.valueOf(holder.index.getText().toString())).setParticipateStatus(send);

                                if(send.equals("0")){
                                    // This is the same withdrawal path as Monday: the model status
                                    // is already "0", so getItemCount returns the shortened count.
                                    removeAt(position,getItemCount()-position);
                                }
                            }
                        });
                    }

                    break;
                case "8":

                    // Starts true for each bind of a Wednesday row and becomes false only when the
                    // title falls back to the event title.
                    Boolean wednesdayTitleFree = true;

                    for (int j = 0; j < agenda.body().getSessions().get08WedNov().size(); j++) {

                        if(agenda.body().getSessions().get08WedNov().get(j).getEventId().equals(myAgendaID.get(position))){

                            holder.txt_date.setText("Wednesday, November 08, 2017");
                            holder.txt_date.setVisibility(View.VISIBLE);

                            if(agenda.body().getSessions().get08WedNov().get(j).getEventTime()!=null)
                                holder.agenda_time.setText(agenda.body().getSessions().get08WedNov().get(j).getEventTime());
                            else
                                holder.agenda_time.setText("");

                            // Uses the same three-step title fallback as the other days, and it
                            // decides wednesdayTitleFree for the description choice below.
                            if(agenda.body().getSessions().get08WedNov().get(j).getSessionTitle()!=null)
                                holder.title.setText(agenda.body().getSessions().get08WedNov().get(j).getSessionTitle());
                            else if(agenda.body().getSessions().get08WedNov().get(j).getEventTitle()!=null) {
                                holder.title.setText(agenda.body().getSessions().get08WedNov().get(j).getEventTitle());
                                wednesdayTitleFree = false;
                            }
                            else
                                holder.title.setText(agenda.body().getSessions().get08WedNov().get(j).getTitle());

                            // Stores the position within the Wednesday list for the click
                            // listener, as the other days do.
                            holder.index.setText(String.valueOf(j));
                            holder.txt_id.setText(agenda.body().getSessions().get08WedNov().get(j).getEventId());

                            // For this day the description line shows the event title when
                            // wednesdayTitleFree is true, and the event description when the title
                            // already used the event title or there is none.
                            if(wednesdayTitleFree && agenda.body().getSessions().get08WedNov().get(j).getEventTitle()!=null){

                                Spanned result;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    result = Html.fromHtml(agenda.body().getSessions().get08WedNov().get(j).getEventTitle(),
                                            Html.FROM_HTML_MODE_LEGACY);
                                }
                                else {
                                    result = Html.fromHtml(agenda.body().getSessions().get08WedNov().get(j).getEventTitle());
                                }

                                holder.description.setText(result);
                            }
                            else {

                                // This branch is reached when the event title is already in the
                                // title line or is null. The description then comes from the event
                                // description, parsed as HTML in the same way.
                                Spanned result;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    result = Html.fromHtml(agenda.body().getSessions().get08WedNov().get(j).getEventDesc(),
                                            Html.FROM_HTML_MODE_LEGACY);
                                }
                                else {
                                    result= Html.fromHtml(agenda.body().getSessions().get08WedNov().get(j).getEventDesc());
                                }

                                holder.description.setText(result);
                            }

                            holder.image.setImageResource(R.drawable.accept);
                            holder.image.setTag("accept");
                        }

                        holder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String send = "";
                                String tag = (String) holder.image.getTag();

                                switch (tag) {
                                    case "accept":
                                        holder.image.setImageResource(R.drawable.reject);
                                        holder.image.setTag("reject");
                                        send = "0";

                                        break;
                                    case "reject":
                                        holder.image.setImageResource(R.drawable.accept);
                                        holder.image.setTag("accept");
                                        send = "1";

                                        break;
                                    default:
                                        break;
                                }

                                // The post and the local write both use the Wednesday list at the
                                // index parsed from holder.index.
                                sendPost(agenda.body().getSessions().get08WedNov().get(Integer.valueOf(holder.index.getText().toString())), send);
                                agenda.body().getSessions().get08WedNov().get(Integer.valueOf(holder.index.getText().toString())).setParticipateStatus(send);

                                if(send.equals("0")){
                                    removeAt(position,getItemCount()-position);
                                }
                            }
                        });
                    }

                    break;
                case "9":

                    // Thursday fills the row the same way as Monday: the same title fallback, and
                    // the description taken from the event description.
                    for (int j = 0; j < agenda.body().getSessions().get09ThuNov().size(); j++) {

                        if(agenda.body().getSessions().get09ThuNov().get(j).getEventId().equals(myAgendaID.get(position))){

                            holder.txt_date.setText("Thursday, November 09, 2017");
                            holder.txt_date.setVisibility(View.VISIBLE);

                            if(agenda.body().getSessions().get09ThuNov().get(j).getEventTime()!=null)
                                holder.agenda_time.setText(agenda.body().getSessions().get09ThuNov().get(j).getEventTime());
                            else
                                holder.agenda_time.setText("");

                            if(agenda.body().getSessions().get09ThuNov().get(j).getSessionTitle()!=null)
                                holder.title.setText(agenda.body().getSessions().get09ThuNov().get(j).getSessionTitle());
                            else if(agenda.body().getSessions().get09ThuNov().get(j).getEventTitle()!=null)
                                holder.title.setText(agenda.body().getSessions().get09ThuNov().get(j).getEventTitle());
                            else
                                holder.title.setText(agenda.body().getSessions().get09ThuNov().get(j).getTitle());

                            // Stores the position within the Thursday list for the Thursday click
                            // listener.
                            holder.index.setText(String.valueOf(j));
                            holder.txt_id.setText(agenda.body().getSessions().get09ThuNov().get(j).getEventId());

                            Spanned result;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                result = Html.fromHtml(agenda.body().getSessions().get09ThuNov().get(j).getEventDesc(),
                                        Html.FROM_HTML_MODE_LEGACY);
                            }
                            else {
                                result= Html.fromHtml(agenda.body().getSessions().get09ThuNov().get(j).getEventDesc());
                            }

                            holder.description.setText(result);

                            holder.image.setImageResource(R.drawable.accept);
                            holder.image.setTag("accept");
                        }

                        holder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String send = "";
                                String tag = (String) holder.image.getTag();

                                switch (tag) {
                                    case "accept":
                                        holder.image.setImageResource(R.drawable.reject);
                                        holder.image.setTag("reject");
                                        send = "0";

                                        break;
                                    case "reject":
                                        holder.image.setImageResource(R.drawable.accept);
                                        holder.image.setTag("accept");
                                        send = "1";

                                        break;
                                    default:
                                        break;
                                }

                                // Like the other days, the post is queued first and then the
                                // status is written locally, without waiting for the server's
                                // answer.
                                sendPost(agenda.body().getSessions().get09ThuNov().get(Integer.valueOf(holder.index.getText().toString())), send);
                                agenda.body().getSessions().get09ThuNov().get(Integer.valueOf(holder.index.getText().toString())).setParticipateStatus(send);

                                if(send.equals("0")){
                                    removeAt(position,getItemCount()-position);
                                }
                            }
                        });
                    }

                    break;
                default:
                    break;
            }

            // Set after the day switch, and it reads txt_id when clicked rather than when bound.
            // It therefore opens the event id last written into this holder, which stays unchanged
            // if the switch found no match.
            holder.ll_agenda.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The details fragment receives the event id as a String argument under this
                    // key.
                    bundle.putString("agendaID", holder.txt_id.getText().toString());

                    Fragment fragment;
                    fragment = new AgendaDetailsFragment();

                    fragment.setArguments(bundle);

                    // The cast always succeeds because context was set from a FragmentActivity
                    // parameter.
                    FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();

                    // replace swaps whatever is in content_frame for the details fragment.
                    // addToBackStack lets the back button pop it and return to this list.
                    frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();
                }
            });
        }
        catch (Exception e){
            // The exception is only logged under this tag. The user sees no message, and the row
            // keeps whatever it showed before.
            Log.e("Custom MyAgenda Adapter", e.toString());
        }
    }

    /**
     * Applies the same "1" test in the same day order as the scan in onBindViewHolder, so the
     * count equals the length of myAgendaID there. For example, Monday statuses "1", "0", "1", an
     * empty Tuesday, one Wednesday "1" and an empty Thursday give 3.
     */
    @Override
    public int getItemCount() {

        // The array order decides the day order. It must match the array in onBindViewHolder, or
        // positions would map to different sessions than the count assumes.
        final String[] date = {"6","7","8","9"};
        int size = 0;

        for(int i=0;i<date.length;i++){

            switch (date[i]) {
                case "6":

                    for (int j = 0; j < agenda.body().getSessions().get06MonNov().size(); j++) {

                        if(agenda.body().getSessions().get06MonNov().get(j).getParticipateStatus().equals("1")){
                            size++;
                        }
                    }

                    break;
                case "7":

                    for (int j = 0; j < agenda.body().getSessions().get07TueNov().size(); j++) {

                        if(agenda.body().getSessions().get07TueNov().get(j).getParticipateStatus().equals("1")){
                            size++;
                        }
                    }

                    break;
                case "8":

                    for (int j = 0; j < agenda.body().getSessions().get08WedNov().size(); j++) {

                        if(agenda.body().getSessions().get08WedNov().get(j).getParticipateStatus().equals("1")){
                            size++;
                        }
                    }

                    break;
                case "9":

                    for (int j = 0; j < agenda.body().getSessions().get09ThuNov().size(); j++) {

                        if(agenda.body().getSessions().get09ThuNov().get(j).getParticipateStatus().equals("1")){
                            size++;
                        }
                    }

                    break;
                default:
                    break;
            }
        }

        return size;
    }

    /**
     * Caches the row views. index holds the session index within its day list and txt_id holds the
     * event id, and both are read back later by the click listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title, index, agenda_time, txt_id, description, txt_date;
        LinearLayout ll_agenda;

        /**
         * Each view is looked up once per holder and kept. The ids must exist in
         * custom_agenda_item, or the fields stay null and the bind step fails inside its try
         * block.
         */
        MyViewHolder(View view) {

            super(view);

            image = (ImageView) view.findViewById(R.id.img_agenda);
            txt_date = (TextView) view.findViewById(R.id.txt_agenda_date);
            title = (TextView) view.findViewById(R.id.agenda_heading);
            index = (TextView) view.findViewById(R.id.txt_agenda_id);
            agenda_time = (TextView) view.findViewById(R.id.agenda_time);
            txt_id = (TextView) view.findViewById(R.id.txt_id);
            description = (TextView) view.findViewById(R.id.agenda_description);
            ll_agenda = (LinearLayout) view.findViewById(R.id.ll_agenda);
        }
    }

    /**
     * Posts the participate value, "1" to join or "0" to withdraw, for the current user and
     * session. The call is queued, so it returns before the server answers.
     */
    public void sendPost(final Session session, final String participate) {

        APIService mAPIService = ApiUtils.getAPIService();

        // The application context is cast to GlobalClass to read the user id when the post is
        // sent. This only works if the application object is a GlobalClass.
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();

        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread by
        // default, which lets undo show a toast and notify the adapter directly.
        mAPIService.setParticipate(globalClass.getUserID(), session.getEventId(), participate).enqueue(new Callback<Register>() {

            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {

                // Only a successful HTTP response is inspected. Other status codes undo the
                // change.
                if (response.isSuccessful()) {

                    // The ack must be non-null here, because switching on a null String throws.
                    // Only "Failure" is shown to the user, and the change is undone.
                    switch (response.body().getAck()) {
                        case "Failure":
                            undo(session, participate);

                            break;
                        // "Success" and any other acknowledgement value leave the local status as
                        // it is.
                        case "Success":
                            break;
                        default:
                            break;
                    }
                } else {
                    // A response outside the 2xx range is treated the same way as a "Failure"
                    // acknowledgement.
                    undo(session, participate);
                }
            }

            // A network or conversion failure undoes the local status already changed.
            @Override
            public void onFailure(Call<Register> call, Throwable t) {

                // The failure is logged under the tag "Speakers", and the status is then restored.
                Log.e("Speakers", "Unable to submit post to API.");
                undo(session, participate);
            }
        });
    }

    /**
     * Tells the user the change was not saved and puts the session's status back; the list is
     * drawn again from it, so a withdrawn session comes back.
     */
    private void undo(Session session, String participate) {

        // Uses the application context rather than the adapter's stored activity context.
        Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
        // Sets the inverse of the value that was sent: a sent "1" goes back to "0", and a sent "0"
        // goes back to "1". A sent empty string is also restored as "1", because only "1" maps to
        // "0".
        session.setParticipateStatus(participate.equals("1") ? "0" : "1");
        // A full refresh is used because the removed row's old position is not tracked.
        // getItemCount and the bind scan then recompute every row from the restored statuses.
        notifyDataSetChanged();
    }

    /**
     * itemCount is used as the number of rows to rebind, starting at position: the rows from it to
     * the end of the shortened list.
     */
    private void removeAt(int position, int itemCount) {

        // The session must already be out of the joined count before this call. That way the
        // adapter's count has dropped by exactly one when the removal is reported.
        notifyItemRemoved(position);
        // Rebinding these rows makes their click listeners capture their new positions. Without
        // it, later rows would keep the positions from before the removal.
        notifyItemRangeChanged(position, itemCount);
    }
}
