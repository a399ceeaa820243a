/*
 * Shows the current user's notes in a list and lets the user edit one. onCreateView builds the
 * screen and calls sendPost. sendPost fetches the notes for the user ID held by GlobalClass and,
 * on a "Success" ack, installs a new adapter and a tap listener. Tapping a row opens a dialog
 * prefilled with that note, and confirming calls sendNotes. sendNotes saves the text and, on
 * success, calls sendPost again so the list is rebuilt from the server. Both requests run through
 * Retrofit's enqueue, so their results arrive in callbacks after the methods return.
 */
package com.zalrizo.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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
import com.zalrizo.Data.CustomNotesAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Note;
import com.zalrizo.Model.Register;
import com.zalrizo.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

public class NotesFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Kept so the listener added by the previous sendPost can be removed before a new one is
     * added, since sendPost runs again after every saved note.
     */
    RecyclerTouchListener touchListener;
    CustomNotesAdapter adapter;
    APIService mAPIService;
    GlobalClass globalClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);

        // The back arrow hands control to the host activity exactly as the system back key would.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        mAPIService = ApiUtils.getAPIService();

        globalClass = (GlobalClass) getApplicationContext();

        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // A badge count of 0 hides the badge view; any other count is shown as its number, so a
        // count of 3 displays "3".
        if (globalVariable.getBadge() == 0) {
            TextView badges = (TextView) view.findViewById(R.id.badge);
            badges.setVisibility(View.GONE);
        } else {
            TextView badges = (TextView) view.findViewById(R.id.badge);
            badges.setVisibility(View.VISIBLE);
            badges.setText(String.valueOf(globalVariable.getBadge()));
        }

        // initialize binds recyclerView before sendPost queues the request, because the callback
        // of that request fills recyclerView.
        initialize(view);
        sendPost();
        return view;
    }

    private void initialize(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.activity_recycler_view);
    }

    /**
     * Fetches the notes for the current user ID and rebuilds the list. Only a successful HTTP
     * response with a "Success" ack changes the list. "Failure" shows a toast, any other ack or an
     * HTTP error does nothing, and a network failure is only logged.
     */
    public void sendPost() {
        APIService mAPIService = ApiUtils.getAPIService();
        GlobalClass globalClass = (GlobalClass) getApplicationContext();
        mAPIService.getNotes(globalClass.getUserID()).enqueue(new Callback<Note>() {
            @Override
            public void onResponse(@NonNull Call<Note> call, @NonNull final Response<Note> response) {

                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            Log.e("notes", response.message());
                            // A new adapter is made on each fetch, replacing the list from any
                            // earlier fetch instead of adding to it.
                            adapter = new CustomNotesAdapter(response.body().getNotes());
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            // Without this removal, each reload would add another item touch
                            // listener to the RecyclerView next to the old ones.
                            if (touchListener != null)
                                recyclerView.removeOnItemTouchListener(touchListener);
                            recyclerView.addOnItemTouchListener(touchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
                                @Override
                                public void onClick(View view, final int position) {

                                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                                    alert.setMessage("Notes");

                                    final EditText input = new EditText(getActivity());
                                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                                    // The edit box starts with the note's current text, so
                                    // pressing Ok without editing resends that text unchanged.
                                    input.setText(response.body().getNotes().get(position).getNotes());
                                    alert.setView(input);

                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The note's event ID is passed as agendaID, together
                                            // with the edited text and the note's ID. The list
                                            // refreshes only after the server acknowledges the
                                            // save.
                                            sendNotes(response.body().getNotes().get(position).getEventId(), input.getText().toString(), response.body().getNotes().get(position).getNotesId());
                                        }
                                    });

                                    // Cancel has no action: the dialog closes and nothing is sent.
                                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    });

                                    alert.show();

                                }

                                @Override
                                public void onLongClick(View view, int position) {

                                }
                            }));

                            break;

                        case "Failure":
                            Toast.makeText(getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;

                    }

                }
            }


            @Override
            public void onFailure(Call<Note> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });


    }

    /**
     * Saves value for the note notesId under agendaID for the current user. On "Success" it calls
     * sendPost, which reloads the list and swaps in a new touch listener. "Failure" shows a toast,
     * a network failure is only logged, and other outcomes do nothing.
     */
    public void sendNotes(String agendaID, final String value, String notesId) {
        APIService mAPIService = ApiUtils.getAPIService();
        final GlobalClass globalClass = (GlobalClass) getApplicationContext();
        mAPIService.addNotes(globalClass.getUserID(), agendaID, value, notesId).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {

                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            Log.e("AgendaDetails", response.message());
                            sendPost();
                            break;


                        case "Failure":
                            Toast.makeText(getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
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
