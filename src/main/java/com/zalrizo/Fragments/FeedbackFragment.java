/*
 * Shows four feedback categories as cards. Tapping a card opens a FeedbackDetailsFragment tagged
 * with that category under the "page" argument. The swap replaces content_frame and is added to
 * the back stack, so Back returns to this menu. The header badge is set once, from the
 * application-wide GlobalClass count, when the view is created. getFeedback separately asks the
 * API for the current user's feedback through an enqueued Retrofit call and reacts to the
 * response's ack string.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Feedback;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    /**
     * The four cards share this fragment as their click listener, and onClick tells them apart by
     * view id.
     */
    CardView exhibitors, conference, workshop, activities;
    TextView complete_exhibitor, complete_workshop, complete_conference, complete_activity;
    String txt_exhibitor, txt_workshop, txt_conference, txt_activity;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is handed to the host activity rather than popping a fragment here, so the
                // activity's own back handling decides where to go.
                getActivity().onBackPressed();
            }
        });
        // initialize looks views up inside this inflated view, so it has to run after inflation
        // and before the view is returned.
        initialize(view);
        /** Global variable **/
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // A count of 0 hides the badge with GONE, so it takes no layout space. Any other count,
        // say 3, shows the text "3".
        if (globalVariable.getBadge() == 0) {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
        return view;
    }

    private void initialize(View view) {
        exhibitors = (CardView) view.findViewById(R.id.card_exhibitors);
        conference = (CardView) view.findViewById(R.id.card_conference);
        workshop = (CardView) view.findViewById(R.id.card_workshop);
        activities = (CardView) view.findViewById(R.id.card_activities);

        complete_exhibitor = (TextView) view.findViewById(R.id.complete_exhibitor);
        complete_workshop = (TextView) view.findViewById(R.id.complete_workshop);
        complete_conference = (TextView) view.findViewById(R.id.complete_conference);
        complete_activity = (TextView) view.findViewById(R.id.complete_activity);

        exhibitors.setOnClickListener(this);
        conference.setOnClickListener(this);
        workshop.setOnClickListener(this);
        activities.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        // A fresh Bundle is made on each click, and only the matching case fills it.
        Bundle args = new Bundle();
        // A view id that matches none of the four cases falls through and nothing is opened.
        switch (view.getId()) {
            case R.id.card_exhibitors:
                fragment = new FeedbackDetailsFragment();
                // Only the "page" string differs between the four cases. The fragment class,
                // container and back-stack handling are the same in each.
                args.putString("page", "exhibitors");
                fragment.setArguments(args);
                FragmentManager frgManager = getFragmentManager();
                // replace removes whatever fragment is in content_frame. addToBackStack(null)
                // records the transaction so Back reverses it and restores this menu.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                break;
            case R.id.card_workshop:
                fragment = new FeedbackDetailsFragment();
                args.putString("page", "workshop");
                fragment.setArguments(args);
                frgManager = getFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                break;
            case R.id.card_conference:
                fragment = new FeedbackDetailsFragment();
                args.putString("page", "conference");
                fragment.setArguments(args);
                frgManager = getFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                break;
            case R.id.card_activities:
                fragment = new FeedbackDetailsFragment();
                args.putString("page", "activities");
                fragment.setArguments(args);
                frgManager = getFragmentManager();
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * enqueue returns at once. The result arrives later through the callback, keyed by the user id
     * held in GlobalClass.
     */
    public void getFeedback() {
        APIService mAPIService = ApiUtils.getAPIService();
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        mAPIService.getFeedback(globalClass.getUserID()).enqueue(new Callback<Feedback>() {
            @Override
            public void onResponse(@NonNull Call<Feedback> call, @NonNull Response<Feedback> response) {
                // The body is read only for a successful HTTP status. Any other status leaves the
                // screen unchanged without a message.
                if (response.isSuccessful()) {
                    // Only the ack values "Success" and "Failure" are handled, and any other value
                    // does nothing.
                    switch (response.body().getAck()) {
                        case "Success":
                            new HashSet<>(response.body().getFeedback());
                            Log.e("AgendaDetails", response.message());
                            break;
                        case "Failure":
                            // The toast uses the application context, so it does not depend on the
                            // fragment still being attached when the response arrives.
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Feedback> call, Throwable t) {
                // Network errors and response conversion errors both end here and are only logged.
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }
}
