/*
 * Tests the speaker list, its search, one speaker's profile and the sessions a speaker speaks at
 * or moderates, reached from HomeFragment's speaker tile through the speakers helper. The
 * tall-screen qualifier gives the lists room to lay out their rows, which names and the getChildAt
 * calls rely on since they read child views. Joining a session is checked both when the server
 * accepts it, through participation, and when it refuses, where the toggle must return to the
 * server's state.
 */
package com.zalrizo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalrizo.Data.CustomSpeakerAdapter;
import com.zalrizo.Data.CustomSpeakersMyAgendaAdapter;
import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.SpeakerDetailsFragment;
import com.zalrizo.Fragments.SpeakersFragment;
import com.zalrizo.Model.Speaker;
import com.zalrizo.Model.SpeakerSession;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The speakers, their search, a speaker's profile and sessions. */
@Config(qualifiers = "h2000dp")
public class SpeakersTest extends AppTest {

    /**
     * Only laid-out rows are read, so the result is what the screen shows, not the adapter's whole
     * list.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.speaker_Name));
        }
        return out;
    }

    /** The speaker tile; returns the list once it shows all four speakers. */
    static View speakers(HomeActivity home) {
        showing(home, HomeFragment.class).findViewById(R.id.rl_speakers).performClick();
        View speakers = showing(home, SpeakersFragment.class);
        rows(speakers, R.id.speakers_recycler_view, 4);
        return speakers;
    }

    @Test
    public void listIsSearchedAndOpensASpeaker() {
        HomeActivity home = newUser(newEmail(), "Selma", "Search");
        View speakers = speakers(home);
        RecyclerView list = speakers.findViewById(R.id.speakers_recycler_view);
        assertEquals(Arrays.asList("Amal Al-Harthy", "James Whitfield", "Fatma Al-Balushi", "Rahul Menon"), names(list));
        // The search matches more than names: "economist" is in James Whitfield's title, not in
        // his name.
        type(speakers, R.id.search, "economist");
        waitFor("one hit", () -> names(list).equals(Arrays.asList("James Whitfield")));
        type(speakers, R.id.search, "nobody");
        // Both the adapter count and the child views must reach zero, so stale rows left on screen
        // would fail.
        waitFor("no hits", () -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0);
        type(speakers, R.id.search, "");
        waitFor("all again", () -> list.getChildCount() == 4);

        // Row 1 is James Whitfield in the unfiltered order checked above.
        tapRow(list, 1);
        View details = showing(home, SpeakerDetailsFragment.class);
        waitFor("the profile", () -> text(details, R.id.speaker_Name).equals("James Whitfield"));
        assertEquals("Chief Economist", text(details, R.id.speaker_title));
        assertEquals("Metal Markets Research", text(details, R.id.speaker_company));
        assertEquals("James covers aluminium supply and pricing.", text(details, R.id.speaker_details).trim());
    }

