/*
 * Shows one user's profile. onCreateView reads the "id" argument, shows the badge count from
 * GlobalClass and calls sendPost, whose callback fills in the photo, name, designation and company
 * when the getProfile response arrives. The message action opens MessageDetailsFragment with the
 * id and the displayed name. The meeting action opens a three-field dialog whose Ok sends a
 * meeting request. Each response callback returns early once the fragment is no longer added, so a
 * late response does not touch a screen that has gone.
 */
package com.zalrizo.Fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Register;
import com.zalrizo.Model.UserProfile;
import com.zalrizo.Model.Userdata;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One user's profile (the "id" argument): photo, name, designation and company, with actions to
 * message them or request a meeting. The actions are hidden on the current user's own profile.
 */
public class AttendeesDetailsFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in initialize and written later by sendPost's callback, so initialize must run
     * before sendPost.
     */
    TextView name, designation, company, bt_message, bt_meeting;
    ImageView attendeeIcon;
    /**
     * Taken from the "id" argument. It is used both to fetch the profile and as the other party of
     * messages and meeting requests.
     */
    String attendeeID;
    GlobalClass globalVariable;
    APIService mAPIService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendees_details, container, false);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the activity, which pops the back-stack entry added when this
                // fragment was opened.
                getActivity().onBackPressed();
            }
        });

        mAPIService = ApiUtils.getAPIService();
        globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        initialize(view);
        // getArguments() is read without a null check, so callers must pass arguments with an "id"
        // string, as CustomAttendeesAdapter does.
        attendeeID = getArguments().getString("id");

        TextView badge = (TextView) view.findViewById(R.id.badge);
        // A count of 0 hides the badge. Any other value, for example 3, shows "3".
        if (globalVariable.getBadge() == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        sendPost(attendeeID);
        return view;
    }

    private void initialize(View view) {
        attendeeIcon = (ImageView) view.findViewById(R.id.img_attendee_icon);
        name = (TextView) view.findViewById(R.id.txt_attendee_name);
        designation = (TextView) view.findViewById(R.id.txt_attendee_designation);
        company = (TextView) view.findViewById(R.id.txt_attendee_company);
        bt_message = (TextView) view.findViewById(R.id.bt_message);
        bt_meeting = (TextView) view.findViewById(R.id.bt_meeting);
        bt_message.setOnClickListener(this);
        bt_meeting.setOnClickListener(this);
    }

    public void sendPost(String attendeeID) {
        mAPIService.getProfile(attendeeID).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(@NonNull Call<UserProfile> call, @NonNull Response<UserProfile> response) {
                // isAdded() is false once the fragment has left its activity. Returning here keeps
                // a late response from using views and getActivity() of a screen no longer shown.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // Acks other than "Success" and "Failure" fall through with no change and no
                    // message.
                    switch (response.body().getAck()) {
                        case "Success":
                            Userdata user = response.body().getUserdata();
                            String imageUrl = user.getImg();
                            // A null or empty URL sets the dummy drawable and makes no Picasso
                            // request.
                            if (imageUrl == null || imageUrl.equals("")) {
                                attendeeIcon.setImageResource(R.drawable.dummy);
                            } else {
                                // Context.getDrawable(int) is used only above LOLLIPOP, and lower
                                // levels use Resources.getDrawable. The dummy drawable is both the
                                // placeholder and the error image.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                    Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                                            .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                                            .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).into(attendeeIcon);
                                } else {
                                    Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                                            .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                                            .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).into(attendeeIcon);
                                }
                            }
                            // String concatenation prints a null first or last name as "null".
                            name.setText(user.getFname() + " " + user.getLname());
                            designation.setText(user.getDesignation());
                            company.setText(user.getCompany());
                            break;

                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserProfile> call, @NonNull Throwable t) {
                Log.e("Attendee Details", "Unable to submit post to API.");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_message:
                Bundle bundle = new Bundle();
                bundle.putString("id", attendeeID);
                // The name is read from the text view, so before the profile loads it holds
                // whatever text the layout starts with.
                bundle.putString("name", name.getText().toString());
                Fragment fragment = new MessageDetailsFragment();
                fragment.setArguments(bundle);
                FragmentManager frgManager = getActivity().getSupportFragmentManager();
                // The message screen replaces the content frame and is added to the back stack, so
                // Back returns to this profile.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment)
                        .addToBackStack(null).commit();
                break;
            case R.id.bt_meeting:
                meetingDialog();
                break;
        }
    }

    private void meetingDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Meeting request");

        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each addField call appends a hinted EditText to the vertical layout, so the fields
        // appear in call order: date, location, message.
        final EditText date = MeetingDetailsFragment.addField(layout, "Date");
        final EditText location = MeetingDetailsFragment.addField(layout, "Location");
        final EditText text = MeetingDetailsFragment.addField(layout, "Message");
        alert.setView(layout);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The texts are sent as typed with no checks, so empty fields go out as empty
                // strings.
                sendMeeting(date.getText().toString(), location.getText().toString(), text.getText().toString());
            }
        });
        // Cancel only lets the dialog dismiss itself.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.show();
    }

    /**
     * A new request: purpose "meeting", status "0" and no thread yet.
     */
    private void sendMeeting(String date, String location, String text) {
        // The sender id comes from GlobalClass, so it is null if setUserID was never called.
        mAPIService.setMeeting(globalVariable.getUserID(), attendeeID, date, location, "meeting", null, text, "0", null).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // A success only shows a Toast. The screen itself does not change.
                            Toast.makeText(getActivity(), "Meeting Request Sent", Toast.LENGTH_LONG).show();
                            break;

                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Register> call, @NonNull Throwable t) {
                // A network failure is only logged and gives the user no message.
                Log.e("Attendee Details", "Unable to submit post to API.");
            }
        });
    }
}
