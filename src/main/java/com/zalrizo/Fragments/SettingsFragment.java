/*
 * Shows the signed-in user's message and appointment notification flags as two checkboxes and
 * saves them back to the server. onCreateView binds the boxes, then getPost fetches the user's
 * settings. On a "Success" ack, getPost ticks each box whose flag is "1" and sets loaded. sendPost
 * turns the boxes into "1"/"0" strings and posts them with the comment and like flags. It runs
 * from the back arrow and from onPause, and it does nothing until loaded is true, so a failed or
 * pending fetch never overwrites the stored flags with the layout's default boxes.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Register;
import com.zalrizo.Model.Settings;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends Fragment {
    /**
     * Bound in initialization, written by the getPost callback and read by sendPost.
     */
    CheckBox chk_appointment,chk_message;

    /**
     * Flags in the "1"/"0" form the settings call takes. like and comment are never changed in
     * this class, so they are always sent as "0". message and appointment are recomputed from the
     * boxes on each sendPost.
     */
    String like = "0";
    String comment = "0";
    String message = "0";
    String appointment = "0";
    /**
     * True once the user's flags have been shown in the boxes of this view. Until then the boxes
     * hold only their defaults, so nothing is saved.
     */
    boolean loaded;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ImageView back = (ImageView)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves before leaving. onPause calls sendPost as well, and both calls are skipped
                // while loaded is false.
                sendPost();
                getActivity().onBackPressed();
            }
        });

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // Badge count from the application object: zero hides the badge, and any other count is
        // shown as its decimal text, e.g. 3 shows "3".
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
        // initialization runs before getPost so the checkbox fields are set before the enqueued
        // callback, which runs later on the main thread, writes to them.
        initialization(view);
        getPost();
        return view;
    }

    private void getPost() {
        // Cleared before each fetch so saving stays off until this fetch succeeds.
        loaded = false;
        APIService mAPIService = ApiUtils.getAPIService();
        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        Call<Settings> call = mAPIService.viewSettings(globalClass.getUserID());
        call.enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(@NonNull Call<Settings> call, @NonNull Response<Settings> response) {
                // response.isSuccessful() is true if the response code is 2xx
                if(response.isSuccessful()){
                    switch (response.body().getAck()) {
                        case "Success":

                            // Only the first settings entry is read. Any value other than "1",
                            // such as "0", unticks the box.
                            if(response.body().getSettingsNoti().get(0).getMeetingNotification().equals("1"))
                                chk_appointment.setChecked(true);
                            else
                                chk_appointment.setChecked(false);


                            if(response.body().getSettingsNoti().get(0).getMessageNotification().equals("1"))
                                chk_message.setChecked(true);
                            else
                                chk_message.setChecked(false);
                            loaded = true;

                            break;

                        // On "Failure", on any other ack, on a non-2xx response or in onFailure,
                        // loaded stays false, so later sendPost calls send nothing.
                        case "Failure":
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            break;
                    }

                }
            }
            @Override
            public void onFailure(@NonNull Call<Settings> call, @NonNull Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });



    }

    private void initialization(View view) {

        chk_message = (CheckBox)view.findViewById(R.id.chk_message);
        chk_appointment = (CheckBox)view.findViewById(R.id.chk_appointment);
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, while the checkbox fields are still set, so the values on
        // screen, once loaded, are what gets saved.
        sendPost();
        super.onPause();

    }
    public void sendPost() {
        // Keeps the layout's default box states from being posted before the user's stored flags
        // have been shown.
        if (!loaded)
            return;
        APIService mAPIService = ApiUtils.getAPIService();

        if(chk_message.isChecked())
            message = "1";
        else
            message = "0";


        if(chk_appointment.isChecked())
            appointment = "1";
        else
            appointment = "0";

        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();
        // The outcome only matters on a "Failure" ack, which shows a toast. No local state changes
        // on any outcome, and nothing resends the flags.
        mAPIService.setSettings(globalClass.getUserID(),message,appointment,comment,like).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {

                // response.isSuccessful() is true if the response code is 2xx
                if(response.isSuccessful()){
                    switch (response.body().getAck()) {
                        case "Success":
                            break;

                        case "Failure":
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;

                        default:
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
