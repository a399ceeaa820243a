/*
 * Lists speakers matching the text in a search box and opens a speaker's details page on tap.
 * onCreateView sets up an empty list, the search box and the badge, then calls sendPost with the
 * box's current text. Every later edit calls sendPost again through filterTextWatcher. A response
 * is applied only if it still matches the box's text. On a "Success" ack it replaces the list, the
 * adapter and the one item touch listener. A tap replaces the content frame with a
 * SpeakerDetailsFragment for that speaker and adds the change to the back stack.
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
import com.zalrizo.Data.CustomSpeakerAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Speaker;
import com.zalrizo.Model.SpeakerList;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeakersFragment extends Fragment {
    APIService mAPIService;
    /**
     * Replaced by each successful response. The tap handler reads it at tap time, so a position
     * refers to the list the current adapter shows.
     */
    List<Speaker> dataList;
    CustomSpeakerAdapter adapter;
    RecyclerView recyclerView;
    EditText search;
    /**
     * The item touch listener currently attached, kept so the next successful response can remove
     * it. It is null before the first one.
     */
    RecyclerTouchListener touchListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        ImageView back = (ImageView)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mAPIService = ApiUtils.getAPIService();
        dataList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.speakers_recycler_view);
        // Starts empty, so the list shows nothing until the first response.
        adapter = new CustomSpeakerAdapter(dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        search = (EditText) view.findViewById(R.id.search);
        // filterTextWatcher is a field set when the fragment object is built, so it already exists
        // here.
        search.addTextChangedListener(filterTextWatcher);
        // The keyboard is hidden when the box loses focus.
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // A zero count hides the badge, and any other count is shown as its number.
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
        // Initial load with the box's current text.
        sendPost(search.getText().toString());
        return view;
    }
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // One request per edit. Requests run in parallel, so only the response for the text
            // the box holds when it arrives is shown.
            sendPost(search.getText().toString());
        }
    };
    /**
     * The parameter search shadows the EditText field, which is reached as
     * SpeakersFragment.this.search.
     */
    public void sendPost(final String search) {
        // Null user and speaker ids with only a search term. SpeakerDetailsFragment uses the same
        // call with ids and no search term.
        mAPIService.getSpeakerDetails(null,search,null).enqueue(new Callback<SpeakerList>() {
            @Override
            public void onResponse(@NonNull Call<SpeakerList> call, @NonNull Response<SpeakerList> response) {
                // The response can arrive after the fragment is removed, so it is dropped then.
                if (!isAdded()) return;
                // Example: typing "a" then "ab" sends two requests. If the "a" response comes back
                // after the box holds "ab", it is dropped here.
                if (!search.equals(SpeakersFragment.this.search.getText().toString())) return;

                // response.isSuccessful() is true if the response code is 2xx
                if(response.isSuccessful()){

                    switch (response.body().getAck()) {
                        case "Success":

                            // The list, the adapter and the tap handler are replaced together, so
                            // taps and rows stay in step.
                            dataList = response.body().getSpeakers();
                            adapter = new CustomSpeakerAdapter(dataList);
                            recyclerView.setAdapter(adapter);
                            // Replace the previous listener so one tap opens one details page
                            if (touchListener != null)
                                recyclerView.removeOnItemTouchListener(touchListener);
                            touchListener = new RecyclerTouchListener(FacebookSdk.getApplicationContext(), recyclerView, new ClickListener() {
                                @Override
                                public void onClick(View view, final int position) {

                                    Fragment fragment = new SpeakerDetailsFragment();
                                    Bundle args = new Bundle();
                                    // Only "id" is passed, so the details page's heading falls
                                    // back to "Speakers".
                                    args.putString("id", String.valueOf(dataList.get(position).getSpeakerId()));
                                    fragment.setArguments(args);
                                    FragmentManager frgManager = getFragmentManager();
                                    // addToBackStack lets back navigation pop the details page and
                                    // show this list again.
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
                            // On "Failure" a toast is shown and the previous list stays. Other ack
                            // values and non-2xx responses change nothing.
                            Toast.makeText(getActivity(), "Request for Speakers List Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            break;
                    }

                }

            }
            @Override
            public void onFailure(@NonNull Call<SpeakerList> call, @NonNull Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }
}
