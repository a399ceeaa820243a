/*
 * Shows a searchable list of attendees, loaded by two chained requests. getFollow first fetches
 * follow data for the user ID held by the application object. Only if that request returns a
 * "Success" ack does sendPost fetch the attendees filtered by the search text. sendPost then
 * builds a new adapter that holds both the attendee list and the follow response. The text in the
 * search box is the shared state: onCreateView and each edit start the chain with it, and the
 * attendees callback compares it again to decide whether its reply is still current.
 */
package com.zalrizo.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.zalrizo.Data.CustomAttendeesAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Attendee;
import com.zalrizo.Model.Attendees;
import com.zalrizo.Model.Follow;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendeesFragment extends Fragment {

    RecyclerView recyclerView;
    CustomAttendeesAdapter adapter;
    APIService mAPIService;
    /**
     * Starts as an empty list for the placeholder adapter, and each successful attendees response
     * replaces it rather than filling it.
     */
    List<Attendee> dataList;

    EditText search;


    /**
     * Every edit starts a full two-request reload. Only the attendees response for the text the
     * box holds when it arrives is shown, so an older search answering late is dropped.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            getFollow(search.getText().toString());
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
        View view = inflater.inflate(R.layout.fragment_attendees, container,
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
        recyclerView = (RecyclerView) view.findViewById(R.id.attendees_recycler_view);

        // The first adapter gets the empty list and a null follow response, so the list stays
        // blank until both requests succeed.
        adapter = new CustomAttendeesAdapter(getActivity(),dataList,null);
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
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });


        // Loads once with the box's current text, because the watcher only fires on later edits.
        getFollow(search.getText().toString());

        // The cast means the application object must be a GlobalClass, or this line throws a
        // ClassCastException.
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();

        TextView badgeDetect = (TextView) view.findViewById(R.id.badge);
        // A badge count of zero hides the badge; any other count, for example 3, is shown as the
        // text "3".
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
     * Asks the input method manager to hide the soft keyboard for the window the given view is
     * attached to; flag 0 sets no extra hiding conditions.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the user ID and null; the search text is not sent with this request and is only passed
     * on to sendPost. An unsuccessful HTTP response, or an ack other than "Success" or "Failure",
     * matches no case and leaves the list unchanged, and a network failure is only logged.
     */
    public void getFollow(final String search) {

        GlobalClass globalClass = (GlobalClass) FacebookSdk.getApplicationContext();

        mAPIService.getfollowers(globalClass.getUserID(), null).enqueue(new Callback<Follow>() {
            @Override
            public void onResponse(@NonNull Call<Follow> call, @NonNull Response<Follow> response) {
                // Once the fragment is detached, getActivity() would be null for the Toast, and
                // the chain stops here so sendPost is never called.
                if (!isAdded()) return;

                if (response.isSuccessful()) {

                    switch (response.body().getAck()) {
                        case "Success":
                            // The whole follow response is passed on so the adapter built in
                            // sendPost receives it together with the attendee rows.
                            sendPost(response, search);
                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }

                }

            }

            @Override
            public void onFailure(Call<Follow> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }


    /**
     * The second request passes null as the first argument and the search text as the second;
     * follow is the response from getFollow, carried through unchanged.
     */
    public void sendPost(final Response<Follow> follow, final String search) {

        mAPIService.getAttendees(null, search).enqueue(new Callback<Attendees>() {
            @Override
            public void onResponse(@NonNull Call<Attendees> call, @NonNull Response<Attendees> response) {
                if (!isAdded()) return;
                // Example: if the box holds "ab", a late reply for "a" fails this equality test
                // and is ignored, while the reply for "ab" is applied.
                if (!search.equals(AttendeesFragment.this.search.getText().toString())) return;

                if (response.isSuccessful()) {

                    switch (response.body().getAck()) {
                        case "Success":
                            // The follow response reaches the adapter only through its
                            // constructor, so each result builds a new adapter, and setAdapter
                            // discards the previous one.
                            dataList = response.body().getAttendees();
                            AttendeesFragment.this.adapter = new CustomAttendeesAdapter(getActivity(), dataList, follow);
                            recyclerView.setAdapter(AttendeesFragment.this.adapter);

                            break;
                        case "Failure":
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }

                }

            }

            @Override
            public void onFailure(Call<Attendees> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }


}
