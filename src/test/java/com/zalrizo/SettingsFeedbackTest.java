/*
 * Drives the settings screen, the four surveys and the email feedback form in Robolectric,
 * checking both what they show and what reaches the API. The settings tests toggle the two
 * notification boxes, leave by the back key or the back arrow, and read the stored flags back with
 * savedFlags. The survey tests open a card on FeedbackFragment and fill the form with answer,
 * which walks GROUPS and TEXTS and touches only what is shown. They then compare the fields caught
 * by the recordFeedbackForms interceptor.
 */
package com.zalrizo;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrizo.Fragments.FeedbackDetailsFragment;
import com.zalrizo.Fragments.FeedbackFragment;
import com.zalrizo.Fragments.FeedbackFragment1;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.SettingsFragment;
import com.zalrizo.Model.SettingsNotus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings, the four surveys and feedback by email. */
public class SettingsFeedbackTest extends AppTest {

    /**
     * Every radio group a survey may show. answer and surveyWithAChoiceLeftOpenIsNotSent test
     * isShown on each one, so a group left out here is never answered. The order matters: the last
     * shown group in this order is the one the left-open test clears.
     */
    private static final int[] GROUPS = {R.id.rg_arabal, R.id.rg_oman, R.id.rg_question1, R.id.rg_question4,
            R.id.rg_question7_1, R.id.rg_question7_2};
    /**
     * Every free-text field a survey may show. answer types each shown field's own resource entry
     * name into it, so a sent value such as "Partly<br/>description_question4" tells which field
     * it came from.
     */
    private static final int[] TEXTS = {R.id.description_question1, R.id.description_question2, R.id.description_question4,
            R.id.description_question5, R.id.description_question6, R.id.description_question7,
            R.id.description_question8, R.id.description_question9};

    /**
     * A new user starts with both flags "1". Unchecking the message box and pressing back must
     * store message "0" and keep meeting "1". On the second visit both boxes are clicked, swapping
     * them, and the back arrow must then store meeting "0" and message "1".
     */
    @Test
    public void settingsLoadAndTheChangedFlagsAreSavedOnLeaving() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View screen = open(home, 2, SettingsFragment.class);
        CheckBox message = screen.findViewById(R.id.chk_message);
        CheckBox appointment = screen.findViewById(R.id.chk_appointment);
        // The boxes show the loaded flags only once the answer arrives, so the click waits until
        // both are checked; a click before that would flip the unchecked defaults instead.
        waitFor("the flags", () -> message.isChecked() && appointment.isChecked());
        message.performClick();
        home.onBackPressed();
        // The save on leaving is asynchronous, so the changed flag is polled; once it reads "0",
        // the untouched meeting flag must still read "1".
        waitFor("the saved flags", () -> "0".equals(savedFlags().getMessageNotification()));
        assertEquals("1", savedFlags().getMeetingNotification());

