package com.zalrizo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.SpeakerDetailsFragment;
import com.zalrizo.Fragments.SpeakersFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J12: the speakers, their search, a speaker's profile and sessions. */
@Config(qualifiers = "h2000dp")
public class SpeakersTest extends AppTest {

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
        type(speakers, R.id.search, "economist");
        waitFor("one hit", () -> names(list).equals(Arrays.asList("James Whitfield")));
        type(speakers, R.id.search, "nobody");
        waitFor("no hits", () -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0);
        type(speakers, R.id.search, "");
        waitFor("all again", () -> list.getChildCount() == 4);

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
        click(details, R.id.bt_agenda);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_speaker_agenda).getVisibility());
        RecyclerView speaks = rows(details, R.id.speakers_recycler_view, 3);
        RecyclerView moderates = rows(details, R.id.moderator_recycler_view, 1);
        assertEquals(Arrays.asList("Opening", "Session 1 - Markets", "Session 5 - People"), AgendaTest.headings(speaks));
        assertEquals(Arrays.asList("Session 3 - Sustainability"), AgendaTest.headings(moderates));

        speaks.getChildAt(1).findViewById(R.id.img_agenda).performClick();
        moderates.getChildAt(0).findViewById(R.id.img_agenda).performClick();
        waitFor("both joined", () -> participation("5").equals("1") && participation("8").equals("1"));
        click(moderates.getChildAt(0), R.id.ll_agenda);
        View session = showing(home, AgendaDetailsFragment.class);
        waitFor("the session", () -> text(session, R.id.txt_agenda_id).equals("8"));
    }
}
