package com.zalrizo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrizo.Fragments.AttendeesDetailsFragment;
import com.zalrizo.Fragments.AttendeesFragment;
import com.zalrizo.Fragments.HomeFragment;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;

/** The attendee list, its search, follows and profiles. */
public class AttendeesTest extends AppTest {

    /** Opens the attendee list from the home tile and waits for its first load. */
    static View attendees(HomeActivity home) {
        click(showing(home, HomeFragment.class), R.id.rl_attendees);
        View root = showing(home, AttendeesFragment.class);
        RecyclerView list = root.findViewById(R.id.attendees_recycler_view);
        waitFor("the attendees", () -> list.getAdapter().getItemCount() > 0);
        return root;
    }

    /** Types a search and waits for the list answering it (each answer brings a new adapter). */
    static RecyclerView search(View root, String text, int count) {
        RecyclerView list = root.findViewById(R.id.attendees_recycler_view);
        RecyclerView.Adapter before = list.getAdapter();
        type(root, R.id.search, text);
        waitFor("the search for " + text, () -> list.getAdapter() != before
                && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** The one attendee found by the search, after opening the list again. */
    static View reopened(HomeActivity home, String key) {
        click(current(home).getView(), R.id.back);
        return search(attendees(home), key, 1).getChildAt(0);
    }

    /** Finds one attendee by a search and opens the profile, waiting until it shows the name. */
    static View profile(HomeActivity home, String key, String name) {
        click(search(attendees(home), key, 1).getChildAt(0), R.id.ll_attendee);
        View profile = showing(home, AttendeesDetailsFragment.class);
        waitFor("the profile of " + name, () -> text(profile, R.id.txt_attendee_name).equals(name));
        return profile;
    }

    @Test
    public void searchFollowAndOpenProfile() {
        String tag = Long.toString(System.nanoTime(), 36);
        newUser(newEmail(), "Eve", "Ay" + tag);
        HomeActivity home = newUser(newEmail(), "Fay", "By" + tag);

        View root = attendees(home);
        search(root, "nobody" + tag, 0);
        View row = search(root, "ay" + tag, 1).getChildAt(0);
        assertEquals("Eve Ay" + tag, text(row, R.id.attendee_name));
        assertEquals("Engineer", text(row, R.id.attendee_title));
        assertEquals("Smelter Co", text(row, R.id.attendee_company));
        assertEquals("Follow", text(row, R.id.bt_follow));

        click(row, R.id.bt_follow);
        assertEquals("Unfollow", text(row, R.id.bt_follow));
        settle();
        row = reopened(home, "Ay" + tag);
        assertEquals("Unfollow", text(row, R.id.bt_follow));
        click(row, R.id.bt_follow);
        assertEquals("Follow", text(row, R.id.bt_follow));
        settle();
        row = reopened(home, "Ay" + tag);
        assertEquals("Follow", text(row, R.id.bt_follow));

        click(row, R.id.ll_attendee);
        View profile = showing(home, AttendeesDetailsFragment.class);
        waitFor("the profile", () -> text(profile, R.id.txt_attendee_name).equals("Eve Ay" + tag));
        assertEquals("Engineer", text(profile, R.id.txt_attendee_designation));
        assertEquals("Smelter Co", text(profile, R.id.txt_attendee_company));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bt_message).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bt_meeting).getVisibility());
    }

    /** The list opened by an account the server does not know, left before its "Failure" answer comes. */
    @Test
    public void listLeftBeforeAFailureAnswer() throws Exception {
        HomeActivity home = unknownAccount();
        leaveBeforeReplies(home, () -> click(showing(home, HomeFragment.class), R.id.rl_attendees));
    }

    /** The answer to an older search text, coming last, no longer replaces the list. */
    @Test
    public void listKeepsTheAnswerToTheTextInTheBox() throws Exception {
        CountDownLatch older = holdBack("attendees.php", "search", "a");
        String tag = Long.toString(System.nanoTime(), 36);
        newUser(newEmail(), "Eve", "Az" + tag);
        View root = attendees(newUser(newEmail(), "Fay", "Bz" + tag));
        type(root, R.id.search, "a");
        RecyclerView list = search(root, "az" + tag, 1);
        older.countDown();
        replies();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Eve Az" + tag, text(list.getChildAt(0), R.id.attendee_name));
    }
}
