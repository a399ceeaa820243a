/*
 * Lists supporters and narrows them by the text in the search box. onCreateView sets up the list
 * with an empty adapter, then sendPost queues a request for the current text, and the text watcher
 * queues another after every edit. A successful response that still matches the box replaces the
 * data and adapter and swaps in a new tap listener. The tap listener opens
 * SupportersDetailsFragment with the tapped supporter's id. dataList, adapter and
 * itemTouchListener are shared between onCreateView, the callback and the tap handler, so a tap
 * reads whichever list was installed last.
 */
package com.zalrizo.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.ClickListener;
import com.zalrizo.Data.CustomSupportersAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Supporter;
import com.zalrizo.Model.Supporters;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportersFragment extends Fragment {

    /**
     * Replaced by each accepted response; the tap handler indexes it by row position, so it must
     * be the same list the current adapter shows.
     */
    List<Supporter> dataList;
    CustomSupportersAdapter adapter;
    RecyclerView recyclerView;
    APIService mAPIService;
    EditText search;
    /**
     * The one listener currently attached, kept so the next accepted response can detach it before
     * adding its own.
     */
    RecyclerView.OnItemTouchListener itemTouchListener;

    public SupportersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_supporters, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mAPIService = ApiUtils.getAPIService();

        // The list starts empty and stays so until the first matching response.
        dataList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.exhibitors_recycler_view);
        adapter = new CustomSupportersAdapter(dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        search = (EditText) view.findViewById(R.id.search);
        // Adding the watcher does not fire it, so the first request comes from the explicit call
        // further down.
        search.addTextChangedListener(filterTextWatcher);

        // The keyboard is hidden when the box loses focus.
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus is ignored; only losing it hides the keyboard.
                if (hasFocus)
                    return;
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Loads the list once with whatever the box holds when the view is built, before the user
        // types anything.
        sendPost(search.getText().toString());

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();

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

    /**
     * Sends a null id and the key as second argument. The key is final so the callback can compare
     * it with the box: typing "ab" queues "a" then "ab", and if "a" answers last it is dropped
     * because the box holds "ab".
     */
    public void sendPost (final String key) {
        mAPIService.getSupporters(null, key).enqueue(new Callback<Supporters>() {
            @Override
            public void onResponse(@NonNull Call<Supporters> call, @NonNull Response<Supporters> response) {
                // Stops the callback when the response arrives after the fragment is gone, when
                // getActivity() and the views could no longer be used.
                if (!isAdded()) return;

                if(response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":

                            // Each keystroke queues its own request, so responses may arrive in
                            // any order; only the one for the text now in the box fills the list.
                            if (!key.equals(search.getText().toString()))
                                break;
                            // The response list replaces the field outright, so a new adapter is
                            // built rather than notifying the old one.
                            dataList = response.body().getSupporters();

                            adapter = new CustomSupportersAdapter(dataList);

                            recyclerView.setAdapter(adapter);

                            // Drop the listener from an earlier search so taps don't open the details more than once
                            if (itemTouchListener != null) {
                                recyclerView.removeOnItemTouchListener(itemTouchListener);
                            }

                            // Bound to the current recyclerView; its position argument is the
                            // tapped row in the adapter just installed.
                            itemTouchListener = new RecyclerTouchListener(FacebookSdk.getApplicationContext(), recyclerView, new ClickListener() {
                                @Override
                                public void onClick(View view, final int position) {

                                    Fragment fragment = new SupportersDetailsFragment();

                                    Bundle args = new Bundle();
                                    // The id is read from dataList at tap time and passed as a
                                    // String, matching what SupportersDetailsFragment reads from
                                    // "id".
                                    args.putString("id", String.valueOf(dataList.get(position).getSupporterId()));
                                    fragment.setArguments(args);

                                    // Replacing content_frame and adding to the back stack lets
                                    // the details screen's back arrow return to this list.
                                    FragmentManager frgManager = getFragmentManager();
                                    frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                                            .addToBackStack(null).commit();

                                }

                                @Override
                                public void onLongClick(View view, int position) {

                                }
                            });
                            recyclerView.addOnItemTouchListener(itemTouchListener);
                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            // Transport failures are only logged, leaving the previous results on screen.
            @Override
            public void onFailure(Call<Supporters> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Only afterTextChanged acts, so every edit, including a deletion, queues one request; typing
     * three letters sends three.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            // Reads the box rather than s; both hold the same text at this point.
            sendPost(search.getText().toString());
        }

    };
}
