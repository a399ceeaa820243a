/*
 * Shows the agenda sessions held in GlobalClass in a vertical list under fixed header and footer
 * texts, and passes the adapter the key "6". The list is built once in onCreateView from the
 * shared Sessions object, with no network request, so it changes only when the view is created
 * again.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrizo.Data.CustomAgendaAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Sessions;
import com.zalrizo.R;

import static com.facebook.FacebookSdk.getApplicationContext;

public class Nov6Fragment extends Fragment {
    RecyclerView recyclerView;
    CustomAgendaAdapter adapter;
    GlobalClass globalClass;
    Sessions dataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nov6, container, false);
        TextView header_heading = (TextView) view.findViewById(R.id.header_heading);
        TextView header_description = (TextView) view.findViewById(R.id.header_description);
        TextView footer_description = (TextView) view.findViewById(R.id.footer_description);
        header_description.setText(R.string.header_description);
        // The heading header_6 and the adapter key "6" are what set this fragment apart; the
        // description and footer strings are shared with the other fragments.
        header_heading.setText(R.string.header_6);
        footer_description.setText(R.string.footer_description);
        globalClass = (GlobalClass) getApplicationContext();

        dataList = globalClass.getSessions();
        // The adapter receives the whole Sessions object plus the key "6", and this fragment does
        // no filtering of its own.
        adapter = new CustomAgendaAdapter(getActivity(), dataList, "6");

        recyclerView = (RecyclerView) view.findViewById(R.id.nov6_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return view;
    }


}
