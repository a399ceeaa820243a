/*
 * Collects a name, email, phone number and message, then hands them to an email app through a
 * system chooser. The submit listener checks the four fields in order and stops at the first empty
 * one with a toast naming it. Only when all four have text does getSupport build a plain-text body
 * and launch the chooser. The header badge shows the global count from when the view was created.
 */
package com.zalrizo.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.GlobalClass;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

public class FeedbackFragment1 extends Fragment {
    /**
     * These views are filled by initialize. onCreateView must call it before attaching the submit
     * listener, or feedback_submit is still null.
     */
    EditText feedback_name, feedback_email, feedback_phone, feedback_message;
    Button feedback_submit;

    public FeedbackFragment1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback1, container, false);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        initialize(view);
        feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is for an exact empty string, so a field holding only spaces passes.
                // With the name empty and the email also empty, only the name toast appears.
                if (feedback_name.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter your name.", Toast.LENGTH_SHORT).show();
                } else if (feedback_email.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter your Email.", Toast.LENGTH_SHORT).show();
                } else if (feedback_phone.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter your phone.", Toast.LENGTH_SHORT).show();
                } else if (feedback_message.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter your Message.", Toast.LENGTH_SHORT).show();
                } else {
                    // This is reached only when all four fields are non-empty.
                    getSupport();
                }
            }
        });
        /** Global variable **/
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        // A count of 0 hides the badge with GONE. Any other value, say 5, is shown as "5".
        if (globalVariable.getBadge() == 0) {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
        return view;
    }

    private void initialize(View view) {
        feedback_name = (EditText) view.findViewById(R.id.feedback_name);
        feedback_email = (EditText) view.findViewById(R.id.feedback_email);
        feedback_phone = (EditText) view.findViewById(R.id.feedback_phone);
        feedback_message = (EditText) view.findViewById(R.id.feedback_message);
        feedback_submit = (Button) view.findViewById(R.id.feedback_submit);
    }

    /**
     * Builds an ACTION_SEND email from the current field text and lets the user pick an app.
     */
    public void getSupport() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL takes an array of recipient addresses, here with a single entry.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ARABAL 2017: Feedback");
        // For name "A", email "b", phone "1" and message "hi", the body becomes four lines: "Name:
        // A", "Email: b", "Phone: 1", "Message: hi".
        String message = "Name: " + feedback_name.getText().toString() + "\nEmail: " + feedback_email.getText().toString() + "\nPhone: " + feedback_phone.getText().toString() + "\nMessage: " + feedback_message.getText().toString();
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        // This second setType replaces text/plain. message/rfc822 limits the chooser to apps that
        // accept email messages.
        emailIntent.setType("message/rfc822");
        try {
            // createChooser always shows the picker. If no app can handle the intent,
            // startActivity throws ActivityNotFoundException, which is caught below.
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
