/*
 * Drives the agenda screens under Robolectric as a signed-up user would, and checks them against
 * the sessions the test server returns. The helpers chain together: agenda taps the home tile and
 * waits for its spinner to go, day selects a pager tab and waits for its rows, and session5 builds
 * on both to open one session's details. Joins and leaves are confirmed by reading the participate
 * status back from the server with participation, so those checks wait on the server's record, not
 * only on the screen. One test binds the adapters directly, with no server, to check how rows
 * behave when reused.
 */
package com.zalrizo;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrizo.Data.CustomAgendaAdapter;
import com.zalrizo.Data.CustomMyAgendaAdapter1;
import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.AgendaFragment;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.NotesFragment;
import com.zalrizo.Fragments.SpeakerDetailsFragment;
import com.zalrizo.Fragments.StatusFragment;
import com.zalrizo.Model.Session;
import com.zalrizo.Model.Sessions;
import com.zalrizo.Model._07TueNov;
import com.zalrizo.Model._08WedNov;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The agenda by day, my agenda, a session's details, notes. A tall screen shows every row. */
@Config(qualifiers = "h2000dp")
public class AgendaTest extends AppTest {

    /** Taps the agenda tile and waits for the agenda to load. */
    static View agenda(HomeActivity home) {
        // The click does not put the fragment in place at once; showing waits until the content
        // frame holds AgendaFragment with a view.
        showing(home, HomeFragment.class).findViewById(R.id.rl_agenda).performClick();
        View agenda = showing(home, AgendaFragment.class);
        // The progress bar turning GONE is the signal that the day lists have been filled.
        waitFor("the agenda", () -> agenda.findViewById(R.id.agenda_progressbar).getVisibility() == View.GONE);
        return agenda;
    }

    /** Shows the day tab (0 = Mon .. 3 = Thu) and returns its list once it shows the given number of rows. */
    static RecyclerView day(View agenda, int tab, int count) {
        ViewPager pager = agenda.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        // The page comes from the adapter's getItem, and its view must exist before its list can
        // be looked up.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor("day " + tab, () -> page.getView() != null);
        // Every day page uses the nov6_recycler_view id, so one lookup serves all four tabs.
        return rows(page.getView(), R.id.nov6_recycler_view, count);
    }

