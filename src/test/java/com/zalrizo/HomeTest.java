/*
 * Covers the home tiles and their badge, pushes handled by MyFirebaseMessagingService, the
 * notification list a push tap opens, and the feeds reached from the drawer. Each test first
 * creates accounts with newUser and reads each user ID from app() right after creating it, because
 * that is how the tests tell two accounts apart. It then seeds messages, meetings, sessions and
 * posts through api() before any screen opens, and checks the screens once their data has loaded.
 * postLikedAndCommented is shared with FeedTest, push builds the RemoteMessage the service
 * receives, and rowWith finds a notification row by its text.
 */
package com.zalrizo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zalrizo.Data.CustomNotificationAdapter;
import com.zalrizo.Data.SimpleRecyclerAdapter;
import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.AgendaFragment;
import com.zalrizo.Fragments.AttendeesDetailsFragment;
import com.zalrizo.Fragments.AttendeesFragment;
import com.zalrizo.Fragments.FeedFragment;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.MeetingDetailsFragment;
import com.zalrizo.Fragments.MeetingsFragment;
import com.zalrizo.Fragments.MessageDetailsFragment;
import com.zalrizo.Fragments.MessagesFragment;
import com.zalrizo.Fragments.NotificationFragment;
import com.zalrizo.Fragments.SpeakersFragment;
import com.zalrizo.Fragments.SupportersFragmentFinal;
import com.zalrizo.Fragments.UserActivityFragment;
import com.zalrizo.Model.Message;
import com.zalrizo.Model.PushNotification_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, notifications, notification feeds, push. */
public class HomeTest extends AppTest {

    @Test
    public void tilesOpenTheirScreensAndBadgeShowsTheCount() {
        HomeActivity home = newUser(newEmail(), "Tara", "Quinn");
        // A message to the new user from account "1"; the badge below is still hidden, because no
        // count has been set yet.
        call(api().setMessage("1", app().getUserID(), null, null, "reply", null, "Welcome"));
        TextView badge = home.findViewById(R.id.badge);
        assertEquals(View.GONE, badge.getVisibility());
        // Each entry holds a home tile, the screen it must open, and a view that tells when that
        // screen has loaded: a progress bar that must be gone, or a list whose adapter has rows.
        Object[][] tiles = {
                {R.id.rl_messages, MessagesFragment.class, R.id.message_recycler_view},
                {R.id.rl_agenda, AgendaFragment.class, R.id.agenda_progressbar},
                {R.id.rl_attendees, AttendeesFragment.class, R.id.attendees_recycler_view},
                {R.id.rl_exhibitors, SupportersFragmentFinal.class, R.id.message_recycler_view},
                {R.id.rl_speakers, SpeakersFragment.class, R.id.speakers_recycler_view},
                {R.id.rl_meetings, MeetingsFragment.class, R.id.meeting_progressbar}};
        // The count is set on the app directly rather than by a push, and every return to Home
        // must show it.
        app().setBadge(3);
        for (Object[] tile : tiles) {
            showing(home, HomeFragment.class).findViewById((int) tile[0]).performClick();
            View loaded = showing(home, (Class) tile[1]).findViewById((int) tile[2]);
            waitFor("the screen's data", () -> loaded instanceof ProgressBar ? loaded.getVisibility() == View.GONE
                    : ((RecyclerView) loaded).getAdapter() != null && ((RecyclerView) loaded).getAdapter().getItemCount() > 0);
            home.onBackPressed();
            showing(home, HomeFragment.class);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("3", badge.getText().toString());
        }
    }

