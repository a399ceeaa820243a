/*
 * Shows a searchable list of exhibitors, where opening the screen and each edit of the search box
 * send a request filtered by the current text. A response that is still current replaces the list,
 * the adapter and the item touch listener together. Tapping a row replaces the content frame with
 * ExhibitorDetailsFragment for that exhibitor's ID and adds the change to the back stack, so going
 * back returns to this list. The search text, dataList and touchListener are the state shared
 * between the request callback and the click handler.
 */
package com.zalrizo.Fragments;

import android.app.Activity;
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
import com.zalrizo.Data.CustomExhibitorAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Exhibitor;
import com.zalrizo.Model.Exhibitors;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExhibitorsFragment extends Fragment {

    RecyclerView recyclerView;
    CustomExhibitorAdapter adapter;
    APIService mAPIService;
    /**
     * The click handler reads this field when the tap happens, so a tapped position indexes the
     * list from the latest response that was applied.
     */
    List<Exhibitor> dataList;
    EditText search;
    /**
     * Null until the first successful response; it is kept so the next response can remove it
     * before adding a new one.
     */
    RecyclerTouchListener touchListener;

    /**
     * Each edit sends a new request. The list shows the response for the text the box holds when
     * it arrives.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            sendPost(search.getText().toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exhibitors, container,
                false);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        mAPIService = ApiUtils.getAPIService();
        dataList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.exhibitors_recycler_view);

        // Starts with an empty list, so nothing is shown until the first response arrives.
        adapter = new CustomExhibitorAdapter(dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        search = (EditText) view.findViewById(R.id.search);
        search.addTextChangedListener(filterTextWatcher);
        // Hides the keyboard when the box loses focus.
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus needs no action; only losing focus hides the keyboard.
                if (hasFocus)
                    return;
                InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Loads once with the box's current text, because the watcher fires only on later edits.
        sendPost(search.getText().toString());

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();


        TextView badgeDetect = (TextView) view.findViewById(R.id.badge);
        // The badge is hidden when the count is zero; otherwise it shows the count as text.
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
     * Passes null as the first argument and the search text as the second. A stale, unsuccessful
     * or unrecognised response leaves the list as it was, and a network failure is only logged.
     */
    public void sendPost(final String search) {

        mAPIService.getExhibitors(null, search).enqueue(new Callback<Exhibitors>() {
            @Override
            public void onResponse(@NonNull Call<Exhibitors> call, @NonNull Response<Exhibitors> response) {
                // After detach, getActivity() and getFragmentManager() could not be used, so the
                // reply is dropped.
                if (!isAdded()) return;
                // Example: with "abc" in the box, a late reply captured for "ab" is dropped here.
                if (!search.equals(ExhibitorsFragment.this.search.getText().toString())) return;

                if (response.isSuccessful()) {

                    switch (response.body().getAck()) {
                        case "Success":
                            // The list, the adapter and the touch listener are all swapped
                            // together, so a tapped position always matches the rows on screen.
                            dataList = response.body().getExhibitors();
                            adapter = new CustomExhibitorAdapter(dataList);
                            recyclerView.setAdapter(adapter);

                            // Replace the previous item listener so one tap opens one detail screen
                            if (touchListener != null) {
                                recyclerView.removeOnItemTouchListener(touchListener);
                            }
                            touchListener = new RecyclerTouchListener(FacebookSdk.getApplicationContext(), recyclerView, new ClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    Fragment fragment = new ExhibitorDetailsFragment();
                                    Bundle args = new Bundle();
                                    // position indexes dataList, and the numeric ID is turned into
                                    // a String because the detail screen reads it with
                                    // getString("id").
                                    args.putString("id", String.valueOf(dataList.get(position).getExhibitorId()));
                                    fragment.setArguments(args);
                                    FragmentManager frgManager = getFragmentManager();
                                    // Because of addToBackStack, the back image's onBackPressed on
                                    // the detail screen pops back to this list instead of leaving
                                    // the activity.
                                    frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null)
                                            .commit();
                                }

                                @Override
                                public void onLongClick(View view, int position) {


                                }
                            });
                            recyclerView.addOnItemTouchListener(touchListener);

                            break;
                        case "Failure":
                            // Only a "Failure" ack shows this toast; any other ack value matches
                            // no case and does nothing.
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
