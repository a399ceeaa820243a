/*
 * Robolectric tests for the exhibitors, supporters, newsletter, about, contacts and map screens,
 * each signing up a fresh user and driving the screens from HomeActivity. Server answers arrive
 * asynchronously, so each check polls with waitFor before asserting texts, started intents, fonts,
 * button backgrounds or map lines. column reads one text view from every attached list row, and
 * waitForColumn polls until that column equals an exact list. The h2000dp qualifier gives a tall
 * screen, so more rows are attached as children for column to read. Tests leave screens with
 * onBackPressed before opening the next entry.
 */
package com.zalrizo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrizo.Fragments.AboutArabalFragment;
import com.zalrizo.Fragments.AboutSoharFragment;
import com.zalrizo.Fragments.ContactsFragment;
import com.zalrizo.Fragments.ExhibitorDetailsFragment;
import com.zalrizo.Fragments.ExhibitorsFragment;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.MapFragment;
import com.zalrizo.Fragments.NewsLetterFragment;
import com.zalrizo.Fragments.SupportersDetailsFragment;
import com.zalrizo.Fragments.SupportersFragment;
import com.zalrizo.Fragments.SupportersFragmentFinal;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exhibitors, supporters, newsletters, the about pages and the venue map. */
@Config(qualifiers = "h2000dp")
public class InfoScreensTest extends AppTest {

    /** The texts of the given view in each row shown, top to bottom. */
    static List<String> column(RecyclerView list, int id) {
        // Only attached child views are read, in child order, so rows not laid out are missing
        // from the result.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Throws if a row lacks the id or the view is not a TextView, which fails the test.
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static void waitForColumn(RecyclerView list, int id, String... expected) {
        // Equality covers count and order, so an extra row fails the wait; with no expected values
        // it waits for an empty list, labelled "[]".
        waitFor(Arrays.toString(expected), () -> column(list, id).equals(Arrays.asList(expected)));
    }

    @Test
    public void exhibitorsListSearchAndDetails() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View screen = open(home, 6, ExhibitorsFragment.class);
        RecyclerView list = rows(screen, R.id.exhibitors_recycler_view, 3);
        waitForColumn(list, R.id.txt_exhibitor_name, "Coastal Alloys Co.", "Desert Extrusion Systems", "Falcon Furnace Engineering");
        // trim makes the check ignore whitespace around the server's text.
        assertEquals("Billets, slabs and foundry alloys.", column(list, R.id.txt_exhibitor_details).get(0).trim());

        type(screen, R.id.search, "nothing like it");
        // A query matching nothing must empty the list, not leave the earlier rows.
        waitForColumn(list, R.id.txt_exhibitor_name);
        type(screen, R.id.search, "furnace");
        // The lower-case "furnace" must match the capitalised name, so the filter is expected to
        // ignore case.
        waitForColumn(list, R.id.txt_exhibitor_name, "Falcon Furnace Engineering");
        // Position 0 of the filtered list, which is not the first exhibitor of the full list, must
        // open the filtered item.
        tapRow(list, 0);

        View details = showing(home, ExhibitorDetailsFragment.class);
        // The name can arrive after the details screen is shown, so it is polled rather than
        // asserted at once.
        waitFor("the exhibitor", () -> text(details, R.id.txt_exhibitor_name).equals("Falcon Furnace Engineering"));
        assertEquals("Melting and holding furnaces.", text(details, R.id.txt_exhibitor_details).trim());
    }

    @Test
    public void supporterLinksOpenAndSupportersListSearchAndDetails() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        // The home tile with this id leads to the supporter links screen, not to the exhibitors
        // list opened through entry 6.
        click(showing(home, HomeFragment.class), R.id.rl_exhibitors);
        RecyclerView links = rows(showing(home, SupportersFragmentFinal.class), R.id.message_recycler_view, 2);
        waitForColumn(links, R.id.user_name, "Conference Brochure", "Venue and Hotel Map");
        tapRow(links, 1);
        Intent view = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.conference.example/venue", view.getDataString());
        // Returns from the link screen before opening entry 7.
        home.onBackPressed();

        View screen = open(home, 7, SupportersFragment.class);
        RecyclerView list = rows(screen, R.id.exhibitors_recycler_view, 3);
        waitForColumn(list, R.id.txt_exhibitor_name, "North Batinah Chamber", "Al Wadi Power", "Wadi Logistics");
        type(screen, R.id.search, "wadi");
        // "wadi" matches inside both names, and the two hits keep their order from the full list.
        waitForColumn(list, R.id.txt_exhibitor_name, "Al Wadi Power", "Wadi Logistics");
        // Position 1 of the filtered list is the second hit, so the details must be for that
        // supporter.
        tapRow(list, 1);