    @Test
    public void pushRaisesTheBadgeNotifiesAndReloadsTheOpenThread() {
        newUser(newEmail(), "Bo", "Sender");
        String sender = app().getUserID();
        newUser(newEmail(), "Al", "Reader");
        String me = app().getUserID();
        call(api().setMessage(sender, me, null, null, "reply", null, "Hello"));
        // The service is created by Robolectric and given messages by calling onMessageReceived
        // directly.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("message", sender, me).build());

        // The push raises the badge both in the "Global" preferences, stored as the string "1",
        // and in the app's count.
        assertEquals("1", app().getSharedPreferences("Global", Context.MODE_PRIVATE).getString("badge", null));
        assertEquals(1, app().getBadge());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The saved intent behind the notification's PendingIntent, which a tap on the
        // notification would send.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("message", tap.getStringExtra("page"));

        // Starting Home with that tap intent must land on the message thread itself, not on Home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        View thread = showing(home, MessageDetailsFragment.class);
        RecyclerView list = rows(thread, R.id.message_recycler_view, 1);
        call(api().setMessage(sender, me, null, null, "reply", null, "Are you there?"));
        // A second push arrives while its thread is open. The thread reloads to two messages, and
        // the badge text still reads "1".
        service.onMessageReceived(push("message", sender, me).build());
        waitFor("the open thread to reload", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", ((TextView) home.findViewById(R.id.badge)).getText().toString());

        // A push with no data names no user: the signed-in one stays.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").build());
        assertEquals(me, app().getUserID());
    }

    @Test
    public void notificationListClearsTheBadgeAndOpensEachKind() {
        newUser(newEmail(), "Cy", "Other");
        String other = app().getUserID();
        newUser(newEmail(), "Di", "Owner");
        String me = app().getUserID();
        call(api().setMessage(other, me, null, null, "reply", null, "Hi"));
        // A meeting request from the other account to the owner, which gives the list its "Sent a
        // Meeting request" row.
        call(api().setMeeting(other, me, "07 Nov", "Hall B", "meeting", null, "Coffee?", "0", null));
        // The owner's participation in session 5 gives the "Starting Time" row, which opens
        // session 5 at the end.
        call(api().setParticipate(me, "5", "1"));
        postLikedAndCommented(me, other);
        // Opening the notification list must bring this count to 0, both in memory and in the
        // preferences.
        app().setBadge(2);

        // A tap on a push of any page but "message" opens the notification list.
        Intent tap = new Intent(app(), HomeActivity.class).putExtra("page", "meeting").putExtra("sender", other);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        View screen = showing(home, NotificationFragment.class);
        assertEquals(0, app().getBadge());
        assertEquals("0", app().getSharedPreferences("Global", Context.MODE_PRIVATE).getString("badge", null));
        RecyclerView list = rows(screen, R.id.notification_recycler_view, 1);
        // Each row tells what it is: its action text, or the admin's message alone.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            assertTrue(!text(row, R.id.at).isEmpty() || row.findViewById(R.id.at).getVisibility() == View.GONE);
        }

        rowWith(list, R.id.at, "Sent a message").findViewById(R.id.ll_notification).performClick();
        showing(home, MessageDetailsFragment.class);
        // The view is looked up through current(home) on each check, until the thread's list has
        // an adapter.
        waitFor("the thread", () -> current(home).getView().<RecyclerView>findViewById(R.id.message_recycler_view).getAdapter() != null);
        home.onBackPressed();

        // Back recreates the list screen, so its rows are fetched and searched again before each
        // tap.
        list = rows(showing(home, NotificationFragment.class), R.id.notification_recycler_view, 1);
        rowWith(list, R.id.at, "Sent a Meeting request").findViewById(R.id.ll_notification).performClick();
        View meeting = showing(home, MeetingDetailsFragment.class);
        RecyclerView thread = rows(meeting, R.id.message_recycler_view, 1);
        // The meeting thread's ID is read from the server, so the reply below lands in the thread
        // that is open.
        String threadId = call(api().getMeetings(me, null, null)).getMessages().get(0).getThreadId();
        call(api().setMeeting(other, me, null, null, "reply", null, "Any time", null, threadId));
        // A meeting push naming that thread, received while its details are open, must reload the
        // thread to two messages.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                push("meeting", other, me).addData("thread", threadId).addData("meeting_status", "0").build());
        waitFor("the meeting thread to reload", () -> thread.getAdapter().getItemCount() == 2);
        home.onBackPressed();

        list = rows(showing(home, NotificationFragment.class), R.id.notification_recycler_view, 1);
        rowWith(list, R.id.at, "Starting Time").findViewById(R.id.ll_notification).performClick();
        View session = showing(home, AgendaDetailsFragment.class);
        waitFor("session 5", () -> text(session, R.id.txt_agenda_id).equals("5"));
    }

    /** The notification list of an account the server does not know, left before its "Failure" answer comes. */
    @Test
    public void notificationsLeftBeforeAFailureAnswer() throws Exception {
        leaveBeforeReplies(unknownAccount(), 0);
    }

    /**
     * A row bound again after showing an admin notice shows the name, action and icon again, with
     * no comment left over; a feed adapter made without a feed has no rows.
     */
    @Test
    public void recycledNotificationRowAndFeedWithoutType() {
        // One admin notice with HTML text and empty name fields, then one message notice from "Cy
        // Other".
        CustomNotificationAdapter adapter = new CustomNotificationAdapter(null, Arrays.asList(
                new PushNotification_("1", "<p>Buses leave at eight.</p>", "admin", "2", "0", "", "", "", "0", "", null),
                new PushNotification_("2", "Hi", "message", "2", "3", "Cy", "Other", "", "0", "", null)));
        // A holder first bound to the admin notice and then bound again to the message notice. The
        // checks below show that no name, action, icon or comment is left as the admin row had
        // them.
        View row = recycled(adapter, 0, 1);
        assertEquals("Cy Other", text(row, R.id.notification_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.notification_name).getVisibility());
        assertEquals("Sent a message", text(row, R.id.at));
        assertEquals(View.VISIBLE, row.findViewById(R.id.at).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.User_icon).getVisibility());
        assertEquals("", text(row, R.id.notification_comment));