    static List<String> headings(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each position is looked up in the layout manager, so every row must be laid out; an
        // off-screen row gives null and text throws, which is why the class asks for a tall
        // screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(list.getLayoutManager().findViewByPosition(i), R.id.agenda_heading));
        }
        return out;
    }

    /** Opens session 5 (Tue, second row) from the agenda and waits for its details. */
    static View session5(HomeActivity home) {
        // Tab 1 is Tuesday, and its row 1 is Session 1 - Markets, whose details carry id 5.
        day(agenda(home), 1, 4).getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_agenda).performClick();
        View details = showing(home, AgendaDetailsFragment.class);
        // Waits on the id text because the details arrive after the view already exists.
        waitFor("the details", () -> text(details, R.id.txt_agenda_id).equals("5"));
        return details;
    }

    @Test
    public void daysListSessionsAndMyAgendaListsTheJoinedOnes() {
        HomeActivity home = newUser(newEmail(), "Dana", "Days");
        View agenda = agenda(home);
        assertEquals(1, ((ViewPager) agenda.findViewById(R.id.viewpager)).getCurrentItem()); // first day whose first session is open
        assertEquals(Arrays.asList("Registration", "Technical Tour", "Networking"), headings(day(agenda, 0, 3)));
        assertEquals(Arrays.asList("Session 3 - Sustainability", "Session 4 - Logistics", "Exhibition"), headings(day(agenda, 2, 3)));
        RecyclerView tue = day(agenda, 1, 4);
        assertEquals(Arrays.asList("Opening", "Session 1 - Markets", "Session 2 - Energy", "Workshop"), headings(tue));
        // The first Tuesday row shows no toggle, so it cannot be joined from the list.
        assertEquals(View.INVISIBLE, tue.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_agenda).getVisibility());
        // Joins Session 1 (id 5) from the list; the Thursday tap below joins Session 5 - People
        // (id 11).
        tue.getLayoutManager().findViewByPosition(1).findViewById(R.id.img_agenda).performClick();
        RecyclerView thu = day(agenda, 3, 3);
        assertEquals(Arrays.asList("Session 5 - People", "Closing", "Networking"), headings(thu));
        thu.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_agenda).performClick();
        // Both joins are checked on the server, since the icons can change before any request
        // lands.
        waitFor("both joined", () -> participation("5").equals("1") && participation("11").equals("1"));

        // Back and a fresh agenda make My Agenda load again, so it lists what the server now
        // records.
        home.onBackPressed();
        View fresh = agenda(home);
        click(fresh, R.id.bt_my_agenda);
        // Only the two joined sessions appear, in day order.
        RecyclerView mine = rows(fresh, R.id.myagenda_recycler_view, 2);
        assertEquals(Arrays.asList("Session 1 - Markets", "Session 5 - People"), headings(mine));
        mine.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_agenda).performClick();
        // Tapping the toggle in My Agenda leaves the session, and the row must go from the adapter
        // and from the view, so both counts are checked.
        waitFor("the row gone", () -> mine.getAdapter().getItemCount() == 1 && mine.getChildCount() == 1);
        assertEquals(Arrays.asList("Session 5 - People"), headings(mine));
        waitFor("left", () -> participation("5").equals("0"));
        // Leaving id 5 leaves the other joined session untouched.
        assertEquals("1", participation("11"));
    }

    /**
     * A row bound again for another session shows that session alone: a description only from
     * its own titles (a missing event title used to crash the bind) and its toggle.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void recycledRowsShowOnlyTheirOwnSession() {
        // Row 1 lacks an eventTitle and row 2 lacks a sessionTitle; all three rows are bound below
        // on the holder first made for position 0.
        List<_07TueNov> tue = Arrays.asList(
                new _07TueNov("Opening", "Opening Ceremony", null, "4", null, "09:00", "<p>Welcome</p>", "0", "0", "1"),
                new _07TueNov("Panel", null, null, "5", null, null, "<p>Prices</p>", "0", "1", "1"),
                new _07TueNov(null, "Keynote", null, "6", null, "10:00", "<p>Markets</p>", "0", "1", "1"));
        List<_08WedNov> wed = Arrays.asList(new _08WedNov("Recycling", null, null, "8", null, "09:30", "<p>Scrap</p>", "0", "1", "1"));
        // The Tuesday and Wednesday lists fill the second and third slots; the last argument, 7,
        // picks Tuesday, while 8 below picks Wednesday.
        CustomAgendaAdapter tuesday = new CustomAgendaAdapter(null, new Sessions(null, tue, wed, null), "7");

        // Binds row 0 and then row 1 on one holder, so the Opening heading and the Welcome
        // description from row 0 must be replaced.
        View row = recycled(tuesday, 0, 1);
        assertEquals("Panel", text(row, R.id.agenda_heading));
        assertEquals("", text(row, R.id.agenda_description));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_agenda).getVisibility());
        // Row 2 has no sessionTitle, so the heading Keynote comes from its event title.
        row = recycled(tuesday, 0, 2);
        assertEquals("Keynote", text(row, R.id.agenda_heading));
        assertEquals("", text(row, R.id.agenda_description));
        row = recycled(new CustomAgendaAdapter(null, new Sessions(null, tue, wed, null), "8"), 0);
        // trim drops the line breaks that the paragraph markup turns into.
        assertEquals("Scrap", text(row, R.id.agenda_description).trim());

        // The unused copy keeps each session's toggle in the session, not in the row.
        List<Session> sessions = Arrays.asList(new Session("Panel", "Talk", null, "5", null, null, "<p>a</p>", "0", "1", "1"),
                new Session("Workshop", "Talk", null, "7", null, null, "<p>b</p>", "0", "1", "1"));
        // The raw adapter type lets the holder be bound without generic casts, hence the
        // suppressed warning.
        RecyclerView.Adapter copy = new CustomMyAgendaAdapter1(null, sessions);
        RecyclerView.ViewHolder holder = copy.createViewHolder(new LinearLayout(app()), 0);
        View toggle = holder.itemView.findViewById(R.id.img_agenda);
        copy.bindViewHolder(holder, 0);
        // The click sets the first session to accept; binding the second must show reject, and
        // rebinding the first must bring accept back.
        toggle.performClick();
        assertEquals("accept", toggle.getTag());
        copy.bindViewHolder(holder, 1);
        assertEquals("reject", toggle.getTag());
        copy.bindViewHolder(holder, 0);
        assertEquals("accept", toggle.getTag());
    }

    /** The agenda and a session left before their answers come: the late answers change nothing. */
    @Test
    public void agendaAndSessionLeftBeforeTheirAnswers() throws Exception {
        HomeActivity home = newUser(newEmail(), "Lea", "Left");
        // Opens the agenda and then a details screen, leaving each with Back before its replies
        // are handled.
        leaveBeforeReplies(home, () -> showing(home, HomeFragment.class).findViewById(R.id.rl_agenda).performClick());
        leaveBeforeReplies(home, () -> start(home, new AgendaDetailsFragment(), "agendaID", "5"));
        // Passes only if HomeFragment is back in the content frame after both late replies have
        // been handled.
        showing(home, HomeFragment.class);
    }

    @Test
    public void sessionShowsDetailsJoinsAndOpensStatusAndSpeaker() {
        HomeActivity home = newUser(newEmail(), "Sami", "Session");
        View details = session5(home);
        // The expected values come from the server's record for id 5; the date keeps its trailing
        // comma as it is displayed.
        assertEquals("Keynote: The Gulf Aluminium Market Outlook", text(details, R.id.txt_agenda_title));
        assertEquals("07 Nov 2017,", text(details, R.id.txt_agenda_date));
        assertEquals("10:00 - 11:00", text(details, R.id.txt_agenda_time));
        assertEquals("Session 1 - Markets", text(details, R.id.txt_agenda_session));
        assertEquals("Supply, demand and prices for the next five years.", text(details, R.id.txt_agenda_details).trim());
        // Two speakers and one moderator, each shown in its own list.
        RecyclerView speakers = rows(details, R.id.speakers_recycler_view, 2);
        assertEquals("James Whitfield", text(speakers.getChildAt(1), R.id.speaker_Name));
        assertEquals("Fatma Al-Balushi", text(rows(details, R.id.moderator_recycler_view, 1).getChildAt(0), R.id.speaker_Name));

        // picture also checks that the PNG carries a word, so reject and accept are told apart by
        // the image and not only by the resource name.
        assertEquals("reject", picture(details, R.id.img_agenda_participation));
        click(details, R.id.img_agenda_participation);
        // The icon flips at once, before the server answers; the waitFor then confirms that the
        // server agrees.
        assertEquals("accept", picture(details, R.id.img_agenda_participation));
        waitFor("joined", () -> participation("5").equals("1"));
        click(details, R.id.img_agenda_participation);
        assertEquals("reject", picture(details, R.id.img_agenda_participation));
        waitFor("left", () -> participation("5").equals("0"));

        click(details, R.id.img_status);
        showing(home, StatusFragment.class);
        // The status screen receives the same agendaID argument as the details screen.
        assertEquals("5", current(home).getArguments().getString("agendaID"));
        home.onBackPressed();
        View again = showing(home, AgendaDetailsFragment.class);
        // tapRow sends touch events because the list reacts through a touch listener, not through
        // clicks on the row.
        tapRow(rows(again, R.id.speakers_recycler_view, 2), 1);
        View speaker = showing(home, SpeakerDetailsFragment.class);
        waitFor("the speaker", () -> text(speaker, R.id.speaker_Name).equals("James Whitfield"));
    }

    /** Also: after a save reloads the list, one tap opens one edit dialog (it used to open one more per reload). */
    @Test
    public void noteAddedToSessionIsListedAndEdited() {
        HomeActivity home = newUser(newEmail(), "Nora", "Notes");
        View details = session5(home);
        click(details, R.id.add_notes);
        answerDialog("Ask about prices");
        // Reads the notes straight from the server, so the save is known to have finished before
        // the notes screen opens.
        waitFor("the note saved", () -> !call(api().getNotes(app().getUserID())).getNotes().isEmpty());
        click(details, R.id.view_notes);
        View notes = showing(home, NotesFragment.class);
        RecyclerView list = rows(notes, R.id.activity_recycler_view, 1);
        assertEquals("Keynote: The Gulf Aluminium Market Outlook", text(list.getChildAt(0), R.id.event_Name));
        assertEquals("Ask about prices", text(list.getChildAt(0), R.id.notes));

        tapRow(list, 0);
        answerDialog("Ask about scrap prices");
        // One child together with the new text shows the list reloaded in place rather than
        // gaining a row.
        waitFor("the new text", () -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.notes).equals("Ask about scrap prices"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        // Counts the shown dialogs before and after a single tap: exactly one new dialog must
        // appear after the reload.
        int shown = ShadowDialog.getShownDialogs().size();
        tapRow(list, 0);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** A Failure answer only toasts (the time-status check used to run on it too and crash). */
    @Test
    public void unknownSessionToastsFailure() {
        HomeActivity home = newUser(newEmail(), "Uma", "Unknown");
        showing(home, HomeFragment.class);
        // The server answers id 999 with Failure, which the toast below reflects.
        start(home, new AgendaDetailsFragment(), "agendaID", "999");
        assertEquals("Request Failed. Try Again!!!", waitForToast());
        // settle lets any further work from the reply run, so a crash after the toast still fails
        // the test.
        settle();
    }
}
