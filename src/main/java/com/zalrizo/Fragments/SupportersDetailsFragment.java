/*
 * Shows one supporter's details. onCreateView wires the back arrow and looks up the views through
 * initialize. It then reads the supporter id from the fragment arguments and queues a request with
 * sendPost, and sets the badge from the application object. When the response arrives, the
 * callback fills the icon, name and description from the first entry of the returned list, writing
 * into the views that initialize stored.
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
import com.zalrizo.Model.Supporters;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportersDetailsFragment extends Fragment {

    /**
     * Retrofit service taken from ApiUtils in onCreateView; sendPost depends on it being set
     * first.
     */
    APIService mAPIService;
    /**
     * Assigned by initialize and written only in the Success branch of the callback, so they keep
     * their layout text until then.
     */
    TextView name, details;
    ImageView supporterIcon;
    /**
     * Comes from the "id" argument; getArguments() is dereferenced without a check, so callers
     * must supply a Bundle, as SupportersFragment does when a row is tapped.
     */
    String supporterID;
    GlobalClass globalVariable;

    public SupportersDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_supporters_details, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the press to the activity's back handling, which pops this screen off the
                // back stack when it was added with addToBackStack.
                getActivity().onBackPressed();
            }
        });

        mAPIService = ApiUtils.getAPIService();

        globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();

        initialize(view);

        // The id stays a String here and is passed through unchanged as the first request
        // argument.
        supporterID = getArguments().getString("id");

        // The request runs asynchronously, so the views are still empty when onCreateView returns.
        sendPost(supporterID);

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();

        // The count is read once at creation: 0 hides the badge, while a count of 3, for example,
        // shows the text "3".
        if (globalVariable.getBadge()==0) {
            TextView badge=(TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge=(TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        return view;
    }

    private void initialize(View v) {
        supporterIcon = (ImageView) v.findViewById(R.id.img_exhibitor_icon);
        name = (TextView) v.findViewById(R.id.txt_exhibitor_name);
        details = (TextView) v.findViewById(R.id.txt_exhibitor_details);
    }

    /**
     * Passes the id with a null second argument; SupportersFragment calls the same endpoint with a
     * null id and a search key instead, so one call serves both the list and this detail screen.
     */
    public void sendPost (String supporterID) {
        mAPIService.getSupporters(supporterID, null).enqueue(new Callback<Supporters>() {
            @Override
            public void onResponse(@NonNull Call<Supporters> call, @NonNull Response<Supporters> response) {
                // The response can arrive after the fragment is removed; without this check
                // getActivity() could be null and the views detached.
                if (!isAdded()) return;

                if(response.isSuccessful()) {
                    // Any ack other than "Success" or "Failure" leaves the screen unchanged.
                    switch (response.body().getAck()) {
                        case "Success":

                            // Only the first supporter is used, on the expectation that the id
                            // selects a single entry; when its image path is null the icon keeps
                            // its layout drawable.
                            if (response.body().getSupporters().get(0).getSupporterImg() != null) {
                                // Every ".." is removed before the path is appended to the base
                                // address, so "../uploads/a.png" becomes "/uploads/a.png" after
                                // the host.
                                String URL = "http://events.example/" + response.body().getSupporters().get(0).getSupporterImg().replace("..","");
                                if (URL == null) {
                                    supporterIcon.setImageResource(R.drawable.dummy);
                                } else {
                                    if(URL.equals("")) {
                                        supporterIcon.setImageResource(R.drawable.dummy);
                                    } else {
                                        // Above LOLLIPOP the drawable comes from
                                        // Context.getDrawable, otherwise from
                                        // Resources.getDrawable; either way the dummy image shows
                                        // while loading and if loading fails.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                            Picasso.with(FacebookSdk.getApplicationContext())
                                                    .load(URL)
                                                    .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                                                    .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                                                    .into(supporterIcon);
                                        } else {
                                            Picasso.with(FacebookSdk.getApplicationContext())
                                                    .load(URL)
                                                    .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                                    .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                                    .into(supporterIcon);
                                        }
                                    }
                                }
                            }

                            name.setText(response.body().getSupporters().get(0).getSupporterName());

                            // The description is treated as HTML, so tags such as <b> render as
                            // styling; from N onward the legacy mode flag is passed, earlier
                            // releases use the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Spanned htmlAsSpanned = Html.fromHtml(response.body().getSupporters().get(0).getSupporterDesc(), Html.FROM_HTML_MODE_LEGACY);
                                details.setText(htmlAsSpanned);
                            } else {
                                Spanned htmlAsSpanned = Html.fromHtml(response.body().getSupporters().get(0).getSupporterDesc());
                                details.setText(htmlAsSpanned);
                            }
                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }

            }

            // Network or conversion errors are only logged, leaving the views blank.
            @Override
            public void onFailure(Call<Supporters> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }
}
