/*
 * Shows one of four feedback surveys in a single shared layout and posts the answers through a
 * Retrofit service. onCreateView binds every view in initialize, then reads the "page" argument,
 * stores it in type and calls the matching setup method. That method relabels, renumbers and hides
 * parts of the layout and fills the rating spinners. On submit, onClick checks that each visible
 * radio group has an answer, shows the progress bar and calls the send method chosen by type,
 * which reads the views and enqueues the request. The response callbacks hide the progress bar and
 * either show a thank-you dialog that leads to FeedbackFragment or show a toast.
 */
package com.zalrizo.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Register;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click and focus listener. onClick and onFocusChange therefore serve
 * every view registered in initialize, and onClick tells the views apart by id.
 */
public class FeedbackDetailsFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener{

    /**
     * Holds the survey kind taken from the "page" argument in onCreateView. onClick reads it later
     * to pick the send method, so it must be set before the user can press submit.
     */
    String type;
    ProgressBar feedback_progressBar;
    /**
     * The txt_questionN_count views hold the number shown to the user, which need not equal N. In
     * the workshop survey question6 is hidden, so txt_question7_count shows "6. " and
     * txt_question8_count shows "7. ".
     */
    TextView feedback_heading, feedback_description, previous_arabal, previous_oman, txt_question1, txt_question2,
            txt_question3, txt_question4, txt_question5, txt_question6, txt_question7_1, txt_question7_2, txt_question8,
            txt_question9, txt_question1_count, txt_question2_count, txt_question3_count, txt_question4_count,
            txt_question5_count, txt_question6_count, txt_question7_count, txt_question8_count, txt_question9_count,
            feedback_submit, txt_option1, txt_option2, txt_option3, txt_option4, txt_option5, txt_option6, txt_option7,
            txt_option8, txt_option9;
    /**
     * Question 3 has no text field, because its answers are the rating spinners. Every other
     * question from 1 to 9 has a description field here.
     */
    EditText feedback_name, feedback_organisation, feedback_country, description_question1, description_question2,
            description_question4, description_question5, description_question6, description_question7, description_question8, description_question9;
    /**
     * Rating values offered by every spinner. The sent value is the item text itself, so a spinner
     * the user never touches sends "1", the first item.
     */
    String rating[] = {"1", "2", "3", "4", "5"};
    /**
     * Each spinner is one rating row of question 3. Only the rows a survey sends matter: nine for
     * the conference survey, eight for exhibitors, seven for activities and six for workshops.
     */
    Spinner spinner_option1, spinner_option2, spinner_option3, spinner_option4, spinner_option5, spinner_option6,
            spinner_option7, spinner_option8, spinner_option9;
    /**
     * Application object cast to GlobalClass. It supplies the badge count shown in the header and
     * the user id sent with every survey.
     */
    GlobalClass globalVariable;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why the page choice comes in through the arguments Bundle and not through a constructor.
     */
    public FeedbackDetailsFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_feedback_details, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves exactly like the system back button, so it returns to
                // whatever the back stack holds.
                getActivity().onBackPressed();
            }
        });

        // Must run before the survey setup methods below, since they all use the view fields that
        // initialize assigns.
        initialize(view);
        // The cast succeeds only when the application object is a GlobalClass; any other
        // Application class throws ClassCastException here.
        globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // A badge count of 0 hides the badge, and any other count is shown as text; a count of 3,
        // for example, shows "3".
        if(globalVariable.getBadge()==0)
        {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        }
        else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
        // getArguments() must not be null, and the Bundle must contain a "page" string. Switching
        // on a null String throws a NullPointerException.
        String page = getArguments().getString("page");
        assert page != null;
        // Each case records the survey kind and then adapts the shared layout, so the view and
        // type always describe the same survey.
        switch (page) {
            case "exhibitors":
                type = "exhibitors";
                exhibitor_survey();
                break;
            case "conference":
                type = "conference";
                conference_survey();
                break;
            case "workshop":
                type = "workshop";
                workshop_survey();
                break;
            case "activities":
                type = "activities";
                activities_survey();
                break;
            // For any other page value the layout stays as inflated, no spinner receives an
            // adapter and type keeps its previous value.
            default:
                break;
        }
        return view;
    }

    /**
     * Finds every view that the setup and send methods use and registers this fragment as their
     * listener. Each id must exist in fragment_feedback_details, or the later calls on the null
     * result throw.
     */
    private void initialize(View view) {

        feedback_progressBar = (ProgressBar) view.findViewById(R.id.feedback_progressBar);

        feedback_heading = (TextView) view.findViewById(R.id.feedback_heading);
        feedback_description = (TextView) view.findViewById(R.id.feedback_description);
        previous_arabal = (TextView) view.findViewById(R.id.previous_arabal);
        previous_oman = (TextView) view.findViewById(R.id.previous_oman);
        txt_question1 = (TextView) view.findViewById(R.id.txt_question1);
        txt_question2 = (TextView) view.findViewById(R.id.txt_question2);
        txt_question3 = (TextView) view.findViewById(R.id.txt_question3);
        txt_question4 = (TextView) view.findViewById(R.id.txt_question4);
        txt_question5 = (TextView) view.findViewById(R.id.txt_question5);
        txt_question6 = (TextView) view.findViewById(R.id.txt_question6);
        txt_question7_1 = (TextView) view.findViewById(R.id.txt_question7_1);
        txt_question7_2 = (TextView) view.findViewById(R.id.txt_question7_2);
        txt_question8 = (TextView) view.findViewById(R.id.txt_question8);
        txt_question9 = (TextView) view.findViewById(R.id.txt_question9);

        txt_option1 = (TextView) view.findViewById(R.id.txt_option1);
        txt_option2 = (TextView) view.findViewById(R.id.txt_option2);
        txt_option3 = (TextView) view.findViewById(R.id.txt_option3);
        txt_option4 = (TextView) view.findViewById(R.id.txt_option4);
        txt_option5 = (TextView) view.findViewById(R.id.txt_option5);
        txt_option6 = (TextView) view.findViewById(R.id.txt_option6);
        txt_option7 = (TextView) view.findViewById(R.id.txt_option7);
        txt_option8 = (TextView) view.findViewById(R.id.txt_option8);
        txt_option9 = (TextView) view.findViewById(R.id.txt_option9);

        txt_question1_count = (TextView) view.findViewById(R.id.txt_question1_count);
        txt_question2_count = (TextView) view.findViewById(R.id.txt_question2_count);
        txt_question3_count = (TextView) view.findViewById(R.id.txt_question3_count);
        txt_question4_count = (TextView) view.findViewById(R.id.txt_question4_count);
        txt_question5_count = (TextView) view.findViewById(R.id.txt_question5_count);
        txt_question6_count = (TextView) view.findViewById(R.id.txt_question6_count);
        txt_question7_count = (TextView) view.findViewById(R.id.txt_question7_count);
        txt_question8_count = (TextView) view.findViewById(R.id.txt_question8_count);
        txt_question9_count = (TextView) view.findViewById(R.id.txt_question9_count);
        feedback_submit = (TextView) view.findViewById(R.id.feedback_submit);

        feedback_name = (EditText) view.findViewById(R.id.feedback_name);
        feedback_organisation = (EditText) view.findViewById(R.id.feedback_organisation);
        feedback_country = (EditText) view.findViewById(R.id.feedback_country);
        description_question1 = (EditText) view.findViewById(R.id.description_question1);
        description_question2 = (EditText) view.findViewById(R.id.description_question2);
        description_question4 = (EditText) view.findViewById(R.id.description_question4);
        description_question5 = (EditText) view.findViewById(R.id.description_question5);
        description_question6 = (EditText) view.findViewById(R.id.description_question6);
        description_question7 = (EditText) view.findViewById(R.id.description_question7);
        description_question8 = (EditText) view.findViewById(R.id.description_question8);
        description_question9 = (EditText) view.findViewById(R.id.description_question9);

        // These fields are declared further down the class, which Java allows for fields.
        rg_arabal = (RadioGroup) view.findViewById(R.id.rg_arabal);
        rg_oman = (RadioGroup) view.findViewById(R.id.rg_oman);
        rg_question1 = (RadioGroup) view.findViewById(R.id.rg_question1);
        rg_question4 = (RadioGroup) view.findViewById(R.id.rg_question4);
        rg_question7_1 = (RadioGroup) view.findViewById(R.id.rg_question7_1);
        rg_question7_2 = (RadioGroup) view.findViewById(R.id.rg_question7_2);

        // The four answer buttons of question 1. Their clicks switch the question 1 text field on
        // or off in onClick.
        rb_question1_1 = (RadioButton) view.findViewById(R.id.rb_question1_1);
        rb_question1_2 = (RadioButton) view.findViewById(R.id.rb_question1_2);
        rb_question1_3 = (RadioButton) view.findViewById(R.id.rb_question1_3);
        rb_question1_4 = (RadioButton) view.findViewById(R.id.rb_question1_4);

        question1 = (LinearLayout) view.findViewById(R.id.question1);
        question2 = (LinearLayout) view.findViewById(R.id.question2);
        question3 = (LinearLayout) view.findViewById(R.id.question3);
        question4 = (LinearLayout) view.findViewById(R.id.question4);
        question5 = (LinearLayout) view.findViewById(R.id.question5);
        question6 = (LinearLayout) view.findViewById(R.id.question6);
        question7 = (LinearLayout) view.findViewById(R.id.question7);
        question8 = (LinearLayout) view.findViewById(R.id.question8);
        question9 = (LinearLayout) view.findViewById(R.id.question9);

        rl_option1 = (RelativeLayout) view.findViewById(R.id.rl_option1);
        rl_option2 = (RelativeLayout) view.findViewById(R.id.rl_option2);
        rl_option3 = (RelativeLayout) view.findViewById(R.id.rl_option3);
        rl_option4 = (RelativeLayout) view.findViewById(R.id.rl_option4);
        rl_option5 = (RelativeLayout) view.findViewById(R.id.rl_option5);
        rl_option6 = (RelativeLayout) view.findViewById(R.id.rl_option6);
        rl_option7 = (RelativeLayout) view.findViewById(R.id.rl_option7);
        rl_option8 = (RelativeLayout) view.findViewById(R.id.rl_option8);
        rl_option9 = (RelativeLayout) view.findViewById(R.id.rl_option9);

        spinner_option1 = (Spinner) view.findViewById(R.id.spinner_option1);
        spinner_option2 = (Spinner) view.findViewById(R.id.spinner_option2);
        spinner_option3 = (Spinner) view.findViewById(R.id.spinner_option3);
        spinner_option4 = (Spinner) view.findViewById(R.id.spinner_option4);
        spinner_option5 = (Spinner) view.findViewById(R.id.spinner_option5);
        spinner_option6 = (Spinner) view.findViewById(R.id.spinner_option6);
        spinner_option7 = (Spinner) view.findViewById(R.id.spinner_option7);
        spinner_option8 = (Spinner) view.findViewById(R.id.spinner_option8);
        spinner_option9 = (Spinner) view.findViewById(R.id.spinner_option9);

        // Only the question 1 buttons and the submit view go to onClick. The other radio buttons
        // take no listener and are read only when a survey is sent.
        rb_question1_1.setOnClickListener(this);
        rb_question1_2.setOnClickListener(this);
        rb_question1_3.setOnClickListener(this);
        rb_question1_4.setOnClickListener(this);
        feedback_submit.setOnClickListener(this);

        // Each field listed here hides the soft keyboard through onFocusChange when it loses
        // focus.
        feedback_name.setOnFocusChangeListener(this);
        feedback_country.setOnFocusChangeListener(this);
        description_question1.setOnFocusChangeListener(this);
        description_question2.setOnFocusChangeListener(this);
        description_question4.setOnFocusChangeListener(this);
        description_question5.setOnFocusChangeListener(this);
        description_question6.setOnFocusChangeListener(this);
        description_question7.setOnFocusChangeListener(this);
        description_question8.setOnFocusChangeListener(this);
        description_question9.setOnFocusChangeListener(this);
    }

    /**
     * The exhibitor survey uses the layout's own question texts and radio groups, so it only sets
     * the heading and description and fills the spinners.
     */
    private void exhibitor_survey() {
        feedback_heading.setText("Exhibition Feedback");
        feedback_description.setText("Thank you for attending ARABAL. Your participation has made this event a great success.\n\nPlease take a moment to evaluate this exhibition, in order to enhance your exhibiting attendance in future years.");
        // Gives all nine spinners the rating adapter. Without it getSelectedItem() returns null
        // and the send methods fail when they call toString() on it.
        spinner_update();
    }

    /**
     * Turns the layout into the workshop survey. It numbers the visible questions 1 to 8, replaces
     * the question 1 radio choices with free text, keeps six rating rows and hides question 6.
     */
    private void workshop_survey() {
        feedback_heading.setText("Workshop Feedback");
        feedback_description.setText("Thank you for attending ARABAL. Your participation has made this event a great success.\n\nPlease take a moment to evaluate this workshop, in order to enhance your attendance in future years.");

        txt_question1_count.setText("1. ");
        txt_question1.setText("What was your primary reason for attending this workshop?");
        // Hiding rg_question1 also removes it from the submit check, and sendWorkshop reads
        // question 1 only from description_question1.
        rg_question1.setVisibility(View.GONE);
        description_question1.setVisibility(View.VISIBLE);

        txt_question2_count.setText("2. ");
        txt_question2.setText("How did you come to know about this workshop?");

        txt_question3_count.setText("3. ");
        txt_question3.setText("Please evaluate from 1 \u2013 5 your experience in the following:\n(1 being the lowest rating, 5 being the highest)");
        spinner_update();
        txt_option1.setText("\u2022 Content");
        txt_option2.setText("\u2022 Discussion Topics");
        txt_option3.setText("\u2022 Location");
        txt_option4.setText("\u2022 Organisation");
        txt_option5.setText("\u2022 Facilities");
        txt_option6.setText("\u2022 Participants");
        // Rows 7 and 8 are hidden because sendWorkshop sends only spinners 1 to 6.
        rl_option7.setVisibility(View.GONE);
        rl_option8.setVisibility(View.GONE);

        txt_question4_count.setText("4. ");
        txt_question4.setText("Were your expectations met by attending the workshop?");

        txt_question5_count.setText("5. ");
        txt_question5.setText("Which topics or aspects of the workshop did you find most interesting or useful?");

        // The whole question6 block is hidden, and sendWorkshop sends no question 6 text.
        question6.setVisibility(View.GONE);

        // Question 7 keeps only its first line and first radio group; the second part and its text
        // field are hidden, and sendWorkshop sends only the rg_question7_1 label.
        txt_question7_count.setText("6. ");
        txt_question7_1.setText("Have you met your goals for attending the workshop?");
        txt_question7_2.setVisibility(View.GONE);
        rg_question7_2.setVisibility(View.GONE);
        description_question7.setVisibility(View.GONE);

        txt_question8_count.setText("7. ");
        txt_question8.setText("Other suggestions that you would like to share to enhance your experience for the future workshops at ARABAL");

        txt_question9_count.setText("8. ");
        txt_question9.setText("Testimonials help us share your experience with others:");
    }

    /**
     * Turns the layout into the conference survey. Questions 1 and 7 become free text, and all
     * nine rating rows are used.
     */
    private void conference_survey() {
        feedback_heading.setText("Conference Feedback");
        feedback_description.setText("Thank you for attending ARABAL. Your participation has made this event a great success.\n\nPlease take a moment to evaluate this workshop, in order to enhance your attendance in future years.");

        txt_question1_count.setText("1. ");
        txt_question1.setText("What were your objectives for attending ARABAL conference?");
        rg_question1.setVisibility(View.GONE);
        description_question1.setVisibility(View.VISIBLE);

        txt_question2_count.setText("2. ");
        txt_question2.setText("How did you come to know about ARABAL?");

        txt_question3_count.setText("3. ");
        txt_question3.setText("Please evaluate from 1 \u2013 5 your experience in the following:\n(1 being the lowest rating, 5 being the highest)");
        spinner_update();
        txt_option1.setText("\u2022 Content");
        txt_option2.setText("\u2022 Expertise of Speakers");
        txt_option3.setText("\u2022 New information provided");
        txt_option4.setText("\u2022 Overall flow of conference agenda");
        txt_option5.setText("\u2022 Effective response to questions");
        txt_option6.setText("\u2022 Audience participation");
        txt_option7.setText("\u2022 Overall rating for presentations and discussion points");
        txt_option8.setText("\u2022 Event location/venue and facilities");
        txt_option9.setText("\u2022 Event organisation");
        // Row 9 is made visible explicitly, since this is the one survey that sends
        // spinner_option9.
        rl_option9.setVisibility(View.VISIBLE);

        txt_question4_count.setText("4. ");
        txt_question4.setText("Were your objectives met by attending the conference?");

        txt_question5_count.setText("5. ");
        txt_question5.setText("Which topics or points of discussion did you find most interesting or useful?");

        txt_question6_count.setText("6. ");
        txt_question6.setText("Which topics or points of discussion did you find the least interesting or useful?");

        txt_question7_count.setText("7. ");
        // Question 7 becomes a text answer: both radio groups are hidden so the submit check skips
        // them, and sendConference reads description_question7.
        txt_question7_1.setText("Other suggestions that you would like to share to enhance your experience for the future conferences/exhibitions with us");
        rg_question7_1.setVisibility(View.GONE);
        txt_question7_2.setVisibility(View.GONE);
        rg_question7_2.setVisibility(View.GONE);
        description_question7.setVisibility(View.VISIBLE);

        txt_question8_count.setText("8. ");
        txt_question8.setText("Would you like to identify any topics of interest or speakers for future conferences?");

        txt_question9_count.setText("9. ");
        txt_question9.setText("Testimonials help us share your experience with others:");
    }

    /**
     * Turns the layout into the activities survey. It hides the rg_arabal question and questions 1
     * and 2, renumbers the rest 1 to 6, keeps seven rating rows and hides question 8.
     */
    private void activities_survey() {
        feedback_heading.setText("Spouse Tours Feedback");
        feedback_description.setText("Thank you for participation in the ARABAL Spouse tours.\n\nPlease take a moment to evaluate the activities provided, in order to enhance your experience in future years.");
        // With rg_arabal hidden the submit check skips it, and sendActivities never reads it.
        previous_arabal.setVisibility(View.GONE);
        rg_arabal.setVisibility(View.GONE);
        question1.setVisibility(View.GONE);
        question2.setVisibility(View.GONE);

        txt_question3_count.setText("1. ");
        txt_question3.setText("Please evaluate from 1 \u2013 5 your tour experience:\n(1 being the lowest rating, 5 being the highest)");
        spinner_update();
        txt_option1.setText("\u2022 Variety of tours offered");
        txt_option2.setText("\u2022 Length of tour");
        txt_option3.setText("\u2022 Timing of tour");
        txt_option4.setText("\u2022 Knowledge of tour guide");
        txt_option5.setText("\u2022 Length of time spent at each location");
        txt_option6.setText("\u2022 Food and Beverage");
        txt_option7.setText("\u2022 Overall facilities and enjoyment");
        rl_option8.setVisibility(View.GONE);
        rl_option9.setVisibility(View.GONE);

        txt_question4_count.setText("2. ");
        // Question 4 becomes text only, so sendActivities sends description_question4 without any
        // radio label.
        rg_question4.setVisibility(View.GONE);
        txt_question4.setText("Which location or activity was of the most interest to you?");

        txt_question5_count.setText("3. ");
        txt_question5.setText("How do you think we could enhance your experience in the future?");

        txt_question6_count.setText("4. ");
        txt_question6.setText("Would you like to identify any locations or activities for future tours?");

        txt_question7_count.setText("5. ");
        txt_question7_1.setText("Would you visit Oman again?");
        // rg_question7_1 is set visible so that a yes/no style answer is required by the submit
        // check and read by sendActivities.
        rg_question7_1.setVisibility(View.VISIBLE);
        txt_question7_2.setVisibility(View.GONE);
        rg_question7_2.setVisibility(View.GONE);
        description_question7.setVisibility(View.GONE);

        // question8 is hidden, and sendActivities sends no question 8 text.
        question8.setVisibility(View.GONE);

        txt_question9_count.setText("6. ");
        txt_question9.setText("Testimonials help us share your experience with others:");
    }

    /**
     * Fields used by initialize and the setup methods, declared after them.
     */
    RadioButton rb_question1_1, rb_question1_2, rb_question1_3, rb_question1_4;
    RadioGroup rg_arabal, rg_oman, rg_question1, rg_question4, rg_question7_1, rg_question7_2;
    LinearLayout question1, question2, question3, question4, question5, question6, question7, question8, question9;
    RelativeLayout rl_option1, rl_option2, rl_option3, rl_option4, rl_option5, rl_option6, rl_option7, rl_option8, rl_option9;

    /**
     * Handles the question 1 radio buttons and the submit view registered in initialize.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first three answers hide the question 1 text field, and the fourth shows it. In
            // the workshop and conference surveys rg_question1 is hidden, so these cases are not
            // reached there.
            case R.id.rb_question1_1:
                description_question1.setVisibility(View.GONE);
                break;

            case R.id.rb_question1_2:
                description_question1.setVisibility(View.GONE);
                break;

            case R.id.rb_question1_3:
                description_question1.setVisibility(View.GONE);
                break;

            case R.id.rb_question1_4:
                description_question1.setVisibility(View.VISIBLE);
                break;

            case R.id.feedback_submit:
                // Each radio group the survey shows is one its send method reads the chosen
                // label of, so none may be left unanswered.
                for (RadioGroup group : new RadioGroup[]{rg_arabal, rg_oman, rg_question1, rg_question4, rg_question7_1, rg_question7_2}) {
                    // isShown() is true only when the group and every ancestor are visible. A
                    // group inside a hidden question block, such as question1 in the activities
                    // survey, is therefore skipped, as well as one hidden directly.
                    if (group.isShown() && group.getCheckedRadioButtonId() == View.NO_ID) {
                        Toast.makeText(getActivity(), "Please choose an answer for each question.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The progress bar appears before the request is sent. Only the Success and
                // Failure branches of the response handler, and onFailure, hide it again.
                feedback_progressBar.setVisibility(View.VISIBLE);
                // An unknown type matches no case, so nothing is sent.
                switch (type) {
                    // Each survey has its own send method because each one sends a different set
                    // of answers to a different service method.
                    case "exhibitors":
                        sendExhibitor();
                        break;
                    case "conference":
                        sendConference();
                        break;
                    case "workshop":
                        sendWorkshop();
                        break;
                    case "activities":
                        sendActivities();
                        break;
                }
                break;
        }
    }

    /**
     * Sends the activities survey. It reads the rg_oman label, seven ratings, the text answers to
     * questions 4, 5, 6 and 9 and the rg_question7_1 label.
     */
    private void sendActivities() {
        APIService mAPIService = ApiUtils.getAPIService();
        // getCheckedRadioButtonId() returns -1 when no button in the group is checked. Each group
        // read here has a checked button, as onClick sends only then, because getText() is called
        // on the result of this lookup. The lookup searches the whole activity view tree, so radio
        // button ids must be unique within that tree.
        int selectedId = rg_oman.getCheckedRadioButtonId();
        RadioButton oman = (RadioButton) getActivity().findViewById(selectedId);
        // rg_question4 is hidden in this survey, so only the typed text is sent for question 4.
        String txt_ques4 = description_question4.getText().toString();
        selectedId = rg_question7_1.getCheckedRadioButtonId();
        RadioButton rb_ques7_1 = (RadioButton) getActivity().findViewById(selectedId);
        String txt_ques7_1 = rb_ques7_1.getText().toString();
        // The request is queued asynchronously, and the method returns at once while the progress
        // bar stays visible. The user id comes from globalVariable, and the survey kind goes as
        // the literal "activities".
        mAPIService.sendActivitiesFeedback(globalVariable.getUserID(),"activities", feedback_name.getText().toString(), feedback_organisation.getText().toString(), feedback_country.getText().toString(), oman.getText().toString(), spinner_option1.getSelectedItem().toString(), spinner_option2.getSelectedItem().toString(), spinner_option3.getSelectedItem().toString(), spinner_option4.getSelectedItem().toString(), spinner_option5.getSelectedItem().toString(), spinner_option6.getSelectedItem().toString(), spinner_option7.getSelectedItem().toString(), txt_ques4, description_question5.getText().toString(), description_question6.getText().toString(), txt_ques7_1, description_question9.getText().toString()).enqueue(new Callback<Register>() {

            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // The response can arrive after the user has left the fragment, and then
                // getActivity() returns null. Returning here keeps the dialog and fragment
                // transaction from using a missing activity.
                if (!isAdded()) return;

                // Only a successful HTTP response whose ack is "Success" or "Failure" hides the
                // progress bar and gives feedback; onFailure does so too. Any other ack value, and
                // any non-successful response, falls through with no change to the UI.
                if(response.isSuccessful()) {
                    // The switch compares the ack string exactly, so "success" in a different case
                    // matches neither branch.
                    switch (response.body().getAck())
                    {
                        case "Success":
                            Log.e("AgendaDetails", response.message());
                            feedback_progressBar.setVisibility(View.GONE);
                            // The dialog is built on the activity, which isAdded has just
                            // confirmed is present.
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle("ARABAL");
                            alert.setMessage("Thank you for taking the time to complete the survey and share your insights with us.");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Pressing OK replaces the content of content_frame with a new
                                    // FeedbackFragment and adds this step to the back stack.
                                    // Pressing back afterwards returns to this survey.
                                    Fragment fragment = new FeedbackFragment();
                                    FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                    frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                                }
                            });
                            alert.show();
                            break;
                        case "Failure":
                            feedback_progressBar.setVisibility(View.GONE);
                            // The toast uses the application context, so it can be shown without
                            // an activity.
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                feedback_progressBar.setVisibility(View.GONE);
                Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the workshop survey. It reads the rg_arabal and rg_oman labels, question 1 as text,
     * question 2, six ratings, question 4 as label plus text, question 5, the rg_question7_1 label
     * and questions 8 and 9.
     */
    private void sendWorkshop() {
        APIService mAPIService = ApiUtils.getAPIService();
        int selectedId = rg_arabal.getCheckedRadioButtonId();
        RadioButton arabal = (RadioButton) getActivity().findViewById(selectedId);
        selectedId = rg_oman.getCheckedRadioButtonId();
        RadioButton oman = (RadioButton) getActivity().findViewById(selectedId);
        // rg_question1 is hidden in this survey, so question 1 is whatever was typed, possibly
        // empty.
        String txt_ques1 = description_question1.getText().toString();
        // Question 4 keeps its radio group visible, so its label goes with the text, as in the
        // exhibitor survey.
        selectedId = rg_question4.getCheckedRadioButtonId();
        RadioButton rb_ques4 = (RadioButton) getActivity().findViewById(selectedId);
        String txt_ques4 = rb_ques4.getText().toString() + "<br/>" + description_question4.getText().toString();
        selectedId = rg_question7_1.getCheckedRadioButtonId();
        RadioButton rb_ques7_1 = (RadioButton) getActivity().findViewById(selectedId);
        String txt_ques7_1 = rb_ques7_1.getText().toString();
        // No question 6 text is sent, matching the block hidden in workshop_survey. The survey
        // kind goes as "workshop".
        mAPIService.sendWorkshopFeedback(globalVariable.getUserID(), "workshop", feedback_name.getText().toString(), feedback_organisation.getText().toString(), feedback_country.getText().toString(), arabal.getText().toString(), oman.getText().toString(), txt_ques1, description_question2.getText().toString(), spinner_option1.getSelectedItem().toString(), spinner_option2.getSelectedItem().toString(), spinner_option3.getSelectedItem().toString(), spinner_option4.getSelectedItem().toString(), spinner_option5.getSelectedItem().toString(), spinner_option6.getSelectedItem().toString(), txt_ques4, description_question5.getText().toString(), txt_ques7_1, description_question8.getText().toString(), description_question9.getText().toString()).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // The response handling matches sendActivities: it gives up if the fragment is
                // detached and reacts only to a "Success" or "Failure" ack.
                if (!isAdded()) return;

                if(response.isSuccessful()) {
                    switch (response.body().getAck())
                    {
                        case "Success":
                            Log.e("AgendaDetails", response.message());
                            feedback_progressBar.setVisibility(View.GONE);
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle("ARABAL");
                            alert.setMessage("Thank you for taking the time to complete the survey and share your insights with us.");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Fragment fragment = new FeedbackFragment();
                                    FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                    frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                                }
                            });
                            alert.show();
                            break;
                        case "Failure":
                            feedback_progressBar.setVisibility(View.GONE);
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // As in the other surveys, a failed call hides the progress bar and shows a toast
                // so the form can be sent again.
                Log.e("Speakers", "Unable to submit post to API.");
                feedback_progressBar.setVisibility(View.GONE);
                Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the conference survey. It reads the rg_arabal and rg_oman labels, questions 1 and 2 as
     * text, all nine ratings, question 4 as label plus text and questions 5 to 9 as text.
     */
    private void sendConference() {
        APIService mAPIService = ApiUtils.getAPIService();
        int selectedId = rg_arabal.getCheckedRadioButtonId();
        RadioButton arabal = (RadioButton) getActivity().findViewById(selectedId);

        selectedId = rg_oman.getCheckedRadioButtonId();
        RadioButton oman = (RadioButton) getActivity().findViewById(selectedId);

        // Question 4 sends its radio label with its text, as in the exhibitor survey. Question 7
        // is read from its text field.
        selectedId = rg_question4.getCheckedRadioButtonId();
        RadioButton rb_ques4 = (RadioButton) getActivity().findViewById(selectedId);
        String txt_ques4 = rb_ques4.getText().toString() + "<br/>" + description_question4.getText().toString();

        // rg_question7_1 and rg_question7_2 are hidden in this survey, so none of their labels are
        // read.
        String txt_ques7 = description_question7.getText().toString();

        // This is the only send method that includes spinner_option8 and spinner_option9 together
        // with question 6 text. The survey kind goes as "conference".
        mAPIService.sendConferenceFeedback(globalVariable.getUserID(), "conference", feedback_name.getText().toString(), feedback_organisation.getText().toString(), feedback_country.getText().toString(), arabal.getText().toString(), oman.getText().toString(), description_question1.getText().toString(), description_question2.getText().toString(), spinner_option1.getSelectedItem().toString(), spinner_option2.getSelectedItem().toString(), spinner_option3.getSelectedItem().toString(), spinner_option4.getSelectedItem().toString(), spinner_option5.getSelectedItem().toString(), spinner_option6.getSelectedItem().toString(), spinner_option7.getSelectedItem().toString(), spinner_option8.getSelectedItem().toString(), spinner_option9.getSelectedItem().toString(), txt_ques4, description_question5.getText().toString(), description_question6.getText().toString(), txt_ques7, description_question8.getText().toString(), description_question9.getText().toString()).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // The response handling matches the other send methods: it gives up if detached,
                // shows the dialog on "Success" and a toast on "Failure".
                if (!isAdded()) return;

                if(response.isSuccessful()) {
                    switch (response.body().getAck())
                    {
                        case "Success":
                            Log.e("AgendaDetails", response.message());
                            feedback_progressBar.setVisibility(View.GONE);
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle("ARABAL");
                            alert.setMessage("Thank you for taking the time to complete the survey and share your insights with us.");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Fragment fragment = new FeedbackFragment();
                                    FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                    frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                                }
                            });
                            alert.show();
                            break;
                        case "Failure":
                            feedback_progressBar.setVisibility(View.GONE);
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                feedback_progressBar.setVisibility(View.GONE);
                Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the exhibitor survey, the only one that reads every radio group. It sends question 1
     * as a label or typed text, eight ratings, question 4 and the second part of question 7 as
     * label plus text, the first part of question 7 as a label and questions 2, 5, 6, 8 and 9 as
     * text.
     */
    private void sendExhibitor() {
        APIService mAPIService = ApiUtils.getAPIService();
        // Each of these holds the checked button of its group, which the submit check has made
        // sure exists.
        RadioButton rb_ques4, rb_ques7_1, rb_ques7_2;
        int selectedId = rg_arabal.getCheckedRadioButtonId();
        RadioButton arabal = (RadioButton) getActivity().findViewById(selectedId);

        selectedId = rg_oman.getCheckedRadioButtonId();
        RadioButton oman = (RadioButton) getActivity().findViewById(selectedId);

        selectedId = rg_question1.getCheckedRadioButtonId();
        RadioButton rb_ques1 = (RadioButton) getActivity().findViewById(selectedId);
        String txt_ques1 = rb_ques1.getText().toString();

        // When the chosen label is exactly "Other (please specify)" the typed text replaces it. If
        // the user typed "Networking", for example, "Networking" is sent instead of the label. Any
        // other label is sent as is, and the text field is ignored.
        if (txt_ques1.equals("Other (please specify)")) {
            txt_ques1 = description_question1.getText().toString();
        }

        selectedId = rg_question4.getCheckedRadioButtonId();
        rb_ques4 = (RadioButton) getActivity().findViewById(selectedId);
        // The label and the typed text are joined by an HTML line break. A label L with empty text
        // sends "L<br/>".
        String txt_ques4 = rb_ques4.getText().toString() + "<br/>" + description_question4.getText().toString();

        selectedId = rg_question7_1.getCheckedRadioButtonId();
        rb_ques7_1 = (RadioButton) getActivity().findViewById(selectedId);
        String txt_ques7_1 = rb_ques7_1.getText().toString();

        selectedId = rg_question7_2.getCheckedRadioButtonId();
        rb_ques7_2 = (RadioButton) getActivity().findViewById(selectedId);
        // The second part of question 7 is built the same way from rg_question7_2 and
        // description_question7.
        String txt_ques7_2 = rb_ques7_2.getText().toString() + "<br/>" + description_question7.getText().toString();

        // The survey kind goes as "exhibitor", while the type field holds "exhibitors". Only
        // spinners 1 to 8 are sent.
        mAPIService.sendExhibitorFeedback(globalVariable.getUserID(), "exhibitor", feedback_name.getText().toString(), feedback_organisation.getText().toString(), feedback_country.getText().toString(), arabal.getText().toString(), oman.getText().toString(), txt_ques1, description_question2.getText().toString(), spinner_option1.getSelectedItem().toString(), spinner_option2.getSelectedItem().toString(), spinner_option3.getSelectedItem().toString(), spinner_option4.getSelectedItem().toString(), spinner_option5.getSelectedItem().toString(), spinner_option6.getSelectedItem().toString(), spinner_option7.getSelectedItem().toString(), spinner_option8.getSelectedItem().toString(), txt_ques4, description_question5.getText().toString(), description_question6.getText().toString(), txt_ques7_1, txt_ques7_2, description_question8.getText().toString(), description_question9.getText().toString()).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // The response handling matches the other send methods: it gives up if detached,
                // shows the dialog on "Success" and a toast on "Failure".
                if (!isAdded()) return;

                if(response.isSuccessful()) {
                    switch (response.body().getAck())
                    {
                        case "Success":
                            Log.e("AgendaDetails", response.message());
                            feedback_progressBar.setVisibility(View.GONE);
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle("ARABAL");
                            alert.setMessage("Thank you for taking the time to complete the survey and share your insights with us.");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Fragment fragment = new FeedbackFragment();
                                    FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                    frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                                }
                            });
                            alert.show();
                            break;
                        case "Failure":
                            feedback_progressBar.setVisibility(View.GONE);
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("Speakers", "Unable to submit post to API.");
                feedback_progressBar.setVisibility(View.GONE);
                Toast.makeText(FacebookSdk.getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hides the soft keyboard whenever a registered text field loses focus. Gaining focus does
     * nothing, so the keyboard still opens normally.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus)
        {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The token comes from the view that now has focus. If no view has focus,
                // getCurrentFocus() returns null, and the exception that follows is caught and
                // logged, as is one from a missing activity.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                Log.e("FeedbackDetailsFragment", e.toString());
            }
        }
    }

    /**
     * Gives all nine spinners the same adapter whatever the survey, so hidden rows also have a
     * selection and never make getSelectedItem() return null.
     */
    private void spinner_update() {
        // The adapter needs a context, so this must run while the fragment is attached; every call
        // comes from onCreateView through a setup method.
        ArrayAdapter<String> ratingAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, rating);
        // The closed spinner uses the platform item layout, and the open list uses the app's own
        // simple_list_item_1 layout.
        ratingAdapter.setDropDownViewResource(R.layout.simple_list_item_1);
        spinner_option1.setAdapter(ratingAdapter);
        spinner_option2.setAdapter(ratingAdapter);
        spinner_option3.setAdapter(ratingAdapter);
        spinner_option4.setAdapter(ratingAdapter);
        spinner_option5.setAdapter(ratingAdapter);
        spinner_option6.setAdapter(ratingAdapter);
        spinner_option7.setAdapter(ratingAdapter);
        spinner_option8.setAdapter(ratingAdapter);
        spinner_option9.setAdapter(ratingAdapter);
    }
}
