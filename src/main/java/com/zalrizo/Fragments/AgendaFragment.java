/*
 * Shows a conference agenda screen with two panes: a four-day tabbed pager of sessions and a
 * personal agenda list. When the view is created it sends an asynchronous agenda request for the
 * stored user ID. A "Success" reply is kept in mySessions and in the application object; it
 * chooses the starting day, builds the pager and tabs, and fills the personal list. Later taps on
 * the two buttons rebuild either pane from that saved state instead of asking the server again.
 * Day highlighting works by swapping dark and light backgrounds on four custom tab views whenever
 * a page is selected.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.CustomMyAgendaAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Agenda;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaFragment extends Fragment implements View.OnClickListener{

    GlobalClass globalClass;
    APIService mAPIService;
    ViewPager viewPager;
    /**
     * Index of the day tab to open, from 0 to 3. It is set by a successful reply and reused when
     * bt_agenda is tapped, so the pager reopens on the same day.
     */
    int select_tab = 0;
    TextView bt_agenda, bt_my_agenda;
    ProgressBar agenda_progressBar;
    /**
     * Last successful agenda reply. It stays null until the first "Success" reply arrives and is
     * reused by the my-agenda button.
     */
    Response<Agenda> mySessions;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_agenda, container, false);

        ImageView back = (ImageView)view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Must be assigned before sendPost below, which enqueues its request on this service.
        mAPIService = ApiUtils.getAPIService();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // The cast requires the application context to be a GlobalClass instance.
        globalClass = (GlobalClass)FacebookSdk.getApplicationContext();
        // The request runs asynchronously, and its callback comes after this method returns. By
        // then the buttons and progress bar assigned below are in place for it to use.
        sendPost(globalClass.getUserID());

        bt_agenda = (TextView) view.findViewById(R.id.bt_agenda);
        bt_my_agenda = (TextView) view.findViewById(R.id.bt_my_agenda);
        agenda_progressBar = (ProgressBar)view.findViewById(R.id.agenda_progressbar);
        agenda_progressBar.setVisibility(View.VISIBLE);

        GlobalClass globalVariable = (GlobalClass)FacebookSdk.getApplicationContext();

        // A badge count of 0 hides the badge. Any other count, for example 3, is shown as the text
        // "3".
        if(globalVariable.getBadge() == 0) {
            TextView badge_num = (TextView)view.findViewById(R.id.badge);
            badge_num.setVisibility(View.GONE);
        }
        else{
            TextView badge_num = (TextView)view.findViewById(R.id.badge);
            badge_num.setVisibility(View.VISIBLE);
            badge_num.setText(String.valueOf(globalVariable.getBadge()));
        }

        return view;
    }

    /**
     * Must run after setupViewPager, because tabs 0 to 3 exist only once the pager has an adapter
     * with four pages. Both callers keep this order.
     */
    private void initialiseTabs(int select_tab){
        // The tab strip is looked up in the activity, not in this fragment's view, so the fragment
        // must already be attached.
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.result_tabs);
        viewPager.clearOnPageChangeListeners();
        tabLayout.setupWithViewPager(viewPager);
        // Each tab's text is set by hand to match the adapter titles, and the first tab starts
        // dark for day 0.
        final TextView tabOne =(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setBackgroundResource(R.drawable.bubble_dark);
        tabOne.setText("06 Mon, Nov");
        tabLayout.getTabAt(0).setCustomView(tabOne);
        final TextView tabTwo=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setText("07 Tue, Nov");
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        final TextView tabThree=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabThree.setText("08 Wed, Nov");
        tabLayout.getTabAt(2).setCustomView(tabThree);
        final TextView tabFour=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabFour.setText("09 Thu, Nov");
        tabLayout.getTabAt(3).setCustomView(tabFour);

        // Each call adds the listener anew: the ones added before, holding the old tab views, are
        // removed first (setupWithViewPager above adds the tab strip's own listener again).
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch(position) {
                    case 0:
                        tabOne.setBackgroundResource(R.drawable.bubble_dark);
                        tabTwo.setBackgroundResource(R.drawable.bubble_light);
                        tabThree.setBackgroundResource(R.drawable.bubble_light);
                        tabFour.setBackgroundResource(R.drawable.bubble_light);
                        break;
                    case 1:
                        tabOne.setBackgroundResource(R.drawable.bubble_light);
                        tabTwo.setBackgroundResource(R.drawable.bubble_dark);
                        tabThree.setBackgroundResource(R.drawable.bubble_light);
                        tabFour.setBackgroundResource(R.drawable.bubble_light);
                        break;
                    case 2:
                        tabOne.setBackgroundResource(R.drawable.bubble_light);
                        tabTwo.setBackgroundResource(R.drawable.bubble_light);
                        tabThree.setBackgroundResource(R.drawable.bubble_dark);
                        tabFour.setBackgroundResource(R.drawable.bubble_light);
                        break;
                    case 3:
                        tabOne.setBackgroundResource(R.drawable.bubble_light);
                        tabTwo.setBackgroundResource(R.drawable.bubble_light);
                        tabThree.setBackgroundResource(R.drawable.bubble_light);
                        tabFour.setBackgroundResource(R.drawable.bubble_dark);
                        break;
                }
            }
        });

        bt_agenda.setOnClickListener(this);

        bt_my_agenda.setOnClickListener(this);

        // tab.select() may not trigger onPageSelected when the pager is already on that page, so
        // the chain below sets the backgrounds directly. For example, select_tab 2 makes tabThree
        // dark and tabOne light; the other tabs keep their light default.
        TabLayout.Tab tab = tabLayout.getTabAt(select_tab);
        tab.select();
        if(select_tab ==1){
            tabTwo.setBackgroundResource(R.drawable.bubble_dark);
            tabOne.setBackgroundResource(R.drawable.bubble_light);
        } else if(select_tab ==2){
            tabThree.setBackgroundResource(R.drawable.bubble_dark);
            tabOne.setBackgroundResource(R.drawable.bubble_light);
        } else if(select_tab ==3){
            tabFour.setBackgroundResource(R.drawable.bubble_dark);
            tabOne.setBackgroundResource(R.drawable.bubble_light);
        }else{
            tabOne.setBackgroundResource(R.drawable.bubble_dark);
        }
    }

    /**
     * Builds a fresh adapter on every call, with the four day fragments in a fixed order whose
     * positions match the tab indexes used elsewhere. It uses the child fragment manager so the
     * pages belong to this fragment.
     */
    private void setupViewPager(ViewPager viewPager)  {
        Adapter adapter = new Adapter(getChildFragmentManager());
        adapter.addFragment(new Nov6Fragment(), "06 Mon, Nov");
        adapter.addFragment(new Nov7Fragment(), "07 Tue, Nov");
        adapter.addFragment(new Nov8Fragment(), "08 Wed, Nov");
        adapter.addFragment(new Nov9Fragment(), "09 Thu, Nov");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Each button shows its own pane, hides the other and swaps the select and deselect
        // backgrounds between the two buttons.
        switch (v.getId()) {
            case R.id.bt_agenda:
                // Rebuilds the pager and tabs, reopening on the day chosen by the last successful
                // reply.
                setupViewPager(viewPager);
                initialiseTabs(select_tab);
                RelativeLayout rl_agenda = (RelativeLayout)getActivity().findViewById(R.id.rl_agenda);
                RelativeLayout rl_my_agenda = (RelativeLayout)getActivity().findViewById(R.id.rl_my_agenda);
                bt_agenda.setBackgroundResource(R.drawable.select_button);
                bt_my_agenda.setBackgroundResource(R.drawable.deselect_button);
                rl_agenda.setVisibility(View.VISIBLE);
                rl_my_agenda.setVisibility(View.GONE);
                break;
            case R.id.bt_my_agenda:
                // Reuses the stored reply, which is null if no "Success" reply has arrived yet.
                myAgenda(mySessions);
                RelativeLayout rl_agenda_ = (RelativeLayout)getActivity().findViewById(R.id.rl_agenda);
                RelativeLayout rl_my_agenda_ = (RelativeLayout)getActivity().findViewById(R.id.rl_my_agenda);
                bt_agenda.setBackgroundResource(R.drawable.deselect_button);
                bt_my_agenda.setBackgroundResource(R.drawable.select_button);
                rl_agenda_.setVisibility(View.GONE);
                rl_my_agenda_.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fetches the agenda for userID. The reply drives every pane of the screen and hides the
     * progress bar on "Success", on "Failure" and on a network error.
     */
    public void sendPost(String userID) {

        mAPIService.getAgenda(userID).enqueue(new Callback<Agenda>() {
            @Override
            public void onResponse(@NonNull Call<Agenda> call, @NonNull Response<Agenda> response) {
                // A reply that arrives after the fragment has been detached is dropped, because
                // the activity lookups below would have no activity.
                if (!isAdded()) return;

                if(response.isSuccessful()) {
                    // An ack other than "Success" or "Failure", or an unsuccessful HTTP response,
                    // leaves the progress bar showing.
                    switch(response.body().getAck()){
                        case "Success":
                            // Kept for the my-agenda button, which rebuilds the list without a new
                            // request.
                            mySessions = response;
                            globalClass.setSessions(response.body().getSessions());
                            // Open on the first day whose leading session has status "1"
                            if(response.body().getSessions().get07TueNov().get(0).getStatus().equals("1"))
                                select_tab =1;
                            else if(response.body().getSessions().get08WedNov().get(0).getStatus().equals("1"))
                                select_tab =2;
                            else if(response.body().getSessions().get09ThuNov().get(0).getStatus().equals("1"))
                                select_tab = 3;
                            else
                                select_tab =0;

                            // The pager and tabs are built only here and on a bt_agenda tap, so
                            // until a successful reply arrives the day tabs have no pages.
                            setupViewPager(viewPager);
                            initialiseTabs(select_tab);

                            myAgenda(response);
                            agenda_progressBar.setVisibility(View.GONE);
                            break;
                        case "Failure":

                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            agenda_progressBar.setVisibility(View.GONE);
                            break;
                    }


                }
            }

            @Override
            public void onFailure(Call<Agenda> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                agenda_progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a list adapter from the whole reply and attaches it to the recycler view found in the
     * activity. Any exception during this setup is logged, and the list is left as it was.
     */
    private void myAgenda(Response<Agenda> sessions) {
        try {
            CustomMyAgendaAdapter adapter = new CustomMyAgendaAdapter(getActivity(), sessions);
            RecyclerView recyclerView = (RecyclerView)getActivity().findViewById(R.id.myagenda_recycler_view);
            // Uses a vertical linear layout, so the sessions appear as one scrolling column.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("Agenda Fragment", e.toString());
        }
    }

    /**
     * Keeps the fragments and their titles in two parallel lists. addFragment appends to both, so
     * a position indexes the same page in each.
     */
    private static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        Adapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() minus 1, so it is a valid index into the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager names the tabs from these titles, and initialiseTabs then
            // replaces them with custom views that carry the same text.
            return mFragmentTitleList.get(position);
        }
    }
}
