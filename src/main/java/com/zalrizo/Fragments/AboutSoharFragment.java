/*
 * Shows an about screen using the shared about layout, with its own icon image, header text and
 * website line set locally. The body text is fetched from the API service and rendered from HTML
 * into a FlowTextView in the book font. onCreateView loads the fonts and binds the views before
 * sendPost runs, because the asynchronous reply handler writes into those fields and reads the
 * book font. The unread-count badge is read once from the shared application object when the view
 * is built.
 */
package com.zalrizo.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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

import uk.co.deanwild.flowtextview.FlowTextView;

public class AboutSoharFragment extends Fragment {
    /**
     * Fonts loaded from the app assets in onCreateView; medium is used for the header and book for
     * the fetched body.
     */
    Typeface book, medium;
    APIService mAPIService;
    FlowTextView txt_about;
    TextView about, hyperlink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow acts like the system back key and returns to the previous
                // back-stack entry.
                getActivity().onBackPressed();
            }
        });

        book = Typeface.createFromAsset(getActivity().getAssets(), "fonts/book.otf");
        medium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/medium.otf");

        mAPIService = ApiUtils.getAPIService();
        about = (TextView) view.findViewById(R.id.about);
        hyperlink = (TextView) view.findViewById(R.id.hyperlink);
        ImageView aboutIcon = (ImageView) view.findViewById(R.id.about_icon);
        // The layout's default icon is replaced with this screen's own image.
        aboutIcon.setImageResource(R.drawable.img_about_sohar);
        txt_about = (FlowTextView) view.findViewById(R.id.txt_about);
        about.setTypeface(medium);
        about.setText("About HOSTCO METALS");
        hyperlink.setText("Visit Website: www.hostco-metals.example");
        about.setMovementMethod(LinkMovementMethod.getInstance());
        // Called only after every field the reply handler touches (txt_about, hyperlink, book) has
        // been assigned above.
        sendPost();
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // Zero hides the badge; any other count, e.g. 5, is shown as the text "5".
        if (globalVariable.getBadge() == 0){
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        }
        else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
        return view;
    }

    public void sendPost() {

        mAPIService.getAboutSohar().enqueue(new Callback<About>() {
            @Override
            public void onResponse(@NonNull Call<About> call, @NonNull Response<About> response) {
                // A reply arriving after the fragment is detached is dropped, so getResources and
                // getActivity are never called without a host.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    // Only the "Success" and "Failure" acks are handled; other acks and
                    // unsuccessful HTTP statuses change nothing on screen.
                    switch (response.body().getAck()) {
                        case "Success":
                            Spanned result;
                            // API 24 and later take a mode flag; earlier releases only have the
                            // one-argument fromHtml.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                result = Html.fromHtml(response.body().getAbout(), Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                result = Html.fromHtml(response.body().getAbout());
                            }
                            txt_about.setTypeface(book);
                            // 15 is scaled by the display density, e.g. 45 on a density of 3.0.
                            txt_about.setTextSize(15 * getResources().getDisplayMetrics().density);
                            txt_about.setText(result);
                            // The website line becomes visible only once the body text is in
                            // place.
                            hyperlink.setVisibility(View.VISIBLE);
                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }

                }
            }

            @Override
            public void onFailure(Call<About> call, Throwable t) {
                // A network or conversion failure is only logged; the body stays empty and no
                // message appears.
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }
}
