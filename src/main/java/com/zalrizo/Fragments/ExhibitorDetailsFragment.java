/*
 * Displays one exhibitor whose ID is passed as a string under the argument key "id". onCreateView
 * binds the logo, name and detail views before it starts the request, because the callback writes
 * into them. The request asks for exhibitors by that ID, and the first exhibitor in the returned
 * list supplies the logo, name and HTML detail. Picasso loads the logo into the image view, with
 * the dummy drawable used as both the placeholder and the error image.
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
import com.zalrizo.Model.Exhibitor;
import com.zalrizo.Model.Exhibitors;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExhibitorDetailsFragment extends Fragment {
    String exhibitorID;
    APIService mAPIService;
    ImageView exhibitorIcon;
    TextView name, details;
    GlobalClass globalVariable;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exhibitor_details, container,
                false);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        mAPIService = ApiUtils.getAPIService();
        globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // This must run before sendPost, because the response callback writes into exhibitorIcon,
        // name and details.
        initialize(view);

        // Precondition: the fragment must be created with arguments. The exhibitor list supplies
        // the ID as a string under "id"; without arguments, getArguments() returns null and this
        // line throws.
        exhibitorID = getArguments().getString("id");
        sendPost(exhibitorID);

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();


        TextView badgeDetect = (TextView) view.findViewById(R.id.badge);
        // The badge is hidden for a count of zero; otherwise it shows the count as text.
        if (globalVariable.getBadge() == 0) {
            badgeDetect.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }


        return view;
    }

    private void initialize(View view) {
        exhibitorIcon = (ImageView) view.findViewById(R.id.img_exhibitor_icon);
        name = (TextView) view.findViewById(R.id.txt_exhibitor_name);
        details = (TextView) view.findViewById(R.id.txt_exhibitor_details);
    }

    /**
     * Sends the ID as the first argument and null as the second. A "Success" ack fills the views,
     * "Failure" shows a toast, and any other ack or an unsuccessful HTTP response changes nothing.
     */
    public void sendPost(String exhibitorID) {

        mAPIService.getExhibitors(exhibitorID, null).enqueue(new Callback<Exhibitors>() {
            @Override
            public void onResponse(@NonNull Call<Exhibitors> call, @NonNull Response<Exhibitors> response) {
                // After detach, getActivity() for the Toast would be null, so the callback stops
                // here.
                if (!isAdded()) return;

                if (response.isSuccessful()) {

                    switch (response.body().getAck()) {
                        case "Success":
                            // The logo path is relative ("../..."), so strip the dots and prefix the site root;
                            // an exhibitor without a logo path shows dummy
                            String fileName = response.body().getExhibitors().get(0).getExhibitorLogo();
                            // Example: a logo path of "../img/a.png" becomes the root followed by
                            // "/img/a.png". replace removes every ".." in the path, not only a
                            // leading one, and a null or empty path gives null.
                            String url = fileName == null || fileName.equals("") ? null : "http://event-assets.example/" + fileName.replace("..", "");

                            if(url == null){
                               exhibitorIcon.setImageResource(R.drawable.dummy);
                            }else if(url.equals("")){
                                exhibitorIcon.setImageResource(R.drawable.dummy);
                            }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                                Picasso.with(FacebookSdk.getApplicationContext()).load(url).placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).into(exhibitorIcon);
                            }else {
                                Picasso.with(FacebookSdk.getApplicationContext()).load(url).placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).into(exhibitorIcon);

                            }


                            // The response must hold at least one exhibitor: get(0) on an empty
                            // list throws IndexOutOfBoundsException, and any exhibitors after the
                            // first are ignored.
                            name.setText(response.body().getExhibitors().get(0).getExhibitorName());
                            Spanned result;
                            // The HTML flag form requires API 24 (N); older devices use the
                            // one-argument form, whose output matches legacy mode.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                 result = Html.fromHtml(response.body().getExhibitors().get(0).getExhibitorDetail(), Html.FROM_HTML_MODE_LEGACY);
                                details.setText(result);

                            } else {
                                 result = Html.fromHtml(response.body().getExhibitors().get(0).getExhibitorDetail());
                                details.setText(result);
                            }

                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }

                }

            }

            @Override
            public void onFailure(Call<Exhibitors> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }


}
