/*
 * Shows the current user's meetings in two lists, pending messages and confirmed ones, switched by
 * two tab buttons. onCreateView wires the views and tabs, then starts getMeetings, whose callback
 * stores both lists in the meetings and confirmed fields and fills the pending list through
 * messagelist. The tab handlers later rebuild either list from those stored fields, so they show
 * nothing new until the request has answered. Tapping a row in either list replaces the content
 * frame with a MeetingDetailsFragment that carries that row's sender id, status, thread id and
 * full name, and adds the change to the back stack.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.ClickListener;
import com.zalrizo.Data.CustomMeetingAdapter;
import com.zalrizo.Data.CustomMeetingConfirmedAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Confirmed;
import com.zalrizo.Model.MeetingsList;
import com.zalrizo.Model.Message;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

public class MeetingsFragment extends Fragment {

    GlobalClass globalClass;
    APIService mAPIService;
    /**
     * Both lists are set only by a Success response from getMeetings and stay null until then; the
     * tab buttons pass them on as they are, without fetching again.
     */
    List<Message> meetings;
    List<Confirmed> confirmed;
    TextView bt_meetings,bt_confirmed;
    RecyclerView confirmedView,meetingView;
    /**
     * The touch listener last attached to each list, kept so that a rebuild can remove it first;
     * without that, every tab switch would stack one more listener and a single tap would open the
     * details screen several times.
     */
    RecyclerTouchListener confirmedListener, meetingListener;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meetings, container, false);

        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        TextView txt_message = view.findViewById(R.id.txt_message);
        bt_meetings = view.findViewById(R.id.bt_meeting);
        bt_confirmed = view.findViewById(R.id.bt_confirmed);
        progressBar = view.findViewById(R.id.meeting_progressbar);
        // The bar is shown from the start and only messagelist or a failed request hides it
        // again. Opening the confirmed tab alone never hides it.
        progressBar.setVisibility(View.VISIBLE);
        confirmedView = view.findViewById(R.id.confirmed_recycler_view);
        meetingView = view.findViewById(R.id.message_recycler_view);

        txt_message.setText("Meetings");

        // The application context is cast to GlobalClass, which supplies the user id sent with the
        // request.
        globalClass = (GlobalClass)getApplicationContext();
        mAPIService = ApiUtils.getAPIService();

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        int badge = globalVariable.getBadge();
        // The header badge shows the global count and is hidden at 0, so a count of 3 shows "3"
        // and a count of 0 shows nothing.
        if(badge == 0){
            TextView badgeText = view.findViewById(R.id.badge);
            badgeText.setVisibility(View.GONE);
        }else {
            TextView badgeText = view.findViewById(R.id.badge);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(globalVariable.getBadge()));
        }

        bt_meetings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Selecting the meetings tab swaps the two button backgrounds and the two lists'
                // visibility, then rebuilds the pending list from the stored field.
                bt_meetings.setBackgroundResource(R.drawable.select_button);
                bt_confirmed.setBackgroundResource(R.drawable.deselect_button);
                confirmedView.setVisibility(View.GONE);
                meetingView.setVisibility(View.VISIBLE);
                messagelist(meetings);
            }
        });

        bt_confirmed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Mirror of the meetings tab for the confirmed list, built from the stored
                // confirmed field.
                bt_meetings.setBackgroundResource(R.drawable.deselect_button);
                bt_confirmed.setBackgroundResource(R.drawable.select_button);
                confirmedView.setVisibility(View.VISIBLE);
                meetingView.setVisibility(View.GONE);
                confirmedlist(confirmed);
            }
        });

        // The request runs asynchronously, so the lists are filled only after this view has been
        // returned and the callback arrives.
        getMeetings();

        return view;
    }

    /**
     * Fetches the user's meetings, passing null for the two other query arguments. Only an ack of
     * "Success" or "Failure" gets a reaction; any other ack, or a non-2xx response, changes
     * nothing on screen.
     */
    private void getMeetings() {
        mAPIService.getMeetings(globalClass.getUserID(),null,null).enqueue(new Callback<MeetingsList>() {
            @Override
            public void onResponse(@NonNull Call<MeetingsList> call, @NonNull Response<MeetingsList> response) {
                // The callback can arrive after the fragment was removed; without this check
                // getActivity() would return null for the toasts and for the layout manager in
                // messagelist.
                if (!isAdded()) return;
                if(response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":

                            // Both fields are replaced when at least one list is present; the
                            // pending list is shown at once and the confirmed list only after its
                            // tab is tapped.
                            if (response.body().getMessages() != null || response.body().getConfirmed() != null) {
                                meetings = response.body().getMessages();
                                confirmed = response.body().getConfirmed();
                                messagelist(meetings);
                            }else {
                                // With neither list present the fields keep their earlier values
                                // and the progress bar is left visible.
                                Toast.makeText(getActivity(), "No Meetings found!!!", Toast.LENGTH_LONG).show();
                            }

                            break;

                        case "Failure":

                            Toast.makeText(getActivity(), "Request for Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<MeetingsList> call, Throwable t) {
                // Logged with the app's package resource path as the tag, and the progress bar is
                // hidden so the screen does not keep loading.
                Log.e(getApplicationContext().getPackageResourcePath(), "Unable to submit post to API.");
                Toast.makeText(getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the confirmed list with a fresh adapter and layout manager on every call, so each tap
     * on its tab starts the list from the top.
     */
    private void confirmedlist(final List<Confirmed> messages) {
        CustomMeetingConfirmedAdapter adapter = new CustomMeetingConfirmedAdapter(messages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        confirmedView.setLayoutManager(mLayoutManager);
        confirmedView.setItemAnimator(new DefaultItemAnimator());
        confirmedView.setAdapter(adapter);

        // The old listener is removed before the new one is added, and the new one closes over
        // this call's list for its position lookups.
        if (confirmedListener != null)
            confirmedView.removeOnItemTouchListener(confirmedListener);
        confirmedView.addOnItemTouchListener(confirmedListener = new RecyclerTouchListener(getApplicationContext(), confirmedView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The tapped row supplies all four arguments as strings; the name joins first and
                // last name with one space, so "A" and "B" give "A B".
                Fragment fragment = new MeetingDetailsFragment();

                Bundle args = new Bundle();
                args.putString("id", String.valueOf(messages.get(position).getSendId()));
                args.putString("status", String.valueOf(messages.get(position).getStatus()));
                args.putString("thread", String.valueOf(messages.get(position).getThreadId()));
                args.putString("name", messages.get(position).getSenderFirstname() + " " +messages.get(position).getSenderLastname());
                fragment.setArguments(args);

                FragmentManager frgManager = getFragmentManager();
                // replace plus addToBackStack lets the back button come back to this list from the
                // details screen.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Same setup as confirmedlist for the pending list; it runs both from the first response and
     * from the meetings tab.
     */
    private void messagelist(final List<Message> messages) {
        CustomMeetingAdapter adapter = new CustomMeetingAdapter(messages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        meetingView.setLayoutManager(mLayoutManager);
        meetingView.setItemAnimator(new DefaultItemAnimator());
        meetingView.setAdapter(adapter);

        if (meetingListener != null)
            meetingView.removeOnItemTouchListener(meetingListener);
        meetingView.addOnItemTouchListener(meetingListener = new RecyclerTouchListener(getApplicationContext(), meetingView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Fragment fragment = new MeetingDetailsFragment();

                Bundle args = new Bundle();
                args.putString("id", String.valueOf(messages.get(position).getSendId()));
                args.putString("status", String.valueOf(messages.get(position).getStatus()));
                args.putString("thread", String.valueOf(messages.get(position).getThreadId()));
                args.putString("name", messages.get(position).getSenderFirstname() + " " +messages.get(position).getSenderLastname());
                fragment.setArguments(args);

                FragmentManager frgManager = getFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Apart from a failed request, this is the only place that hides the progress bar.
        progressBar.setVisibility(View.GONE);
    }
}
