/*
 * Shows one speaker's profile, picked by the "id" argument, along with that speaker's sessions as
 * speaker and as moderator. onCreateView binds the views, reads the arguments and calls sendPost,
 * which fetches the details for the signed-in user and that id. On a "Success" ack, the callback
 * fills the image, name, title, company and HTML details from the first speaker. It then stores
 * the response in speakerResponse and passes it to myAgenda, which fills the two session lists.
 * The agenda and profile buttons go through onClick, which switches between the two panels and,
 * for the agenda, rebuilds the lists from the stored response.
 */
package com.zalrizo.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.CustomModeratorsMyAgendaAdapter;
import com.zalrizo.Data.CustomSpeakersMyAgendaAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.SpeakerList;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeakerDetailsFragment extends Fragment implements View.OnClickListener{
    /**
     * Bound by initialize before any other use. The response callback and myAgenda write to them.
     */
    TextView name, title, company, bt_agenda,bt_speaker_profile, details, speakers, txt_speakers, txt_moderators;
    ImageView speakerIcon;
    String speakerID;
    /**
     * Last successful details response, kept so the agenda button can rebuild the lists without a
     * new request. It is null until the first success.
     */
    Response<SpeakerList> speakerResponse;
    /**
     * Set in onCreateView before sendPost, which reads the user id from it.
     */
    GlobalClass globalVariable;

    /**
     * Set in onCreateView before sendPost, which enqueues the request through it.
     */
    APIService mAPIService;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speaker_details, container, false);
        ImageView back = (ImageView)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mAPIService = ApiUtils.getAPIService();
        globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
   // Must come before the next lines, because speakers gets its text from the arguments and
   // sendPost's callback writes to the other views.
   initialize(view);
        Bundle bundle = this.getArguments();
        // The fragment has to be created with arguments. SpeakersFragment puts the speaker id
        // under "id" and no "from", so the heading then reads "Speakers".
        speakerID = bundle.getString("id");
        speakers.setText(bundle.getString("from", "Speakers"));

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // A zero count hides the badge, and any other count is shown as its number.
        if(globalVariable.getBadge() == 0)
        {
            TextView badge = (TextView)view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        }
        else
        {
            TextView badge = (TextView)view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
        sendPost(speakerID);
        return view;
    }
    private void initialize(View view) {
        speakerIcon = (ImageView)view.findViewById(R.id.speaker_icon);
        speakers = (TextView)view.findViewById(R.id.speakers);
        name = (TextView)view.findViewById(R.id.speaker_Name);
        title = (TextView)view.findViewById(R.id.speaker_title);
        company = (TextView)view.findViewById(R.id.speaker_company);
        details = (TextView)view.findViewById(R.id.speaker_details);
        bt_agenda = (TextView)view.findViewById(R.id.bt_agenda);
        bt_speaker_profile = (TextView)view.findViewById(R.id.bt_speaker_profile);
        txt_moderators = (TextView)view.findViewById(R.id.moderators);
        txt_speakers = (TextView)view.findViewById(R.id.txt_speakers);
        // Both buttons share this class's onClick, which tells them apart by view id.
        bt_agenda.setOnClickListener(this);
        bt_speaker_profile.setOnClickListener(this);
    }
    public void sendPost(String speakerID) {
        // Passes the user id and speaker id with a null search term. SpeakersFragment uses the
        // same call with only a search term.
        mAPIService.getSpeakerDetails(globalVariable.getUserID(),null,speakerID).enqueue(new Callback<SpeakerList>() {
            @Override
            public void onResponse(@NonNull Call<SpeakerList> call, @NonNull Response<SpeakerList> response) {
                // The response can arrive after the fragment is removed. Returning then keeps the
                // code below from touching views or using getActivity, which returns null once the
                // fragment is detached.
                if (!isAdded()) return;

                // response.isSuccessful() is true if the response code is 2xx
                if(response.isSuccessful()){

                    switch (response.body().getAck()) {
                        case "Success":

                            // Only the first speaker in the response is shown. A speaker without
                            // an image path shows dummy. Every ".." is removed from the path before
                            // it is appended, so "../img/a.jpg" becomes "/img/a.jpg" after the base
                            // address.
                            String imageUrl = response.body().getSpeakers().get(0).getSpeakerImg();
                            if(imageUrl == null){
                                speakerIcon.setImageResource(R.drawable.dummy);
                            }
                            else if(imageUrl.equals("")){
                                speakerIcon.setImageResource(R.drawable.dummy);
                            }
                            else {
                                imageUrl = "http://eventhost.example/" + imageUrl.replace("..", "");
                                // Context.getDrawable exists from API 21. This branch uses it from
                                // API 22 up, and older versions use Resources.getDrawable. Either
                                // way, the dummy image shows while loading and if loading fails.
                                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP) {
                                    Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl).
                                            placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).
                                            error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).
                                            into(speakerIcon);
                                }
                                else
                                {
                                    Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl).
                                            placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).
                                            error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).
                                            into(speakerIcon);
                                }
                            }

                            name.setText(response.body().getSpeakers().get(0).getSpeakerName());
                            title.setText(response.body().getSpeakers().get(0).getSpeakerDesignation());
                            company.setText(response.body().getSpeakers().get(0).getSpeakerCompany());


                            // Html.fromHtml with a mode flag exists from API 24 (N), and earlier
                            // versions use the one-argument form. Both turn the details HTML into
                            // styled text.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Spanned result = Html.fromHtml(response.body().getSpeakers().get(0).getSpeakerDetails(),Html.FROM_HTML_MODE_LEGACY);
                                details.setText(result);
                            }
                            else {
                                Spanned result = Html.fromHtml(response.body().getSpeakers().get(0).getSpeakerDetails());
                                details.setText(result);
                            }



                            // Stored before myAgenda runs, so a later agenda tap reuses exactly
                            // this data.
                            speakerResponse = response;
                            myAgenda(response);
                            break;

                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            break;
                    }

                }

            }
            @Override
            public void onFailure(@NonNull Call<SpeakerList> call, @NonNull Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_agenda:
                // If this tap comes before any successful response, speakerResponse is null.
                // myAgenda's catch then logs the exception and the lists stay as they were.
                myAgenda(speakerResponse);
                // Found through the activity rather than this fragment's view, so both panels must
                // be in the window when the buttons are tapped.
                RelativeLayout rl_speaker_det = (RelativeLayout) getActivity().findViewById(R.id.rl_speaker_det);
                RelativeLayout rl_speaker_agenda = (RelativeLayout) getActivity().findViewById(R.id.rl_speaker_agenda);
                bt_agenda.setBackgroundResource(R.drawable.select_button);
                bt_speaker_profile.setBackgroundResource(R.drawable.deselect_button);
                rl_speaker_agenda.setVisibility(View.VISIBLE);
                rl_speaker_det.setVisibility(View.GONE);
                break;
            case R.id.bt_speaker_profile:
                RelativeLayout rl_speaker_det1 = (RelativeLayout) getActivity().findViewById(R.id.rl_speaker_det);
                RelativeLayout rl_speaker_agenda1 = (RelativeLayout) getActivity().findViewById(R.id.rl_speaker_agenda);
                bt_agenda.setBackgroundResource(R.drawable.deselect_button);
                bt_speaker_profile.setBackgroundResource(R.drawable.select_button);
                rl_speaker_agenda1.setVisibility(View.GONE);
                rl_speaker_det1.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Chooses among four layouts by which session lists are empty. For example, no speaker
     * sessions and two moderator sessions fill only the moderator list and hide the speaker list.
     * Each call builds fresh adapters and layout managers, so repeated taps replace the rows
     * rather than add to them.
     */
    private void myAgenda(Response<SpeakerList> response) {
        try {
            // Looked up in the activity's window, so this needs the fragment attached.
            RecyclerView recyclerViewMode = (RecyclerView) getActivity().findViewById(R.id.moderator_recycler_view);
            RecyclerView recyclerViewSpeak = (RecyclerView) getActivity().findViewById(R.id.speakers_recycler_view);
            if (response.body().getSpeakerSessions().isEmpty() && !response.body().getModeratorSessions().isEmpty()) {
                // Both headings are hidden in every branch. In this branch the moderator list
                // keeps whatever visibility it had.
                txt_moderators.setVisibility(View.GONE);
                txt_speakers.setVisibility(View.GONE);
                recyclerViewSpeak.setVisibility(View.GONE);
                CustomModeratorsMyAgendaAdapter moderatorAdapter = new CustomModeratorsMyAgendaAdapter(getActivity(), response.body().getModeratorSessions());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
                recyclerViewMode.setLayoutManager(mLayoutManager);
                recyclerViewMode.setItemAnimator(new DefaultItemAnimator());
                recyclerViewMode.setAdapter(moderatorAdapter);
            }
            else if (response.body().getModeratorSessions().isEmpty() && !response.body().getSpeakerSessions().isEmpty()){
                // Only speaker sessions: the moderator list is hidden, and the speaker list keeps
                // whatever visibility it had.
                txt_moderators.setVisibility(View.GONE);
                txt_speakers.setVisibility(View.GONE);
                recyclerViewMode.setVisibility(View.GONE);
                CustomSpeakersMyAgendaAdapter speakerAdapter = new CustomSpeakersMyAgendaAdapter(getActivity(), response.body().getSpeakerSessions());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
                recyclerViewSpeak.setLayoutManager(mLayoutManager);
                recyclerViewSpeak.setItemAnimator(new DefaultItemAnimator());
                recyclerViewSpeak.setAdapter(speakerAdapter);
            }
            else if(response.body().getModeratorSessions().isEmpty() && response.body().getSpeakerSessions().isEmpty())
            {
                // Neither list has sessions, so both lists are hidden.
                txt_moderators.setVisibility(View.GONE);
                txt_speakers.setVisibility(View.GONE);
                recyclerViewMode.setVisibility(View.GONE);
                recyclerViewSpeak.setVisibility(View.GONE);
            }
            else{
                // Both lists have sessions, so both are made visible, which also undoes any hiding
                // from an earlier call.
                txt_moderators.setVisibility(View.GONE);
                txt_speakers.setVisibility(View.GONE);
                recyclerViewMode.setVisibility(View.VISIBLE);
                recyclerViewSpeak.setVisibility(View.VISIBLE);
                CustomSpeakersMyAgendaAdapter speakerAdapter = new CustomSpeakersMyAgendaAdapter(getActivity(), response.body().getSpeakerSessions());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
                recyclerViewSpeak.setLayoutManager(mLayoutManager);
                recyclerViewSpeak.setItemAnimator(new DefaultItemAnimator());
                recyclerViewSpeak.setAdapter(speakerAdapter);
                CustomModeratorsMyAgendaAdapter moderatorAdapter = new CustomModeratorsMyAgendaAdapter(getActivity(), response.body().getModeratorSessions());
                RecyclerView.LayoutManager moderatorLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
                recyclerViewMode.setLayoutManager(moderatorLayoutManager);
                recyclerViewMode.setItemAnimator(new DefaultItemAnimator());
                recyclerViewMode.setAdapter(moderatorAdapter);
            }
        } catch (Exception e) {

            // Any exception while building the lists, such as a null response or a detached
            // activity, is logged here. The lists then keep their previous state.
            Log.e("Speaker Details Try", e.toString());
        }

    }
}