        // An adapter made with only a context has no feed to list, so it has no rows.
        assertEquals(0, new SimpleRecyclerAdapter(app()).getItemCount());
    }

    @Test
    public void feedsShowLikesCommentsSessionsAndMessages() {
        newUser(newEmail(), "Ed", "Fan");
        String fan = app().getUserID();
        HomeActivity home = newUser(newEmail(), "Fay", "Poster");
        String me = app().getUserID();
        postLikedAndCommented(me, fan);
        call(api().setParticipate(me, "6", "1"));
        call(api().setMessage(fan, me, null, null, "reply", null, "Lunch?"));

        // The first drawer feed's top row names the fan who liked the post and shows "post" in its
        // comment field. Its icon opens the liker's profile, and its body opens the activity feed.
        View like = rowAt(rows(open(home, 13, FeedFragment.class), R.id.feed_recycler_view, 1), 0);
        assertEquals("Ed Fan", text(like, R.id.notification_name));
        assertEquals(View.VISIBLE, like.findViewById(R.id.notification_comment).getVisibility());
        assertEquals("post", text(like, R.id.notification_comment));
        like.findViewById(R.id.User_icon).performClick();
        waitFor("the liker's profile", () -> text(showing(home, AttendeesDetailsFragment.class), R.id.txt_attendee_name).equals("Ed Fan"));
        home.onBackPressed();
        rowAt(rows(showing(home, FeedFragment.class), R.id.feed_recycler_view, 1), 0).findViewById(R.id.rl_like).performClick();
        rows(showing(home, UserActivityFragment.class), R.id.activity_recycler_view, 1);
        // Two backs leave the activity screen and then this feed, before the next drawer item
        // opens.
        home.onBackPressed();
        home.onBackPressed();

        View comment = rowAt(rows(open(home, 14, FeedFragment.class), R.id.feed_recycler_view, 1), 0);
        assertEquals("Ed Fan", text(comment, R.id.notification_name));
        home.onBackPressed();

        View upcoming = rowAt(rows(open(home, 15, FeedFragment.class), R.id.feed_recycler_view, 1), 0);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.notification_comment).getVisibility());
        // The session's time span is shown in the comment field, and tapping the row opens session
        // 6, the session the owner joined above.
        assertEquals("11:30 - 12:30", text(upcoming, R.id.notification_comment));
        upcoming.findViewById(R.id.rl_like).performClick();
        View session = showing(home, AgendaDetailsFragment.class);
        waitFor("session 6", () -> text(session, R.id.txt_agenda_id).equals("6"));
        home.onBackPressed();
        home.onBackPressed();

        rowAt(rows(open(home, 16, FeedFragment.class), R.id.feed_recycler_view, 1), 0).findViewById(R.id.rl_like).performClick();
        // This row opens a reply dialog. The answer is sent to the fan and must be the last
        // message in their thread on the server.
        answerDialog("Yes, at one");
        waitFor("the reply to reach the sender", () -> {
            List<Message> thread = call(api().getMessage(fan, me)).getMessages();
            return thread.get(thread.size() - 1).getMessage().equals("Yes, at one");
        });
    }

    /** A post by the author that the fan likes and comments on. */
    static void postLikedAndCommented(String author, String fan) {
        MediaType plain = MediaType.parse("text/plain");
        // The author ID and the text go as plain-text parts; the two null parts are left out.
        call(api().setStatus(RequestBody.create(plain, author), null, RequestBody.create(plain, "My first post"), null));
        // get(0) is the new post, because the activity list comes back newest first.
        String post = call(api().getUserActivity(null)).getActivities().get(0).getActivityId();
        call(api().setActivityLike(fan, post));
        call(api().setActivityComment(fan, post, "Nice"));
    }

    private static RemoteMessage.Builder push(String page, String sender, String me) {
        // Every push carries a title, its page, the sender and the receiving user; callers add
        // thread data where a page needs it.
        return new RemoteMessage.Builder("app@fcm.example").addData("title", "ARABAL").addData("page", page)
                .addData("sender_id", sender).addData("user_id", me);
    }

    private static View rowWith(RecyclerView list, int id, String shown) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (text(row, id).equals(shown)) {
                return row;
            }
        }
        // Failing here names the missing text, rather than tapping a wrong row.
        throw new AssertionError("no row shows " + shown);
    }
}