        View again = open(home, 2, SettingsFragment.class);
        CheckBox appointmentAgain = again.findViewById(R.id.chk_appointment);
        waitFor("the flags again", appointmentAgain::isChecked);
        assertFalse(((CheckBox) again.findViewById(R.id.chk_message)).isChecked());
        appointmentAgain.performClick();
        ((CheckBox) again.findViewById(R.id.chk_message)).performClick();
        // The toolbar arrow is a second way out: it must return to HomeFragment and save just as
        // the back key did.
        click(again, R.id.back);
        showing(home, HomeFragment.class);
        waitFor("the flags saved by the back arrow", () -> "0".equals(savedFlags().getMeetingNotification()));
        assertEquals("1", savedFlags().getMessageNotification());
    }

    /** Left before the flags load, the screen does not save the boxes' unchecked defaults. */
    @Test
    public void settingsLeftBeforeTheyLoadKeepTheSavedFlags() throws Exception {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        leaveBeforeReplies(home, 2);
        assertEquals("1", savedFlags().getMessageNotification());
        assertEquals("1", savedFlags().getMeetingNotification());
    }

    /**
     * The cards are taken in a fixed order, and each round must end back on FeedbackFragment after
     * the dialog's button is pressed. So sent holds the forms in card order, and the API's list of
     * sent categories follows the same order.
     */
    @Test
    public void eachSurveySendsItsOwnAnswers() throws Exception {
        List<Map<String, String>> sent = recordFeedbackForms();
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        open(home, 8, FeedbackFragment.class);
        int[] cards = {R.id.card_exhibitors, R.id.card_conference, R.id.card_workshop, R.id.card_activities};
        for (int card : cards) {
            click(showing(home, FeedbackFragment.class), card);
            View form = showing(home, FeedbackDetailsFragment.class);
            answer(form);
            click(form, R.id.feedback_submit);
            // The dialog comes only after the server answers, so both its type and its showing
            // state are polled.
            waitFor("the thank-you dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(((TextView) thanks.findViewById(android.R.id.message)).getText().toString().startsWith("Thank you"));
            thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            showing(home, FeedbackFragment.class);
        }
        assertEquals(Arrays.asList("exhibitor", "conference", "workshop", "activities"),
                call(api().getFeedback(app().getUserID())).getFeedback());

        Map<String, String> exhibitor = sent.get(0), conference = sent.get(1), workshop = sent.get(2), activities = sent.get(3);
        assertEquals("Hana Saleh", exhibitor.get("name"));
        assertEquals("No", exhibitor.get("arabal"));
        // answer chooses each group's last button, which for question 1 is the free-text option,
        // so the field's text is sent in place of a label.
        assertEquals("description_question1", exhibitor.get("answer1")); // "Other (please specify)"
        // A chosen label and its shown text field are joined with "<br/>": "Partly" plus
        // "description_question4".
        assertEquals("Partly<br/>description_question4", exhibitor.get("answer4"));
        assertEquals("Not sure", exhibitor.get("answer7a"));
        assertEquals("No<br/>description_question7", exhibitor.get("answer7b"));
        // the conference and workshop surveys show question 4's choices too
        assertEquals("Partly<br/>description_question4", conference.get("answer4"));
        // The same field feeds a different key per survey: in the conference form,
        // description_question7 arrives alone as answer7a.
        assertEquals("description_question7", conference.get("answer7a"));
        assertEquals("description_question1", conference.get("answer1"));
        assertEquals("Partly<br/>description_question4", workshop.get("answer4"));
        assertEquals("Not sure", workshop.get("answer6")); // shown as question 6
        // The activities form posts no arabal key and sends answer4 as the text alone, with no
        // label joined to it.
        assertFalse(activities.containsKey("arabal"));
        assertEquals("No", activities.get("oman"));
        assertEquals("description_question4", activities.get("answer4"));
        assertEquals("Not sure", activities.get("answer7"));
    }

    /**
     * With the free-text option chosen, the question 1 field is shown. Choosing rb_question1_2
     * hides it, and the form then posts that button's label as answer1 instead of the typed text.
     */
    @Test
    public void exhibitorSurveySendsTheQuestion1LabelUnlessOtherIsChosen() throws Exception {
        List<Map<String, String>> sent = recordFeedbackForms();
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        click(open(home, 8, FeedbackFragment.class), R.id.card_exhibitors);
        View form = showing(home, FeedbackDetailsFragment.class);
        answer(form); // "Other (please specify)" shows the text field
        assertTrue(form.findViewById(R.id.description_question1).isShown());
        click(form, R.id.rb_question1_2);
        assertFalse(form.findViewById(R.id.description_question1).isShown());
        click(form, R.id.feedback_submit);
        waitFor("the thank-you dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Meeting existing customers", sent.get(0).get("answer1"));
    }

    /** Each survey asks for the choices it shows before it sends anything. */
    @Test
    public void surveyWithAChoiceLeftOpenIsNotSent() throws Exception {
        List<Map<String, String>> sent = recordFeedbackForms();
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        open(home, 8, FeedbackFragment.class);
        for (int card : new int[] {R.id.card_exhibitors, R.id.card_conference, R.id.card_workshop, R.id.card_activities}) {
            click(showing(home, FeedbackFragment.class), card);
            View form = showing(home, FeedbackDetailsFragment.class);
            answer(form);
            // Of the groups this survey shows, the last in GROUPS order is cleared, leaving
            // exactly one question open while all the others stay answered.
            RadioGroup last = null;
            for (int id : GROUPS) {
                if (form.findViewById(id).isShown()) {
                    last = form.findViewById(id);
                }
            }
            last.clearCheck();
            ShadowToast.reset();
            click(form, R.id.feedback_submit);
            assertEquals("Please choose an answer for each question.", ShadowToast.getTextOfLatestToast());
            // The check must stop the submit before any request: the progress bar stays hidden,
            // and after all four surveys nothing has been recorded.
            assertEquals(View.GONE, form.findViewById(R.id.feedback_progressBar).getVisibility());
            home.onBackPressed();
        }
        settle();
        assertTrue(sent.isEmpty());
    }

    /**
     * A survey that cannot be sent stops its progress bar and says so; one sent just before the
     * form is left thanks no one.
     */
    @Test
    public void surveyNotSentOrLeftBeforeItsAnswer() throws Exception {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        click(open(home, 8, FeedbackFragment.class), R.id.card_activities);
        View form = showing(home, FeedbackDetailsFragment.class);
        answer(form);
        // This interceptor throws instead of proceeding, so the submit fails as an offline call
        // would.
        intercept(chain -> {
            throw new IOException("no network");
        });
        click(form, R.id.feedback_submit);
        assertEquals("Request Failed. Try Again!!!", waitForToast());
        assertEquals(View.GONE, form.findViewById(R.id.feedback_progressBar).getVisibility());
        // The normal client is back before the second submit, so that request reaches the server.
        // The form is then left at once, the reply let in by replies comes after it is gone, and
        // FeedbackFragment must still be showing.
        restoreClient();

        click(form, R.id.feedback_submit);
        home.onBackPressed();
        replies();
        showing(home, FeedbackFragment.class);
    }

    @Test
    public void emailFeedbackNeedsEveryFieldThenOpensTheChooser() {
        HomeActivity home = newUser(newEmail(), "Hana", "Saleh");
        View form = open(home, 9, FeedbackFragment1.class);
        String[][] fields = {
                {"Please enter your name.", "Hana Saleh"},
                {"Please enter your Email.", "hana@test.example"},
                {"Please enter your phone.", "+968 9000 0000"},
                {"Please enter your Message.", "More shade at the venue."}};
        int[] ids = {R.id.feedback_name, R.id.feedback_email, R.id.feedback_phone, R.id.feedback_message};
        // In round i, fields 0 to i-1 are filled, so the toast names field i. For example, in
        // round 2 the name and email are typed and the toast asks for the phone.
        for (int i = 0; i < ids.length; i++) {
            ShadowToast.reset();
            click(form, R.id.feedback_submit);
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            type(form, ids[i], fields[i][1]);
        }
        click(form, R.id.feedback_submit);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Name: Hana Saleh\nEmail: hana@test.example\nPhone: +968 9000 0000\nMessage: More shade at the venue.",
                email.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Answers what the survey shows: name, company and country, the last choice of each radio
     * group and, in each text field, the field's own id name.
     */
    private static void answer(View form) {
        type(form, R.id.feedback_name, "Hana Saleh");
        type(form, R.id.feedback_organisation, "Smelter Co");
        type(form, R.id.feedback_country, "Oman");
        for (int id : GROUPS) {
            RadioGroup group = form.findViewById(id);
            if (group.isShown()) {
                // The last child is the group's last option; for exhibitor question 1 that is
                // "Other (please specify)", which shows description_question1.
                group.getChildAt(group.getChildCount() - 1).performClick();
            }
        }
        for (int id : TEXTS) {
            if (form.findViewById(id).isShown()) {
                type(form, id, form.getResources().getResourceEntryName(id));
            }
        }
    }

    /** The flags the stand-in holds for the signed-in user. */
    private static SettingsNotus savedFlags() {
        // Reads through the API rather than from the screen, so the tests see what was stored; the
        // first entry of the settings list is taken.
        return call(api().viewSettings(app().getUserID())).getSettingsNoti().get(0);
    }

    /**
     * Lets the app's client note the fields of each form it posts to feedback.php (the stand-in
     * keeps them but tells only the categories); restored after the test.
     */
    private List<Map<String, String>> recordFeedbackForms() throws Exception {
        // A CopyOnWriteArrayList, because the interceptor may add from another thread while the
        // test thread reads.
        List<Map<String, String>> sent = new CopyOnWriteArrayList<>();
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/feedback.php")) {
                // Only feedback.php posts are recorded, and every request still proceeds. Their
                // FormBody name/value pairs are copied, and with a repeated name the later value
                // wins in the map.
                FormBody form = (FormBody) chain.request().body();
                Map<String, String> fields = new HashMap<>();
                for (int i = 0; i < form.size(); i++) {
                    fields.put(form.name(i), form.value(i));
                }
                sent.add(fields);
            }
            return chain.proceed(chain.request());
        });
        return sent;
    }
}
