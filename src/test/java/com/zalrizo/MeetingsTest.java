/*
 * Robolectric tests of meetings between two fresh users: one requests a meeting from the other's
 * profile, the other sees it pending, replies, changes, denies and confirms it, and the confirmed
 * tab then lists it. loaded waits for the meetings lists, answer presses a thread button and waits
 * for its label and a reloaded thread, and reopen goes back to the pending list to check the label
 * and enters the thread again, so a test alternates answer and reopen. A base-36 tag from nanoTime
 * makes the last names unique so profile lookups find the users made here. Two further checks
 * rebind adapter rows with and without a date and place.
 */
package com.zalrizo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrizo.Data.CustomMeetingAdapter;
import com.zalrizo.Data.CustomMeetingConfirmedAdapter;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.MeetingDetailsFragment;
import com.zalrizo.Fragments.MeetingsFragment;
import com.zalrizo.Model.Confirmed;
import com.zalrizo.Model.Message;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** A meeting requested from a profile, the pending and confirmed tabs and a meeting thread. */
public class MeetingsTest extends AppTest {

    /** The meetings screen once its lists have loaded (the progress bar hides then). */
    static View loaded(HomeActivity home) {
        View root = showing(home, MeetingsFragment.class);
        // The progress bar turning GONE is taken as the signal that the lists have loaded.
        waitFor("the meetings", () -> root.findViewById(R.id.meeting_progressbar).getVisibility() == View.GONE);
        return root;
    }

    static String status(View row) {
        // A hidden status reads as "", so a new request compares equal to the empty string.
        return row.findViewById(R.id.status).getVisibility() == View.VISIBLE ? text(row, R.id.status) : "";
    }

    /** Presses an answer of the thread (filling its dialog, if any) and waits for its label. */
    static void answer(View thread, int button, String label, String... dialog) {
        RecyclerView messages = thread.findViewById(R.id.message_recycler_view);
        // Taken before the click so the wait can tell that the thread was reloaded with a new
        // adapter.
        RecyclerView.Adapter before = messages.getAdapter();
        click(thread, button);
        // Dialog values are passed on only when given; the deny answer has none.
        if (dialog.length > 0) {
            answerDialog(dialog);
        }
        // Label and new adapter are both required; for example after deny the label must read
        // "Denied" and the adapter must differ from the one shown before the press.
        waitFor(label, () -> thread.findViewById(R.id.meeting_status).getVisibility() == View.VISIBLE
                && text(thread, R.id.meeting_status).equals(label) && messages.getAdapter() != before);
    }

    /** Back to the pending list, whose one row must show the label, and into the thread again. */
    static View reopen(HomeActivity home, View thread, String label) {
        click(thread, R.id.back);
        RecyclerView pending = rows(loaded(home), R.id.message_recycler_view, 1);
        assertEquals(label, status(pending.getChildAt(0)));
        tapRow(pending, 0);
        View again = showing(home, MeetingDetailsFragment.class);
        RecyclerView messages = again.findViewById(R.id.message_recycler_view);
        // A non-null adapter means the reopened thread has loaded its messages.
        waitFor("the thread", () -> messages.getAdapter() != null);
        return again;
    }