        View details = showing(home, SupportersDetailsFragment.class);
        waitFor("the supporter", () -> text(details, R.id.txt_exhibitor_name).equals("Wadi Logistics"));
        assertEquals("Official logistics partner.", text(details, R.id.txt_exhibitor_details).trim());
    }

    /** The answer to an older search text, coming last, no longer replaces the list. */
    @Test
    public void supportersListKeepsTheAnswerToTheTextInTheBox() throws Exception {
        // The answer for the search text "a" is held on this latch until it is counted down below.
        CountDownLatch older = holdBack("supporters.php", "search", "a");
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View screen = open(home, 7, SupportersFragment.class);
        RecyclerView list = rows(screen, R.id.exhibitors_recycler_view, 3);
        type(screen, R.id.search, "a");
        type(screen, R.id.search, "wadi");
        // The newer "wadi" answer is shown first while the older one is still held.
        waitForColumn(list, R.id.txt_exhibitor_name, "Al Wadi Power", "Wadi Logistics");
        older.countDown();
        // Counting down releases the older answer, and replies plus settle let it reach the
        // screen; the list must still hold the "wadi" hits.
        replies();
        settle();
        assertEquals(Arrays.asList("Al Wadi Power", "Wadi Logistics"), column(list, R.id.txt_exhibitor_name));
    }

    /** Screens left before their answers come: the late answers change nothing. */
    @Test
    public void screensLeftBeforeTheirAnswers() throws Exception {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        for (int entry : new int[] {3, 11, 12}) { // newsletters, about Sohar, about Arabal
            // Each listed entry is left before its answers arrive.
            leaveBeforeReplies(home, entry);
        }
        // The runnable form covers the supporter links screen, reached through a home tile rather
        // than an entry number.
        leaveBeforeReplies(home, () -> click(showing(home, HomeFragment.class), R.id.rl_exhibitors));
        // After all four screens the home screen must be the one showing.
        showing(home, HomeFragment.class);
    }

    @Test
    public void newsletterTapOpensItsFile() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        RecyclerView list = rows(open(home, 3, NewsLetterFragment.class), R.id.message_recycler_view, 2);
        waitForColumn(list, R.id.user_name, "Daily News - Day 1", "Daily News - Day 2");
        tapRow(list, 1);
        Intent view = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Unlike the supporter link, the newsletter intent must also carry the browsable category.
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://www.conference.example/newsletters/day2.pdf", view.getDataString());
    }

    @Test
    public void aboutPagesAndContactsShowTheServersText() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        TextView sohar = aboutText(open(home, 11, AboutSoharFragment.class));
        waitFor("About Sohar", () -> sohar.getText().toString().startsWith("Sohar is a port city on the Batinah coast of Oman"));
        assertTrue(sohar.getText().toString().contains("The old fort and the souq"));
        // The body of the Sohar page uses the book font.
        assertEquals("fonts/book.otf", font(sohar.getTypeface()));
        home.onBackPressed();

        View arabal = open(home, 12, AboutArabalFragment.class);
        TextView arabalText = aboutText(arabal);
        waitFor("About Arabal", () -> arabalText.getText().toString().startsWith("A four-day meeting of the regional aluminium industry"));
        // On the Arabal page the view with the about id uses the medium font, checked apart from
        // the body text found by aboutText.
        assertEquals("fonts/medium.otf", font(((TextView) arabal.findViewById(R.id.about)).getTypeface()));
        assertEquals(View.VISIBLE, arabal.findViewById(R.id.hyperlink).getVisibility());
        home.onBackPressed();

        View contacts = open(home, 4, ContactsFragment.class);
        waitFor("the contacts", () -> text(contacts, R.id.contact_details).startsWith("Conference secretariat"));
        // The whole contact block is compared exactly after trimming, line breaks included.
        assertEquals("Conference secretariat\nEmail: support@conference.example\nPhone: +968 2400 0000",
                text(contacts, R.id.contact_details).trim());
    }

    @Test
    public void mapTabsShowTheirMarkersAndCamera() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View screen = open(home, 5, MapFragment.class);
        ViewGroup map = screen.findViewById(R.id.mapView);
        // The first tab appears only after a delay, so the lines are polled until any exist.
        waitFor("the Arabal tab after 3 s", () -> mapLines(map).size() > 0);
        assertEquals(Arrays.asList("Camera: 23.5513796, 58.6599108 zoom 10.0",
                "Marker: Shangri-La Barr Al Jissah", "Marker: Sheraton hotel - Sheraton hotel"), mapLines(map));

        click(screen, R.id.bt_sohar);
        // Only the camera line and the last marker are checked for the later tabs.
        List<String> lines = mapLines(map);
        assertEquals("Camera: 24.4165729, 56.5526721 zoom 10.0", lines.get(0));
        assertEquals("Marker: Sohar Aluminium - Sohar Aluminium", lines.get(lines.size() - 1));
        // The tapped tab gets the selected background and the Arabal tab the deselected one.
        assertEquals(R.drawable.select_button, shadowOf(screen.findViewById(R.id.bt_sohar).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.deselect_button, shadowOf(screen.findViewById(R.id.bt_arabal).getBackground()).getCreatedFromResId());

        click(screen, R.id.bt_airport);
        lines = mapLines(map);
        assertEquals("Camera: 23.5879435, 58.288313 zoom 10.0", lines.get(0));
        assertEquals("Marker: Muscat International Airport - MCT", lines.get(lines.size() - 1));

        click(screen, R.id.bt_arabal);
        // Returning to the Arabal tab moves the camera back to its first position.
        assertEquals("Camera: 23.5513796, 58.6599108 zoom 10.0", mapLines(map).get(0));

        // Left within the 3 s, the screen's delayed tab selection is dropped with it.
        home.onBackPressed();
        ViewGroup left = open(home, 5, MapFragment.class).findViewById(R.id.mapView);
        home.onBackPressed();
        // Four seconds run past the three-second delay, so a selection left pending would have run
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Zero lines means the left screen set neither a camera nor a marker.
        assertEquals(0, mapLines(left).size());
    }

    private static String font(Typeface typeface) {
        // A missing typeface fails here with a plain assertion instead of inside shadowOf.
        assertNotNull(typeface);
        // Robolectric records the asset path a typeface was made from, so the family name reads as
        // that path.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /** The map stand-in's text lines: the camera first, then the markers in the order added. */
    private static List<String> mapLines(ViewGroup map) {
        // Returns an empty list when the first child has no lines yet, which the map test polls
        // on.
        ViewGroup lines = (ViewGroup) map.getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            out.add(((TextView) lines.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