    /**
     * Speaker 1 speaks at 4, 5 and 11 and moderates 8: each list on its own place (they used to be
     * swapped when both had sessions); their sessions are joinable and open.
     */
    @Test
    public void agendaTabListsSessionsSpokenAndModeratedAndJoinsThem() {
        HomeActivity home = newUser(newEmail(), "Adil", "Agenda");
        tapRow(speakers(home).findViewById(R.id.speakers_recycler_view), 0);
        View details = showing(home, SpeakerDetailsFragment.class);
        waitFor("the profile", () -> text(details, R.id.speaker_Name).equals("Amal Al-Harthy"));
        // The agenda tab shows rl_speaker_agenda with two lists: three spoken sessions and one
        // moderated.
        click(details, R.id.bt_agenda);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_speaker_agenda).getVisibility());
        RecyclerView speaks = rows(details, R.id.speakers_recycler_view, 3);
        RecyclerView moderates = rows(details, R.id.moderator_recycler_view, 1);
        assertEquals(Arrays.asList("Opening", "Session 1 - Markets", "Session 5 - People"), AgendaTest.headings(speaks));
        assertEquals(Arrays.asList("Session 3 - Sustainability"), AgendaTest.headings(moderates));

        speaks.getChildAt(1).findViewById(R.id.img_agenda).performClick();
        moderates.getChildAt(0).findViewById(R.id.img_agenda).performClick();
        // Each toggle posts on its own, so the test polls until both sessions 5 and 8 are stored
        // as joined.
        waitFor("both joined", () -> participation("5").equals("1") && participation("8").equals("1"));
        // Tapping the moderated row's body, not its toggle, opens that session's details.
        click(moderates.getChildAt(0), R.id.ll_agenda);
        View session = showing(home, AgendaDetailsFragment.class);
        waitFor("the session", () -> text(session, R.id.txt_agenda_id).equals("8"));
    }

    /**
     * A change the server does not store is undone: the toggles of the spoken and moderated
     * sessions show the server's state again and the user is told.
     */
    @Test
    public void participationTheServerRefusesIsUndone() {
        HomeActivity home = newUser(newEmail(), "Rita", "Refused");
        String me = app().getUserID();
        tapRow(speakers(home).findViewById(R.id.speakers_recycler_view), 0);
        View details = showing(home, SpeakerDetailsFragment.class);
        waitFor("the profile", () -> text(details, R.id.speaker_Name).equals("Amal Al-Harthy"));
        click(details, R.id.bt_agenda);
        RecyclerView speaks = rows(details, R.id.speakers_recycler_view, 3);
        RecyclerView moderates = rows(details, R.id.moderator_recycler_view, 1);

        app().setUserID("0"); // an account the server no longer knows
        Object[][] rows = {{speaks, 1}, {moderates, 0}}; // sessions 5 and 8
        for (Object[] at : rows) {
            RecyclerView list = (RecyclerView) at[0];
            int row = (int) at[1];
            ShadowToast.reset();
            View toggle = list.getChildAt(row).findViewById(R.id.img_agenda);
            toggle.performClick();
            // The toggle changes its tag at once, before the answer arrives, so the later return
            // to "reject" can only come from the failure.
            assertEquals("accept", toggle.getTag());
            assertEquals("Request Failed. Try Again!!!", waitForToast());
            // The row view is fetched again on each poll, since the list may bind a new view after
            // the undo.
            waitFor("the toggle undone", () -> "reject".equals(list.getChildAt(row).findViewById(R.id.img_agenda).getTag()));
        }
        // The real ID is put back before reading, so participation asks about this user; both
        // sessions stay "0".
        app().setUserID(me);
        assertEquals("0", participation("5"));
        assertEquals("0", participation("8"));
    }

    /** A speaker the server does not know, left before its "Failure" answer comes: it changes nothing. */
    @Test
    public void unknownSpeakerLeftBeforeItsAnswer() throws Exception {
        HomeActivity home = unknownAccount();
        leaveBeforeReplies(home, () -> start(home, new SpeakerDetailsFragment(), "id", "999"));
    }

    /**
     * A session row bound again shows its own toggle and, with no event title, no description
     * (it used to crash); a speaker without a picture shows the placeholder.
     */
    @Test
    public void recycledSessionRowAndSpeakerWithoutPicture() {
        CustomSpeakersMyAgendaAdapter sessions = new CustomSpeakersMyAgendaAdapter(null, Arrays.asList(
                new SpeakerSession("Opening", "Opening Ceremony", null, "4", "07 Nov 2017", "09:00", null, "0", "0", "1"),
                new SpeakerSession("Session 1", null, null, "5", "07 Nov 2017", "10:00", null, "0", "1", "1")));
        // recycled binds one view for position 0 and then for position 1. The checks see only
        // position 1's values, so nothing left from the first binding may show.
        View session = recycled(sessions, 0, 1);
        assertEquals(View.VISIBLE, session.findViewById(R.id.img_agenda).getVisibility());
        assertEquals("", text(session, R.id.agenda_description));

        View row = recycled(new CustomSpeakerAdapter(Arrays.asList(new Speaker("9", "Nur Noimage", "Analyst", "Metals Co", null, null))), 0);
        assertEquals("Nur Noimage", text(row, R.id.speaker_Name));
        // getCreatedFromResId names the resource the drawable was built from; it must be the
        // "dummy" placeholder.
        assertEquals("dummy", app().getResources().getResourceEntryName(
                shadowOf(((ImageView) row.findViewById(R.id.speaker_icon)).getDrawable()).getCreatedFromResId()));
    }
}
