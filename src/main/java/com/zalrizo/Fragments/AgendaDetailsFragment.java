/*
 * Shows one agenda item, chosen by the agendaID argument, and lets the user toggle participation,
 * add a note, or move on to the status, notes and speaker screens. onCreateView binds the views
 * through initialize and sets the badge, then starts the details request and wires the status and
 * notes buttons. The details reply fills the text, builds the speaker and moderator lists and
 * installs the participation toggle. A tap first updates the toggle's icon and tag, then the
 * two-argument sendPost saves the choice, and undo reverses the icon when saving fails. The view
 * tag on agenda_participation, "accept" or "reject", is the state the toggle reads on each tap.
 */
package com.zalrizo.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.ClickListener;
import com.zalrizo.Data.CustomModeratorAdapter;
import com.zalrizo.Data.CustomSpeakerAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.AgendaDetails;
import com.zalrizo.Model.Moderator;
import com.zalrizo.Model.Register;
import com.zalrizo.Model.Speaker;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaDetailsFragment extends Fragment {

    /**
     * Views bound in initialize; they stay null until onCreateView has called it, and the reply
     * handlers write into them.
     */
    TextView txt_speakers, txt_moderators, agenda_title, agenda_date, agenda_time, agenda_session, agenda_event, agenda_details, agenda_id, add_notes, view_notes;
    ImageView agenda_participation, img_status;
    /**
     * The application object, cast from the Facebook SDK's application context; it supplies the
     * user ID for the details request.
     */
    GlobalClass globalClass;

    APIService mAPIService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agenda_details, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The caller must put agendaID in the fragment arguments; it is used for the details
        // request, the status screen and new notes.
        final String agendaID = getArguments().getString("agendaID");
        mAPIService = ApiUtils.getAPIService();
        globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        // Must run before the three calls below, which attach listeners to these views and whose
        // reply handlers write into them.
        initialize(view);
        final GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // A badge count of zero hides the badge; any other value, e.g. 2, is shown as the text
        // "2".
        if (globalVariable.getBadge() == 0) {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        // The one-argument sendPost loads the details; the two-argument overload is the one that
        // saves participation.
        sendPost(agendaID);
        sendStatus(agendaID);
        notes(agendaID);

        return view;
    }

    /**
     * No request is sent here: a tap on the status icon opens StatusFragment with the same
     * agendaID, replacing content_frame and adding to the back stack so that back returns to this
     * item.
     */
    private void sendStatus(final String agendaID) {
        img_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("agendaID", agendaID);
                Fragment fragment = new StatusFragment();
                fragment.setArguments(bundle);
                FragmentManager frgManager = getActivity().getSupportFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    private void initialize(View view) {
        txt_speakers = (TextView) view.findViewById(R.id.speakers);
        txt_moderators = (TextView) view.findViewById(R.id.moderators);
        agenda_title = (TextView) view.findViewById(R.id.txt_agenda_title);
        agenda_id = (TextView) view.findViewById(R.id.txt_agenda_id);
        add_notes = (TextView) view.findViewById(R.id.add_notes);
        view_notes = (TextView) view.findViewById(R.id.view_notes);
        agenda_date = (TextView) view.findViewById(R.id.txt_agenda_date);
        agenda_time = (TextView) view.findViewById(R.id.txt_agenda_time);
        agenda_session = (TextView) view.findViewById(R.id.txt_agenda_session);
        agenda_event = (TextView) view.findViewById(R.id.txt_agenda_event);
        agenda_details = (TextView) view.findViewById(R.id.txt_agenda_details);
        agenda_participation = (ImageView) view.findViewById(R.id.img_agenda_participation);
        img_status = (ImageView) view.findViewById(R.id.img_status);
    }

    /**
     * Loads the details for this user and agenda item and fills the whole screen from the reply,
     * including both lists and the participation toggle.
     */
    public void sendPost(final String agendaID) {

        mAPIService.getAgendaDetails(globalClass.getUserID(), agendaID).enqueue(new Callback<AgendaDetails>() {
            @Override
            public void onResponse(@NonNull Call<AgendaDetails> call, @NonNull final Response<AgendaDetails> response) {
                // The reply may come after the fragment is detached; returning keeps the later
                // getActivity and list setup from running without a host.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // Only the first section entry is read, so a success reply must carry
                            // at least one section.
                            agenda_title.setText(response.body().getSection().get(0).getTitle());
                            agenda_id.setText(response.body().getSection().get(0).getEventId());
                            // A trailing comma is appended so the date reads as a lead-in to the
                            // time shown after it.
                            agenda_date.setText(response.body().getSection().get(0).getEventDate() + ",");
                            agenda_time.setText(response.body().getSection().get(0).getEventTime());
                            agenda_session.setText(response.body().getSection().get(0).getSessionTitle());
                            agenda_event.setText(response.body().getSection().get(0).getEventTitle());
                            Spanned result;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                result = Html.fromHtml(response.body().getSection().get(0).getEventDesc(), Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                result = Html.fromHtml(response.body().getSection().get(0).getEventDesc());
                            }
                            agenda_details.setText(result);
                            // A missing status is treated as "0", so the switch below never
                            // receives null.
                            if(response.body().getParticipateStatus() == null){
                                response.body().setParticipateStatus("0");
                            }
                            // Only "1" counts as accepted; "0" or any other value shows the reject
                            // icon.
                            switch (response.body().getParticipateStatus()) {
                                case "1":
                                    agenda_participation.setImageResource(R.drawable.accept);
                                    // The tag mirrors the icon and is what the click handler reads
                                    // to find the current state.
                                    agenda_participation.setTag("accept");
                                    break;
                                default:
                                    agenda_participation.setImageResource(R.drawable.reject);
                                    agenda_participation.setTag("reject");
                                    break;
                            }

                            agenda_participation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The icon and tag flip at once, before the request is sent.
                                    // They flip back when the server does not store the change.
                                    String send = "";
                                    // Worked case: tag "reject" becomes "accept" and sends "1";
                                    // tag "accept" becomes "reject" and sends "0". A tag matching
                                    // neither case leaves send as an empty string.
                                    String value = (String) agenda_participation.getTag();
                                    switch (value){
                                        case "accept":
                                            agenda_participation.setImageResource(R.drawable.reject);
                                            agenda_participation.setTag("reject");
                                            send = "0";
                                            break;
                                        case "reject":
                                            agenda_participation.setImageResource(R.drawable.accept);
                                            agenda_participation.setTag("accept");
                                            send = "1";
                                            break;
                                    }
                                    // Saves against the section's event ID from this reply, not
                                    // the agendaID argument.
                                    sendPost(response.body().getSection().get(0).getEventId(), send);
                                    response.body().setParticipateStatus(send);
                                }
                            });

                            // Each helper hides its heading when its list is empty but still
                            // attaches an adapter, which then has no rows.
                            speakerslist(response.body().getSpeakers());
                            moderatorslist(response.body().getModerators());
                            // A time status of "0" hides the toggle; INVISIBLE still keeps its
                            // layout space.
                            if (response.body().getSection().get(0).getTimeStatus().equals("0")) {
                                agenda_participation.setVisibility(View.INVISIBLE);
                            } else {
                                agenda_participation.setVisibility(View.VISIBLE);
                            }
                            break;
                        // A "Failure" ack shows a toast; the toggle gets no listener and the lists
                        // stay empty.
                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<AgendaDetails> call, Throwable t) {
                // A failed load is only logged, so the screen keeps its empty views and the toggle
                // is never wired.
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Shows the moderators in a vertical list; tapping a row opens that person's speaker page.
     */
    private void moderatorslist(final List<Moderator> moderators) {
        if (moderators.isEmpty()) {
            txt_moderators.setVisibility(View.GONE);
        } else {
            txt_moderators.setVisibility(View.VISIBLE);
        }
        // Looked up through the activity's view tree rather than through the fragment's own view.
        final RecyclerView recyclerView = (RecyclerView) getActivity().findViewById(R.id.moderator_recycler_view);

        CustomModeratorAdapter adapter = new CustomModeratorAdapter(moderators);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // A tap at position p opens the page for moderators.get(p); e.g. a speaker ID of 12 is
        // passed as the string "12".
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(FacebookSdk.getApplicationContext(),
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Fragment fragment = new SpeakerDetailsFragment();
                Bundle args = new Bundle();
                args.putString("id", String.valueOf(moderators.get(position).getSpeakerId()));
                // Moderators are opened with the same "from" value as speakers.
                args.putString("from", "Speakers");
                fragment.setArguments(args);
                FragmentManager frgManager = getFragmentManager();
                // Replacing content_frame and adding to the back stack lets back return to this
                // agenda item.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Shows the speakers in a vertical list built the same way as the moderator list; tapping a
     * row opens that speaker's page.
     */
    private void speakerslist(final List<Speaker> speakers) {
        if (speakers.isEmpty()) {
            txt_speakers.setVisibility(View.GONE);
        } else {
            txt_speakers.setVisibility(View.VISIBLE);
        }

        // Found through the activity's view tree, like the moderator list.
        final RecyclerView recyclerView = (RecyclerView) getActivity().findViewById(R.id.speakers_recycler_view);

        CustomSpeakerAdapter adapter = new CustomSpeakerAdapter(speakers);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(FacebookSdk.getApplicationContext(),
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Fragment fragment = new SpeakerDetailsFragment();
                Bundle args = new Bundle();
                // The speaker ID of the tapped row is passed as a string, e.g. 7 becomes "7".
                args.putString("id", String.valueOf(speakers.get(position).getSpeakerId()));
                args.putString("from", "Speakers");
                fragment.setArguments(args);
                FragmentManager frgManager = getFragmentManager();
                // Adding the transaction to the back stack brings this agenda item back when the
                // user presses back.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Sends "1" to accept or "0" to reject. On success the reply message is only logged; any
     * failure is undone.
     */
    public void sendPost(String agendaID, final String value) {
        // A fresh service and application object are fetched here instead of using the fragment's
        // fields.
        APIService mAPIService = ApiUtils.getAPIService();

        final GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();

        mAPIService.setParticipate(globalClass.getUserID(), agendaID, value).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {

                // Undo runs on a "Failure" ack, on any unsuccessful HTTP status and on a network
                // failure; an ack other than "Success" or "Failure" does nothing.
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // response.message() is the HTTP status text, not a field of the reply
                            // body.
                            Log.e("AgendaDetails", response.message());
                            break;
                        case "Failure":
                            undo(value);
                            break;
                    }

                } else {
                    undo(value);
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                undo(value);
            }
        });
    }

    /**
     * Tells the user the change was not saved and turns the toggle back. The application context
     * is used, so the toast does not depend on the fragment still being attached.
     */
    private void undo(String value) {
        Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
        // Worked case: value "1" means an accept was attempted, so icon and tag go back to reject;
        // value "0" restores accept.
        agenda_participation.setImageResource(value.equals("1") ? R.drawable.reject : R.drawable.accept);
        agenda_participation.setTag(value.equals("1") ? "reject" : "accept");
    }

    /**
     * Wires both note buttons: add_notes opens a one-line text dialog, and view_notes opens the
     * notes list.
     */
    private void notes(final String agendaID) {
        add_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setMessage("Notes");
                final EditText input = new EditText(getActivity());
                // Plain text input that capitalises the first letter of each sentence.
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                alert.setView(input);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The text is sent exactly as typed; an empty entry is not checked and is
                        // sent as an empty string.
                        sendNotes(agendaID, input.getText().toString());
                    }
                });
                // Cancel needs no handler body, since the dialog closes itself when either button
                // is pressed.
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alert.show();
            }
        });
        view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NotesFragment is opened with no arguments, so the agendaID is not passed on to
                // it.
                Fragment fragment = new NotesFragment();
                FragmentManager frgManager = getActivity().getSupportFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Posts a note for this user and agenda item; the fourth argument is sent as null.
     */
    public void sendNotes(String agendaID, String value) {
        APIService mAPIService = ApiUtils.getAPIService();

        final GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();

        mAPIService.addNotes(globalClass.getUserID(), agendaID, value, null).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {

                // Only a "Failure" ack shows a toast, through the application context; an
                // unsuccessful HTTP status gives no message and a network failure is only logged.
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // On success, response.message() is the HTTP status text, which is
                            // only logged.
                            Log.e("AgendaDetails", response.message());
                            break;
                        case "Failure":
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }

                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }
}
