/*
 * Builds a notification feed screen with a back arrow, an unread-count badge read from the
 * application's GlobalClass, and a vertical list. The list's adapter is chosen by the "type"
 * string in the fragment's arguments. All of this is set up in onCreateView, so the badge count is
 * read once, when the view is made.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.SimpleRecyclerAdapter;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

/**
 * One notification feed ("like", "comment", "agenda" or "message", Bundle "type") drawn by
 * SimpleRecyclerAdapter from what HomeActivity loaded into GlobalClass.
 */
public class FeedFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's Back handling, so the arrow behaves like the system
                // Back key.
                getActivity().onBackPressed();
            }
        });

        // The Facebook SDK's application context is cast to GlobalClass, so it must hold this
        // app's Application or the cast fails.
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        TextView badge = (TextView) view.findViewById(R.id.badge);
        // A count of 0 hides the badge instead of showing "0"; a count of 3 shows the badge with
        // the text "3".
        if (globalVariable.getBadge() == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.feed_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Arguments with a "type" key must be set before the fragment is shown; with no arguments,
        // this line throws a NullPointerException.
        recyclerView.setAdapter(new SimpleRecyclerAdapter(getActivity(), getArguments().getString("type")));
        return view;
    }
}
