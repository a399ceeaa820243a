/*
 * Shows the user's push notifications and clears the unread badge when the screen opens.
 * onCreateView resets the stored badge count, the GlobalClass count and the launcher icon count,
 * then calls getNotifications. onResume calls it again, so two requests are queued on first
 * display. Each "Success" response builds a new adapter and hides the progress bar, so the list
 * shows whichever response arrives last.
 */
package com.zalrizo.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.zalrizo.Data.CustomNotificationAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.PushNotification;
import com.zalrizo.R;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

public class NotificationFragment extends Fragment {
    RecyclerView recyclerView;
    CustomNotificationAdapter adapter;
    APIService mAPIService;
    GlobalClass globalClass;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.notification_recycler_view);

        mAPIService = ApiUtils.getAPIService();
        globalClass = (GlobalClass) getApplicationContext();
        // The count is stored as the string "0" under "badge" in the private "Global" preferences.
        // Together with setBadge and ShortcutBadger below, this resets the saved, in-memory and
        // launcher icon counts in one step.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("badge", "0");
        editor.apply();
        globalClass.setBadge(0);
        ShortcutBadger.removeCount(getActivity());
        // A count of 0 hides the badge view; any other value is shown as its number.
        if (globalClass.getBadge() == 0) {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalClass.getBadge()));
        }
        getNotifications();

        // The bar is shown after the request is queued. The callback runs later, so the bar is
        // visible until a response comes back. A "Success" or "Failure" ack, or a failed
        // request, hides it.
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    void showToast() {

    }


    @Override
    public void onResume() {
        super.onResume();
        getNotifications();
    }

    /**
     * Fetches notifications for the user ID held by GlobalClass. An HTTP error status, or an ack
     * other than "Success" or "Failure", changes nothing and leaves the progress bar as it was.
     */
    public void getNotifications() {
        mAPIService.getPush(globalClass.getUserID()).enqueue(new Callback<PushNotification>() {
            @Override
            public void onResponse(@NonNull Call<PushNotification> call, @NonNull Response<PushNotification> response) {
                // The response can arrive after the fragment has left its activity. Returning here
                // keeps getActivity, which would then be null, from being used below.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // Each successful fetch replaces the previous adapter, so the requests
                            // from onCreateView and onResume do not add the same rows twice.
                            adapter = new CustomNotificationAdapter(getActivity(), response.body().getPushNotifications());
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            progressBar.setVisibility(View.GONE);
                            break;

                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                            break;
                    }
                }
            }


            @Override
            public void onFailure(Call<PushNotification> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                Toast.makeText(getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