    @Test
    public void requestAndItsAnswers() {
        String tag = Long.toString(System.nanoTime(), 36);
        String emailA = newEmail();
        newUser(emailA, "Hal", "Am" + tag);
        HomeActivity home = newUser(newEmail(), "Ida", "Bm" + tag);

        click(AttendeesTest.profile(home, "Am" + tag, "Hal Am" + tag), R.id.bt_meeting);
        // Dialog values in order: date, place, then the note shown as the request text.
        answerDialog("2017-11-07", "Hall B", "About the smelter");
        waitFor("the sent note", () -> "Meeting Request Sent".equals(ShadowToast.getTextOfLatestToast()));

        // The second sign-in is as the user who received the request.
        home = login(emailA, "secret");
        click(showing(home, HomeFragment.class), R.id.rl_meetings);
        View list = loaded(home);
        RecyclerView pending = rows(list, R.id.message_recycler_view, 1);
        assertEquals("Ida Bm" + tag, text(pending.getChildAt(0), R.id.user_name));
        assertEquals("", status(pending.getChildAt(0)));

        // Every tab tap once added one more touch listener to the list, and one tap on a row then
        // opened the thread once per listener.
        click(list, R.id.bt_confirmed);
        click(list, R.id.bt_meeting);
        // Back-stack size before the tap, so the check below can demand exactly one more entry.
        int screens = home.getSupportFragmentManager().getBackStackEntryCount();
        tapRow(rows(list, R.id.message_recycler_view, 1), 0);
        View thread = showing(home, MeetingDetailsFragment.class);
        // Runs queued fragment transactions first, so extra thread openings would already be
        // counted.
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(screens + 1, home.getSupportFragmentManager().getBackStackEntryCount());

        assertEquals("Ida Bm" + tag, text(thread, R.id.username));
        // No answer has been given yet, so no status is shown in the thread.
        assertEquals(View.GONE, thread.findViewById(R.id.meeting_status).getVisibility());
        RecyclerView messages = MessagesTest.thread(thread, 1);
        // The request is on the other side's card at position 0.
        MessagesTest.card(messages, 0, 1, "About the smelter");
        View request = messages.getChildAt(0);
        assertEquals("Location: Hall B", text(request, R.id.location1));
        assertEquals("Date: 2017-11-07", text(request, R.id.meeting_date1));

        MessagesTest.reply(thread, "Fine by me");
        // One's own reply is on card 2 at position 1.
        MessagesTest.card(MessagesTest.thread(thread, 2), 1, 2, "Fine by me");
        // An empty reply sends nothing.
        int toasts = ShadowToast.shownToastCount();
        MessagesTest.reply(thread, "");
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        answer(thread, R.id.bt_change, "Changed", "2017-11-08", "Hall C");
        // The change adds a third message, which carries the new date and place.
        waitFor("the change", () -> messages.getAdapter().getItemCount() == 3);
        View change = rowAt(messages, 2);
        assertEquals("Location: Hall C", text(change, R.id.location2));
        assertEquals("Date: 2017-11-08", text(change, R.id.meeting_date2));
        thread = reopen(home, thread, "Changed");
        answer(thread, R.id.bt_deny, "Denied");
        thread = reopen(home, thread, "Denied");
        answer(thread, R.id.bt_confirm, "Confirmed", "2017-11-09", "10:00", "Hall D");
        // Once confirmed, the confirm button is hidden.
        assertEquals(View.GONE, thread.findViewById(R.id.bt_confirm).getVisibility());

        click(thread, R.id.back);
        list = loaded(home);
        // A confirmed meeting no longer appears in the pending list.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.message_recycler_view)).getAdapter().getItemCount());
        click(list, R.id.bt_confirmed);
        View confirmed = rows(list, R.id.confirmed_recycler_view, 1).getChildAt(0);
        assertEquals("Ida Bm" + tag, text(confirmed, R.id.user_name));
        assertEquals("Confirmed", status(confirmed));
        // Date and time are joined by one space.
        assertEquals("2017-11-09 10:00", text(confirmed, R.id.date));
        assertEquals("Hall D", text(confirmed, R.id.location));
    }

    /** A row bound again for a meeting with no date or place hides the ones shown before. */
    @Test
    public void recycledRowsHideTheDateAndPlaceTheyShowedBefore() {
        // The second item has null place, date and time, so the row bound first to position 0 must
        // hide the views it showed for it.
        View row = recycled(new CustomMeetingConfirmedAdapter(Arrays.asList(
                new Confirmed("Ida", "Bm", "7", "7", "", "0", "Hi", null, "meeting", "Hall D", "2017-11-09", "10:00", "1", "1", null, null),
                new Confirmed("Hal", "Am", "8", "8", "", "0", "Hi", null, "meeting", null, null, null, "1", "2", null, null))), 0, 1);
        assertEquals(View.GONE, row.findViewById(R.id.location).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.date).getVisibility());

        row = recycled(new CustomMeetingAdapter(Arrays.asList(
                new Message("Ida", "Bm", "7", "7", "", "0", "Hi", null, "meeting", "Hall B", "2017-11-07", "10:00", "0", "1", null, null),
                new Message("Hal", "Am", "8", "8", "", "0", "Hi", null, "meeting", null, null, null, "0", "2", null, null))), 0, 1);
        // For this adapter only the date is checked.
        assertEquals(View.GONE, row.findViewById(R.id.date).getVisibility());
    }
}
