/*
 * Shows a list of supporter links and opens the tapped one in a browser. onCreateView wires the
 * back arrow and badge, then getLinks queues the request. A successful response that carries a
 * list is handed to linklist, which builds the adapter and a tap listener over that same list. The
 * list view is found through the hosting activity rather than the fragment's own view, so linklist
 * relies on the fragment's view being attached when the response arrives.
 */
package com.zalrizo.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.zalrizo.Data.CustomSupporterLinkAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Supporter_Link;
import com.zalrizo.Model.SupportersLink;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportersFragmentFinal extends Fragment {

    APIService mAPIService;
    GlobalClass globalClass;

    public SupportersFragmentFinal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exhibitors_first, container, false);

        globalClass = (GlobalClass) FacebookSdk.getApplicationContext();

        mAPIService = ApiUtils.getAPIService();

        ImageView back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();

        // The badge shows the application's count and is hidden when that count is 0.
        if (globalVariable.getBadge()==0) {
            TextView badge=(TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge=(TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        // Called after the view is built because the response handler looks the list up in the
        // activity's views.
        getLinks();

        return view;
    }

    /**
     * Uses the no-argument getSupporters, whose response type is SupportersLink rather than the
     * Supporters used by the other supporter screens.
     */
    private void getLinks() {

        mAPIService.getSupporters().enqueue(new Callback<SupportersLink>() {
            @Override
            public void onResponse(@NonNull Call<SupportersLink> call, @NonNull Response<SupportersLink> response) {
                // A response that arrives after the fragment is removed is ignored, since
                // getActivity() could then be null.
                if (!isAdded()) return;

                if(response.isSuccessful()) {

                    switch (response.body().getAck()) {
                        case "Success":
                            // A null list shows a toast instead; an empty list still goes to
                            // linklist and simply shows no rows.
                            if(response.body().getSupporters() != null) {
                                linklist(response.body().getSupporters());
                            } else {
                                Toast.makeText(getActivity(), "No Messages found!!!", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            // Transport failures are only logged and the list stays empty.
            @Override
            public void onFailure(Call<SupportersLink> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }

    /**
     * links is final so the tap handler can index it, and it is the same list the adapter shows,
     * so a row position maps to its own link.
     */
    private void linklist(final List<Supporter_Link> links) {

        RecyclerView recyclerView = (RecyclerView)getActivity().findViewById(R.id.message_recycler_view);
        CustomSupporterLinkAdapter adapter = new CustomSupporterLinkAdapter(links);

        // The layout manager, animator and adapter are set fresh on each call.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // One touch listener is added per successful response, and getLinks runs once per
        // onCreateView.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(FacebookSdk.getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // An implicit VIEW intent with the BROWSABLE category lets a browser or linked app
                // open the address, which is parsed as given.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(links.get(position).getSupportersLink()));
                getActivity().startActivity(i);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

}
