/*
 * Sets up the drawer and the content frame. On first creation it places HomeFragment and may then
 * open a screen named by the launch intent. Each later screen replaces the frame and goes on the
 * back stack, so Back returns to the previous one. Feed entries in the drawer chain two requests,
 * notifications and then events, and open FeedFragment with a type only after both succeed.
 * Between onResume and onPause the receiver refreshes an open message thread or meeting screen,
 * then redraws the badge from GlobalClass.
 */
package com.zalrizo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Fragments.AboutArabalFragment;
import com.zalrizo.Fragments.AboutSoharFragment;
import com.zalrizo.Fragments.ContactsFragment;
import com.zalrizo.Fragments.ExhibitorsFragment;
import com.zalrizo.Fragments.FeedFragment;
import com.zalrizo.Fragments.FeedbackFragment;
import com.zalrizo.Fragments.FeedbackFragment1;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.MapFragment;
import com.zalrizo.Fragments.MeetingDetailsFragment;
import com.zalrizo.Fragments.MessageDetailsFragment;
import com.zalrizo.Fragments.NewsLetterFragment;
import com.zalrizo.Fragments.NotificationFragment;
import com.zalrizo.Fragments.SearchFragment;
import com.zalrizo.Fragments.SettingsFragment;
import com.zalrizo.Fragments.SupportersFragment;
import com.zalrizo.Fragments.UserActivityFragment;
import com.zalrizo.Model.EventNotification;
import com.zalrizo.Model.Notification;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts every screen in content_frame, with HomeFragment as the root. The drawer list opens the
 * screens the dashboard has no tile for. While shown, it acts on the "testIntent" broadcast that
 * MyFirebaseMessagingService sends for each push.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Kept so the item click handler can close the drawer.
     */
    DrawerLayout drawer;

    /**
     * A thread refreshes only when its static flag is set, it is the visible fragment and the
     * sender matches; a meeting screen needs only its flag and its type.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sender = intent.getStringExtra("sender");
            // The fragment now in content_frame decides which refresh, if any, runs.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // For example, a push from sender "7" refreshes an open thread with "7"; a push from
            // "9" only updates the badge.
            if (MessageDetailsFragment.msgStatus && current instanceof MessageDetailsFragment
                    && sender != null && sender.equals(MessageDetailsFragment.senderID)) {
                ((MessageDetailsFragment) current).refresh(sender);
            } else if (MeetingDetailsFragment.meetStatus && current instanceof MeetingDetailsFragment) {
                ((MeetingDetailsFragment) current).refresh(sender, intent.getStringExtra("status"), intent.getStringExtra("thread"));
            }
            // The badge is redrawn on every broadcast, even when no screen refreshes.
            showBadge();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawer = findViewById(R.id.drawer_layout);

        ListView menu = findViewById(R.id.home_menu);
        // Rows come from R.array.home_activities; openMenu maps each row's position to a screen.
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.home_activities)));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawer.closeDrawers();
                openMenu(position);
            }
        });

        // Only on first creation: after recreation the fragment manager restores the frame and
        // back stack, and the launch intent is not handled again.
        if (savedInstanceState == null) {
            // The root is not added to the back stack, so Back from it leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
            // A notification tap brings "page" and "sender": a message opens its thread, any
            // other page the notification list.
            String page = getIntent().getStringExtra("page");
            String sender = getIntent().getStringExtra("sender");
            // A "message" page with no sender fails this test and, since page is not null, opens
            // the notification list.
            if ("message".equals(page) && sender != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", sender);
                Fragment fragment = new MessageDetailsFragment();
                fragment.setArguments(bundle);
                // Pushed on top of HomeFragment, so Back from the deep-linked screen returns home.
                open(fragment);
            } else if (page != null) {
                open(new NotificationFragment());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so broadcasts sent while
        // paused are not seen here.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("testIntent"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void showBadge() {
        // The cast requires the application object to be GlobalClass.
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        TextView badge = findViewById(R.id.badge);
        if (globalVariable.getBadge() == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
    }

    private void open(Fragment fragment) {
        // addToBackStack(null) lets Back pop this screen and show the one below.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    /**
     * The positions follow R.array.home_activities.
     */
    private void openMenu(int position) {
        // Rows 13 to 16 load data before any screen opens; a position past 16 does nothing.
        switch (position) {
            case 0:
                open(new NotificationFragment());
                break;
            case 1:
                open(new SearchFragment());
                break;
            case 2:
                open(new SettingsFragment());
                break;
            case 3:
                open(new NewsLetterFragment());
                break;
            case 4:
                open(new ContactsFragment());
                break;
            case 5:
                open(new MapFragment());
                break;
            case 6:
                open(new ExhibitorsFragment());
                break;
            case 7:
                open(new SupportersFragment());
                break;
            case 8:
                open(new FeedbackFragment());
                break;
            case 9:
                open(new FeedbackFragment1());
                break;
            case 10:
                open(new UserActivityFragment());
                break;
            case 11:
                open(new AboutSoharFragment());
                break;
            case 12:
                open(new AboutArabalFragment());
                break;
            case 13:
                loadFeed("like");
                break;
            case 14:
                loadFeed("comment");
                break;
            case 15:
                loadFeed("agenda");
                break;
            case 16:
                loadFeed("message");
                break;
        }
    }

    /**
     * SimpleRecyclerAdapter reads the feeds from GlobalClass, so both are loaded before the feed
     * screen opens: the notifications first, then the upcoming sessions.
     */
    private void loadFeed(final String type) {
        final GlobalClass globalClass = (GlobalClass) getApplicationContext();
        ApiUtils.getAPIService().getNotification(globalClass.getUserID()).enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(@NonNull Call<Notification> call, @NonNull Response<Notification> response) {
                if (response.isSuccessful()) {
                    // Any ack other than "Success" or "Failure" ends the chain silently.
                    switch (response.body().getAck()) {
                        case "Success":
                            // The whole Retrofit Response is stored, not just its body.
                            globalClass.setResponse(response);
                            // The second request starts only after the notifications are stored,
                            // so the feed never opens with one list missing.
                            loadEvents(type);
                            break;

                        case "Failure":
                            Toast.makeText(HomeActivity.this, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Notification> call, Throwable t) {
                Log.e("Home", "Unable to submit post to API.");
            }
        });
    }

    private void loadEvents(final String type) {
        final GlobalClass globalClass = (GlobalClass) getApplicationContext();
        ApiUtils.getAPIService().getEventNotify(globalClass.getUserID()).enqueue(new Callback<EventNotification>() {
            @Override
            public void onResponse(@NonNull Call<EventNotification> call, @NonNull Response<EventNotification> response) {
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // Stored before FeedFragment is created, so its adapter can read the
                            // list from GlobalClass.
                            globalClass.setEventList(response.body().getEventNotify());
                            Bundle bundle = new Bundle();
                            // The type is the string chosen in openMenu: "like", "comment",
                            // "agenda" or "message".
                            bundle.putString("type", type);
                            Fragment fragment = new FeedFragment();
                            fragment.setArguments(bundle);
                            open(fragment);
                            break;

                        case "Failure":
                            Toast.makeText(HomeActivity.this, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<EventNotification> call, Throwable t) {
                // A network failure at either step is only logged, and no screen opens.
                Log.e("Home", "Unable to submit post to API.");
            }
        });
    }
}
