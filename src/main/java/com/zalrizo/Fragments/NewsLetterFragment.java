/*
 * Lists newsletters from the API and opens a tapped one's file in another app. onCreateView sets
 * up the back button and header badge, then getNewsletters requests the list without a user id,
 * and a Success reply with a non-null list goes to newsletterlist. There each row builds an
 * ACTION_VIEW intent from that newsletter's file string, parsed as a URI.
 */
package com.zalrizo.Fragments;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.ClickListener;
import com.zalrizo.Data.CustomNewsletterAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Newsletter;
import com.zalrizo.Model.Newsletter_;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

public class NewsLetterFragment extends Fragment {

    GlobalClass globalClass;
    APIService mAPIService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_letter, container, false);

        // globalClass is set here as in the other screens, though the newsletter request sends no
        // user id.
        globalClass = (GlobalClass)getApplicationContext();
        mAPIService = ApiUtils.getAPIService();

        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        int badge = globalVariable.getBadge();
        // The header badge shows the global count and is hidden when it is 0.
        if(badge == 0){
            TextView badgeText = view.findViewById(R.id.badge);
            badgeText.setVisibility(View.GONE);
        }else {
            TextView badgeText = view.findViewById(R.id.badge);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(globalVariable.getBadge()));
        }

        getNewsletters();

        return view;
    }

    private void getNewsletters() {
        // Only an ack of "Success" or "Failure" gets a reaction; a non-2xx response or any other
        // ack changes nothing on screen.
        mAPIService.getNewsletter().enqueue(new Callback<Newsletter>() {
            @Override
            public void onResponse(@NonNull Call<Newsletter> call, @NonNull Response<Newsletter> response) {
                // Replies that arrive after the fragment was removed are dropped, because
                // newsletterlist needs the activity.
                if (!isAdded()) return;
                if(response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":

                            if(response.body().getNewsletter() != null){
                                newsletterlist(response.body().getNewsletter());
                            }else {
                                Toast.makeText(getActivity(), "No Messages found!!!", Toast.LENGTH_LONG).show();
                            }

                            break;

                        case "Failure":

                            Toast.makeText(getActivity(), "Request for Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Newsletter> call, Throwable t) {
                // A network failure is only logged; no toast is shown.
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }

    private void newsletterlist(final List<Newsletter_> newsletters) {

        // The list is found through the activity, so this runs only from the callback after the
        // isAdded check.
        RecyclerView recyclerView = getActivity().findViewById(R.id.message_recycler_view);
        CustomNewsletterAdapter adapter = new CustomNewsletterAdapter(newsletters);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // ACTION_VIEW with CATEGORY_BROWSABLE lets the system pick an app for the URI; if
                // none can handle it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // The file string is parsed exactly as the API returned it, so its scheme decides
                // which kind of app can open it.
                intent.setData(Uri.parse(newsletters.get(position).getNewsletterFile()));
                getActivity().startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
