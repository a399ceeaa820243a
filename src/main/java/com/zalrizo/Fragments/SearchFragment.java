/*
 * Runs a server search on every edit of the search box and lists the results. A TextWatcher passes
 * the box's text to sendSearch, which queues a request. The callback first drops a response if the
 * fragment is detached or the box no longer holds that text. It then either shows the results
 * through showSearch or hides the list and shows a toast. Each response that is shown gets a new
 * CustomSearchAdapter over a list of result groups.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.CustomSearchAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Search;
import com.zalrizo.Model.SearchResult;
import com.zalrizo.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

public class SearchFragment extends Fragment implements View.OnClickListener {
    GlobalClass globalVariable;
    ImageView back;
    EditText search;
    RecyclerView search_recycler;
    CustomSearchAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        globalVariable = (GlobalClass) getApplicationContext();
        initialize(view);
        return view;
    }

    /**
     * filterTextWatcher is set by a field initializer, so it already exists when it is registered
     * here, even though it is declared further down.
     */
    private void initialize(View view) {
        back = (ImageView) view.findViewById(R.id.back);
        search = (EditText) view.findViewById(R.id.search);
        search_recycler = (RecyclerView) view.findViewById(R.id.search_recycler_view);

        back.setOnClickListener(this);
        search.addTextChangedListener(filterTextWatcher);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener; any other view ID falls through
        // with no effect.
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
        }
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // This fires on every edit, including deleting the last character, so an empty query is
        // sent too. Requests are not cancelled; a response is shown only while the box still
        // holds its query.
        public void afterTextChanged(Editable s) {
            sendSearch(search.getText().toString());
        }
    };

    /**
     * The parameter search shadows the EditText field of the same name, so the callback reaches
     * the field as SearchFragment.this.search.
     */
    public void sendSearch(final String search) {

        APIService mAPIService = ApiUtils.getAPIService();

        mAPIService.getSearch(search).enqueue(new Callback<Search>() {

            @Override
            public void onResponse(@NonNull Call<Search> call, Response<Search> response) {
                if (!isAdded()) return;
                // Drops stale responses. Typing "a" then "ab" queues two requests; if the reply
                // for "a" arrives while the box holds "ab", "a" does not equal "ab" and that reply
                // is ignored.
                if (!search.equals(SearchFragment.this.search.getText().toString())) return;

                if (response.isSuccessful()) {
                    // Only a successful HTTP response is examined here. An ack other than the
                    // three below changes nothing, and onFailure only logs.
                    switch (response.body().getAck()) {
                        case "Success":
                            Log.e("AgendaDetails", response.message());
                            search_recycler.setVisibility(View.VISIBLE);
                            showSearch(response);
                            break;

                        case "not found":
                            // Hiding the list on "not found" or "Failure" keeps results from an
                            // earlier query from staying on screen under the new one.
                            search_recycler.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "No results found!!!", Toast.LENGTH_LONG).show();
                            break;

                        case "Failure":
                            search_recycler.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;


                    }

                }
            }


            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });


    }

    /**
     * Builds a new adapter and layout manager for each response that is shown, replacing the
     * previous results. The body holds a list of lists of SearchResult, and CustomSearchAdapter
     * decides how those groups become rows.
     */
    private void showSearch(Response<Search> response) {
        List<List<SearchResult>> list = response.body().getSearchResult();
        adapter = new CustomSearchAdapter(getActivity(), list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        search_recycler.setLayoutManager(mLayoutManager);
        search_recycler.setItemAnimator(new DefaultItemAnimator());
        search_recycler.setAdapter(adapter);

    }
}
