/*
 * Shows contact details fetched once from the API each time the view is created, rendering the
 * returned HTML into a text view. The back image hands navigation to the activity, and the badge
 * shows the application-wide count, hidden when it is zero. The response callback does nothing
 * once the fragment has been detached.
 */
package com.zalrizo.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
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
import com.zalrizo.Model.About;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsFragment extends Fragment  {

    APIService mAPIService;
    TextView contact_details;
    TextView contact;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container,
                false);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The service must be set before sendPost below, which enqueues the request through it.
        mAPIService = ApiUtils.getAPIService();
        contact = (TextView) view.findViewById(R.id.contacts);
        contact_details = (TextView) view.findViewById(R.id.contact_details);
        // The response writes into contact_details, so that field must be assigned before this
        // call.
        sendPost();

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();


        TextView badgeDetect = (TextView) view.findViewById(R.id.badge);
        // The badge is hidden when the count is zero; otherwise the count is written into it as
        // text.
        if (globalVariable.getBadge() == 0) {
            badgeDetect.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        return view;
    }

    /**
     * On a "Success" ack, the body's about field is parsed as HTML into contact_details, and on
     * "Failure" a toast is shown. Other ack values and unsuccessful HTTP responses do nothing, and
     * a network failure is only logged.
     */
    public void sendPost() {

        mAPIService.getContact().enqueue(new Callback<About>() {
            @Override
            public void onResponse(@NonNull Call<About> call, @NonNull Response<About> response) {
                // After detach, getActivity() would be null for the Toast, and the views no longer
                // belong to a shown screen.
                if (!isAdded()) return;


                if (response.isSuccessful()) {

                    switch (response.body().getAck()) {
                        case "Success":
                            Spanned result;
                            // The flag form of fromHtml exists only from API 24 (N). Legacy mode
                            // separates block elements with blank lines, which matches what the
                            // one-argument form used on older devices produces.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                result = Html.fromHtml(response.body().getAbout(), Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                result = Html.fromHtml(response.body().getAbout());
                            }
                            contact_details.setText(result);
                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }

                }

            }

            @Override
            public void onFailure(Call<About> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }


}
