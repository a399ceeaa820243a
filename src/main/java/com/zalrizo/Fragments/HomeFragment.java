/*
 * Home dashboard of six tiles. Each tile replaces content_frame with its section's fragment and
 * pushes the swap onto the back stack. The badge is refreshed in onResume rather than at creation,
 * so it updates every time this screen comes back to the foreground. The badge is found in the
 * activity's view hierarchy, not this fragment's layout.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrizo.Data.GlobalClass;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * All six tiles use this fragment as their click listener.
     */
    RelativeLayout rl_agenda, rl_meetings, rl_messages, rl_attendees, rl_exhibitors, rl_speakers;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // The tiles are looked up and wired before the view is returned, so they respond as soon
        // as it is shown.
        initialise(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        /** Global variable **/
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        if (globalVariable.getBadge() == 0) {
            // The badge is searched for in the activity's layout, so that layout must contain a
            // view with this id by the time onResume runs.
            TextView badge = (TextView) getActivity().findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) getActivity().findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
    }

    private void initialise(View v) {
        rl_agenda = (RelativeLayout) v.findViewById(R.id.rl_agenda);
        rl_meetings = (RelativeLayout) v.findViewById(R.id.rl_meetings);
        rl_messages = (RelativeLayout) v.findViewById(R.id.rl_messages);
        rl_attendees = (RelativeLayout) v.findViewById(R.id.rl_attendees);
        rl_exhibitors = (RelativeLayout) v.findViewById(R.id.rl_exhibitors);
        rl_speakers = (RelativeLayout) v.findViewById(R.id.rl_speakers);
        rl_agenda.setOnClickListener(this);
        rl_attendees.setOnClickListener(this);
        rl_exhibitors.setOnClickListener(this);
        rl_speakers.setOnClickListener(this);
        rl_meetings.setOnClickListener(this);
        rl_messages.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The plain Fragment is a default. If the id matches no case, the transaction still runs
        // and content_frame shows an empty fragment.
        Fragment fragment = new Fragment();
        switch (view.getId()) {
            case R.id.rl_messages:
                fragment = new MessagesFragment();
                break;
            case R.id.rl_agenda:
                fragment = new AgendaFragment();
                break;
            case R.id.rl_attendees:
                fragment = new AttendeesFragment();
                break;
            case R.id.rl_exhibitors:
                // The exhibitors tile opens SupportersFragmentFinal.
                fragment = new SupportersFragmentFinal();
                break;
            case R.id.rl_speakers:
                fragment = new SpeakersFragment();
                break;
            case R.id.rl_meetings:
                fragment = new MeetingsFragment();
                break;
        }
        // The activity's support fragment manager performs the swap. Back pops the entry added
        // here and returns to this dashboard.
        FragmentManager frgManager = getActivity().getSupportFragmentManager();
        frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }
}
