/*
 * Robolectric tests of the search screen, whose results come as groups of hit lines. One test taps
 * the first hit of each group, in FIRST_HITS order, and checks the screen it opens; another
 * scrolls to the end so rows are recycled and compares each attached row with the same query
 * fetched straight from the API; the last checks that no hits or an empty query hide the list and
 * show a toast. Each test signs up a fresh user and opens the screen through entry 1.
 */
package com.zalrizo;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrizo.Fragments.AboutArabalFragment;
import com.zalrizo.Fragments.AboutSoharFragment;
import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.AttendeesDetailsFragment;
import com.zalrizo.Fragments.ExhibitorDetailsFragment;
import com.zalrizo.Fragments.SearchFragment;
import com.zalrizo.Fragments.SpeakerDetailsFragment;
import com.zalrizo.Model.SearchResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The search screen and its grouped hits. */
public class SearchTest extends AppTest {

    /** "al" hits every kind of page; the first hit of each group and what its screen shows. */
    private static final Object[][] FIRST_HITS = {
            {"Agenda", "Site Visit: Smelter and Port", AgendaDetailsFragment.class, R.id.txt_agenda_event},
            {"Speakers", "Amal Al-Harthy", SpeakerDetailsFragment.class, R.id.speaker_Name},
            {"Exhibitors", "Falcon Furnace Engineering", ExhibitorDetailsFragment.class, R.id.txt_exhibitor_name},
            {"Sponsors", "Coastal Alloys Co.", ExhibitorDetailsFragment.class, R.id.txt_exhibitor_name},
            {"Attendees", "Aisha Al-Rawahi", AttendeesDetailsFragment.class, R.id.txt_attendee_name},
            {"About Sohar", "About Sohar", AboutSoharFragment.class, 0},
            {"About Arabal", "About the Conference", AboutArabalFragment.class, 0},
    };

    @Test
    @SuppressWarnings("unchecked")
    public void eachKindOfHitOpensItsScreen() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View screen = open(home, 1, SearchFragment.class);
        type(screen, R.id.search, "al");
        for (int i = 0; i < FIRST_HITS.length; i++) {
            Object[] hit = FIRST_HITS[i];
            // The list is taken from the screen showing in each round, after the back press of the
            // round before, and row i must be group i.
            View row = rowAt(rows(showing(home, SearchFragment.class), R.id.search_recycler_view, 1), i);
            assertEquals(hit[0], text(row, R.id.search_title));
            // The first child of the hit container is the group's first hit line.
            TextView line = (TextView) ((ViewGroup) row.findViewById(R.id.ll_search)).getChildAt(0);
            assertEquals(hit[1], line.getText().toString());
            line.performClick();

            View opened = showing(home, (Class<? extends Fragment>) hit[2]);
            // An id of 0 marks the about pages, which have no title view to compare, so only
            // non-empty body text is awaited.
            int id = (Integer) hit[3];
            if (id != 0) {
                waitFor(hit[1] + " shown", () -> text(opened, id).equals(hit[1]));
            } else {
                TextView about = aboutText(opened);
                waitFor(hit[0] + " text", () -> about.getText().length() > 0);
            }
            home.onBackPressed();
        }
    }

    @Test
    public void rowsShowOnlyTheirOwnHitsAfterScrolling() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View screen = open(home, 1, SearchFragment.class);
        type(screen, R.id.search, "al");
        // The expected groups come from the API for the same query, in adapter order.
        List<List<SearchResult>> groups = call(api().getSearch("al")).getSearchResult();
        RecyclerView list = rows(screen, R.id.search_recycler_view, 1);
        // Scrolls 100 pixels per poll until the list cannot scroll further down.
        waitFor("the end of the list", () -> {
            list.scrollBy(0, 100); // rows leaving the top are recycled for those coming in
            return !list.canScrollVertically(1);
        });
        for (int i = 0; i < groups.size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions not attached have no holder and are skipped, so only rows still laid out
            // are compared.
            if (holder != null) {
                List<String> expected = new ArrayList<>();
                for (SearchResult hit : groups.get(i)) {
                    expected.add(hit.getTitle());
                }
                // Each row must hold exactly its own group's titles, none left from a group it
                // showed before.
                assertEquals(expected, lines(holder.itemView));
            }
        }
    }

    @Test
    public void queryWithoutHitsOrEmptyHidesTheList() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View screen = open(home, 1, SearchFragment.class);
        type(screen, R.id.search, "al");
        RecyclerView list = rows(screen, R.id.search_recycler_view, 1);

        type(screen, R.id.search, "zzzz");
        // A query with no hits shows this toast and hides the list.
        assertEquals("No results found!!!", waitForToast());
        assertEquals(View.GONE, list.getVisibility());

        type(screen, R.id.search, "al");
        // A query with hits makes the list visible again.
        waitFor("the hits again", () -> list.getVisibility() == View.VISIBLE);
        // Clears earlier toasts so the wait below sees only the one from the empty query.
        ShadowToast.reset();
        type(screen, R.id.search, "");
        // An empty query gives the failure toast, not the no-results one, and also hides the list.
        assertEquals("Request Failed. Try Again!!!", waitForToast());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** The visible hit lines of a result row (each is followed by its hidden id). */
    private static List<String> lines(View row) {
        ViewGroup hits = row.findViewById(R.id.ll_search);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < hits.getChildCount(); i++) {
            if (hits.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(((TextView) hits.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }
}
