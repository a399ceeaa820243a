/*
 * Shows the agenda sessions held in GlobalClass in a vertical list under fixed header and footer
 * texts, and passes the adapter the key "8". It reuses the fragment_nov6 layout and its
 * nov6_recycler_view, so changes to that layout affect this screen too. The list is built once per
 * view creation, with no network request.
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

public class Nov8Fragment extends Fragment {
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
        // Only the heading header_8 and the adapter key "8" differ from the matching fragments;
        // the description and footer strings are shared.
        header_heading.setText(R.string.header_8);
        footer_description.setText(R.string.footer_description);
        globalClass = (GlobalClass) getApplicationContext();

        dataList = globalClass.getSessions();
        // The adapter receives the whole Sessions object plus the key "8", and this fragment does
        // no filtering of its own.
        adapter = new CustomAgendaAdapter(getActivity(), dataList, "8");

        recyclerView = (RecyclerView) view.findViewById(R.id.nov6_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return view;
    }
}
