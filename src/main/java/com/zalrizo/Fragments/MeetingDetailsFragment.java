/*
 * Shows and drives one meeting thread. onCreateView reads the arguments, draws the badge and the
 * status, and getMeetings loads the messages into an adapter chosen by the status. Each action
 * (reply, deny, confirm, change) builds an API call and hands it to answer, which on success may
 * update status and then reloads the thread. refresh does the same when a push arrives from this
 * screen's user. The fields status and thread are the shared state: every reload and answer reads
 * them, and answer and refresh write them.
 */
package com.zalrizo.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.CustomMeetingsConfirmedDetailsAdapter;
import com.zalrizo.Data.CustomMeetingsDetailsAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.MeetingsList;
import com.zalrizo.Model.Message;
import com.zalrizo.Model.Register;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One meeting thread with another user ("id"), with its "status" code and "thread" id. The user
 * can reply, or confirm, deny or change the meeting while it is not confirmed. meetStatus is true
 * while the screen is started, so a push refreshes it through refresh().
 */
public class MeetingDetailsFragment extends Fragment implements View.OnClickListener {
    /**
     * Being static, its value is decided by the most recent onStart or onStop of any instance.
     */
    public static boolean meetStatus = false;
    GlobalClass globalVariable;
    APIService mAPIService;
    EditText message;
    RecyclerView recyclerView;
    TextView meetingStatus, bt_confirm, bt_deny, bt_change;
    /**
     * sendID is the other user, status the meeting status code and thread the thread id. Each is
     * null when its argument was missing or "null". status and thread can change after answers and
     * pushes.
     */
    String sendID, status, thread;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_details, container, false);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        mAPIService = ApiUtils.getAPIService();

        TextView username = (TextView) view.findViewById(R.id.username);
        meetingStatus = (TextView) view.findViewById(R.id.meeting_status);
        recyclerView = (RecyclerView) view.findViewById(R.id.message_recycler_view);
        message = (EditText) view.findViewById(R.id.edt_message);
        TextView bt_send = (TextView) view.findViewById(R.id.bt_send);
        bt_confirm = (TextView) view.findViewById(R.id.bt_confirm);
        bt_deny = (TextView) view.findViewById(R.id.bt_deny);
        bt_change = (TextView) view.findViewById(R.id.bt_change);
        bt_send.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        bt_deny.setOnClickListener(this);
        bt_change.setOnClickListener(this);

        // Callers pass every value through String.valueOf, so a missing one arrives as "null".
        sendID = argument("id");
        status = argument("status");
        thread = argument("thread");
        // A null name leaves the layout's own text in the username view.
        String name = argument("name");
        if (name != null) {
            username.setText(name);
        }

        // The order matters: showStatus needs status already read, and getMeetings needs sendID
        // and thread.
        showBadge(view);
        showStatus();
        getMeetings();
        return view;
    }

    private String argument(String key) {
        String value = getArguments().getString(key);
        // Maps the text "null" to a real null. A key that is absent also gives null from
        // getString.
        return "null".equals(value) ? null : value;
    }

    @Override
    public void onStart() {
        super.onStart();
        meetStatus = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        meetStatus = false;
    }

    private void showBadge(View view) {
        TextView badgeText = (TextView) view.findViewById(R.id.badge);
        if (globalVariable.getBadge() == 0) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(globalVariable.getBadge()));
        }
    }

    /**
     * Labels the status as the meeting lists do ("1" Confirmed, "2" Denied, "4" Changed, nothing
     * otherwise) and hides the answers once the meeting is confirmed.
     */
    private void showStatus() {
        // Example: status "1" hides confirm, deny and change. "0", "2", "4" or null leave them
        // visible, so a denied meeting can still be confirmed or changed.
        int visibility = "1".equals(status) ? View.GONE : View.VISIBLE;
        bt_confirm.setVisibility(visibility);
        bt_deny.setVisibility(visibility);
        bt_change.setVisibility(visibility);

        String label = null;
        int color = R.color.green;
        if ("1".equals(status)) {
            label = "Confirmed";
        } else if ("2".equals(status)) {
            label = "Denied";
            color = R.color.red;
        } else if ("4".equals(status)) {
            label = "Changed";
            color = R.color.edittext;
        }
        // Any status other than "1", "2" or "4", such as "0" or null, hides the label.
        if (label == null) {
            meetingStatus.setVisibility(View.GONE);
        } else {
            meetingStatus.setText(label);
            meetingStatus.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), color));
            meetingStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by HomeActivity's "testIntent" receiver when a push arrives. Only a push from this
     * screen's user updates the status and thread (when given) and reloads the thread.
     */
    public void refresh(String sender, String status, String thread) {
        // Uses the current view, so refresh must be called while the view exists, which is the
        // case while meetStatus is true.
        showBadge(getView());
        // A push from any other user updates only the badge. Example: with sendID "5", a push from
        // "5" carrying status "1" stores it, hides the answer buttons and reloads with the
        // confirmed adapter.
        if (sender != null && sender.equals(sendID)) {
            if (status != null) {
                this.status = status;
            }
            if (thread != null) {
                this.thread = thread;
            }
            showStatus();
            getMeetings();
        }
    }

    private void getMeetings() {
        // Sends the current user id, the thread and sendID. Before a thread exists, thread is
        // null.
        mAPIService.getMeetings(globalVariable.getUserID(), thread, sendID).enqueue(new Callback<MeetingsList>() {
            @Override
            public void onResponse(@NonNull Call<MeetingsList> call, @NonNull Response<MeetingsList> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            messagelist(response.body().getMessages());
                            break;

                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MeetingsList> call, @NonNull Throwable t) {
                Log.e("Meeting Details", "Unable to submit post to API.");
            }
        });
    }

    private void messagelist(List<Message> messages) {
        RecyclerView.Adapter adapter;
        // The adapter is chosen at load time: "1" gets the confirmed-details adapter and every
        // other status gets the plain one. A status change therefore shows in the list only after
        // the next getMeetings.
        if ("1".equals(status)) {
            adapter = new CustomMeetingsConfirmedDetailsAdapter(messages);
        } else {
            adapter = new CustomMeetingsDetailsAdapter(messages);
        }
        // Set again on every load, together with the new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        String me = globalVariable.getUserID();
        switch (v.getId()) {
            case R.id.bt_send:
                String text = message.getText().toString();
                // Empty text sends nothing. Text made only of spaces is still sent.
                if (!text.equals("")) {
                    // A reply passes null as newStatus, so a success reloads the thread without
                    // touching status.
                    answer(mAPIService.setMeeting(me, sendID, null, null, "reply", null, text, null, thread), null);
                    // The box is cleared and the keyboard hidden at once, without waiting for the
                    // response.
                    message.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.bt_confirm:
                confirmDialog();
                break;
            case R.id.bt_deny:
                // Deny opens no dialog. It sends "Meeting denied" with status "2", and on success
                // the label turns to a red "Denied".
                answer(mAPIService.setMeeting(me, sendID, null, null, "reply", null, "Meeting denied", "2", thread), "2");
                break;
            case R.id.bt_change:
                changeDialog();
                break;
        }
    }

    /**
     * Also used by AttendeesDetailsFragment. The EditText is built with the layout's context and
     * appended after the existing children.
     */
    static EditText addField(LinearLayout layout, String hint) {
        EditText input = new EditText(layout.getContext());
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    private void confirmDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Confirm meeting");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText date = addField(layout, "Date");
        final EditText time = addField(layout, "Time");
        final EditText location = addField(layout, "Location");
        alert.setView(layout);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Confirmation uses a separate endpoint that takes date, time and location. On
                // success, status "1" hides the answer buttons, and the reload uses the confirmed
                // adapter.
                answer(mAPIService.confirmMeeting(globalVariable.getUserID(), sendID, date.getText().toString(),
                        time.getText().toString(), location.getText().toString(), thread), "1");
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.show();
    }

    private void changeDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Change meeting");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText date = addField(layout, "New date");
        final EditText location = addField(layout, "New location");
        alert.setView(layout);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // A change reuses setMeeting with purpose "meeting", status "4", the new date and
                // location, and the same thread. On success the label shows "Changed".
                answer(mAPIService.setMeeting(globalVariable.getUserID(), sendID, date.getText().toString(),
                        location.getText().toString(), "meeting", null, "Meeting changed", "4", thread), "4");
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.show();
    }

    /**
     * Sends a reply, confirmation, denial or change. On "Success" the status becomes newStatus
     * (unless null) and the thread reloads.
     */
    private void answer(Call<Register> call, final String newStatus) {
        call.enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                // A response arriving after the fragment has left its activity is dropped before
                // any view or Toast is used.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // Acks other than "Success" and "Failure" fall through with no change and no
                    // message.
                    switch (response.body().getAck()) {
                        case "Success":
                            if (newStatus != null) {
                                status = newStatus;
                                showStatus();
                            }
                            // The reload runs even when newStatus is null, so a sent reply appears
                            // in the list.
                            getMeetings();
                            break;

                        case "Failure":
                            Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Register> call, @NonNull Throwable t) {
                // A network failure is only logged, and status stays unchanged.
                Log.e("Meeting Details", "Unable to submit post to API.");
            }
        });
    }
}
