/*
 * Shows a list of activity entries and offers a floating button that opens StatusFragment.
 * onCreateView reads an optional event id from the arguments, shows an empty list and sets the
 * badge, then sendPost queues a request with that id. A successful response replaces dataList and
 * installs a new adapter built on it. The fragment itself is the button's click listener, and
 * onClick routes the press to sendStatus.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.CustomUserActivityAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Activity;
import com.zalrizo.Model.UserActivity;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click interface so that onClick below handles the floating button registered in
 * onCreateView.
 */
public class UserActivityFragment extends Fragment implements View.OnClickListener {

    List<Activity> dataList;
    CustomUserActivityAdapter adapter;
    RecyclerView recyclerView;
    APIService mAPIService;
    FloatingActionButton status;
    /**
     * Stays null when there are no arguments or no "eventID" key, and that null is passed to the
     * request unchanged.
     */
    String activityID = null;

    public UserActivityFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_activity, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mAPIService = ApiUtils.getAPIService();

        // Both checks are needed: getArguments() is null when no Bundle was set, and the key may
        // be absent from one that was.
        if (getArguments() != null) {
            if(getArguments().containsKey("eventID")) {
                activityID = getArguments().getString("eventID");
            }
        }

        // The list is empty until the response arrives.
        dataList = new ArrayList<>();
        recyclerView = (RecyclerView)view.findViewById(R.id.activity_recycler_view);
        status = (FloatingActionButton) view.findViewById(R.id.fab_status);
        // The adapter receives the activity as its context along with the list.
        adapter = new CustomUserActivityAdapter(getActivity(), dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        status.setOnClickListener(this);

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();

        if (globalVariable.getBadge()==0) {
            TextView badge=(TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge=(TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        // Queued last, after the views, button and badge are set up.
        sendPost(activityID);

        return view;
    }

    public void sendPost (String activityID) {

        mAPIService.getUserActivity(activityID).enqueue(new Callback<UserActivity>() {
            @Override
            public void onResponse(@NonNull Call<UserActivity> call, @NonNull Response<UserActivity> response) {
                // A response after the fragment is removed is ignored, since getActivity() would
                // then be null for the new adapter.
                if (!isAdded()) return;

                if(response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // The response list replaces the field, so a new adapter is built on
                            // it and the old one is discarded.
                            dataList = response.body().getActivities();
                            adapter = new CustomUserActivityAdapter(getActivity(), dataList);
                            recyclerView.setAdapter(adapter);
                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }

            }

            // Besides logging, this screen shows a toast, using the application context because
            // the fragment may already be detached.
            @Override
            public void onFailure(Call<UserActivity> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the floating button's id is acted on; any other view id falls through to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.fab_status:
                sendStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps StatusFragment into content_frame through the activity's fragment manager and adds the
     * change to the back stack, so back returns to this list.
     */
    private void sendStatus() {
        Fragment fragment;
        fragment = new StatusFragment();
        FragmentManager frgManager = getActivity().getSupportFragmentManager();
        frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                .addToBackStack(null).commit();
    }
}
