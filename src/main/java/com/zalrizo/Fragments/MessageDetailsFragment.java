/*
 * Shows one message thread with the sender whose id arrives in the "id" argument and lets the user
 * reply to it. onCreateView reads the arguments, clears the stored and launcher badge counts,
 * loads the thread through getMessage and wires the send button to sendPost, whose success reloads
 * the thread through getMessage again. The static msgStatus and senderID tell other code whether a
 * thread is on screen and with whom. refresh lets outside code reload the header badge and the
 * thread while the fragment is shown.
 */
package com.zalrizo.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.CustomMessageDetailsAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Message;
import com.zalrizo.Model.MessagesList;
import com.zalrizo.Model.Register;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

    public class MessageDetailsFragment extends Fragment {
    /**
     * Static, so one value is shared by all instances; whichever instance last started or stopped
     * decides it.
     */
    public static boolean msgStatus = false;
    GlobalClass globalClass;
    APIService mAPIService;
    EditText message;
    RecyclerView recyclerView;
    String sendID;
    /**
     * Id of the thread on screen, or "" after onStop; static like msgStatus.
     */
    public static String senderID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_messages_details, container, false);
    // Set on every view creation and again by onStart; onStop resets it.
    msgStatus = true;

    ImageView back = view.findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    });

    TextView username = view.findViewById(R.id.username);
    message = view.findViewById(R.id.edt_message);
    final ImageView bt_message = view.findViewById(R.id.bt_send);

    // Losing focus hides the soft keyboard.
    message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                return;
            InputMethodManager imm =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    });

    // The arguments Bundle must be present; a missing "id" leaves sendID null, and that null is
    // passed on to the requests.
    sendID = getArguments().getString("id");
    senderID = sendID;
    String name = getArguments().getString("name");

    // Without a name the username view keeps the visibility set in the layout.
    if(name != null) {
        username.setText(name);
        username.setVisibility(View.VISIBLE);
    }

    globalClass = (GlobalClass) getApplicationContext();
    mAPIService = ApiUtils.getAPIService();

    // Opening a thread sets the stored "badge" value to "0" and clears the count on the launcher
    // icon.
    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putString("badge", "0");
    editor.apply();
    ShortcutBadger.removeCount(getActivity());

    GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
    int badge = globalVariable.getBadge();
    // The header badge reads its count from GlobalClass and is hidden when that count is 0.
    if(badge == 0){
        TextView badgeText = view.findViewById(R.id.badge);
        badgeText.setVisibility(View.GONE);
    }else {
        TextView badgeText = view.findViewById(R.id.badge);
        badgeText.setVisibility(View.VISIBLE);
        badgeText.setText(String.valueOf(globalVariable.getBadge()));
    }

    getMessage(sendID);

    bt_message.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            String text = message.getText().toString();

            // Empty text sends nothing, but whitespace-only text is sent. The field is cleared as
            // soon as the request is queued, not when it succeeds; a failed send puts it back.
            if(!text.equals("")) {
                sendPost(text);
                message.setText("");
                InputMethodManager imm =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    });

    return view;
}

    /**
     * Reloads the header badge and the thread for sender_id. Views are looked up through the
     * activity, so it must be called only while the fragment is attached; sendPost keeps replying
     * to sendID whatever id is passed here.
     */
    public void refresh(String sender_id){
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        int badge = globalVariable.getBadge();
        if(badge == 0){
            TextView badgeText = getActivity().findViewById(R.id.badge);
            badgeText.setVisibility(View.GONE);
        }else {
            TextView badgeText = getActivity().findViewById(R.id.badge);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(globalVariable.getBadge()));
        }
        getMessage(sender_id);
    }

    /**
     * The thread is on screen again, also when the view was kept while the app was away.
     */
    @Override
    public void onStart() {
        super.onStart();
        // senderID is restored from sendID because onStop cleared it.
        msgStatus = true;
        senderID = sendID;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so that other code sees no open thread while this screen is hidden.
        msgStatus = false;
        senderID = "";
    }

    /**
     * Loads the thread between the user and sendID. A non-2xx reply or an unknown ack does
     * nothing, and a network failure is only logged.
     */
    private void getMessage(String sendID) {
    mAPIService.getMessage(globalClass.getUserID(), sendID).enqueue(new Callback<MessagesList>() {
        @Override
        public void onResponse(@NonNull Call<MessagesList> call, @NonNull Response<MessagesList> response) {
            // Skips replies that arrive after the fragment was removed, since messagelist needs
            // the activity.
            if (!isAdded()) return;
            if(response.isSuccessful()) {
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
        public void onFailure(Call<MessagesList> call, Throwable t) {
            Log.e("Speakers", "Unable to submit post to API.");
        }
    });
}

    private void messagelist(List<Message> messages) {
    // The RecyclerView is found through the activity, so getMessage's callback comes here only
    // while the fragment is added. A null message list throws at size().
    recyclerView = getActivity().findViewById(R.id.message_recycler_view);
    CustomMessageDetailsAdapter adapter = new CustomMessageDetailsAdapter(messages);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(mLayoutManager);
    // Scrolls to the last index so the newest message is in view; with 12 messages that is
    // position 11.
    recyclerView.scrollToPosition(messages.size() - 1);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
}



    public void sendPost(final String msg) {
    // Sent as a "reply" to sendID. Only a 2xx response reloads the thread; when the request
    // fails, the text goes back into the field, which was cleared when it was sent.
    mAPIService.setMessage(globalClass.getUserID(), sendID, null, null, "reply", null,msg).enqueue(new Callback<Register>() {
        @Override
        public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
            // The reply body is not read; any 2xx response counts as sent and triggers a reload of
            // the whole thread.
            if(response.isSuccessful()) {
                getMessage(sendID);
            }
        }

        @Override
        public void onFailure(Call<Register> call, Throwable t) {
            Log.e("Speakers", "Unable to submit post to API.");
            message.setText(msg);
            Toast.makeText(getApplicationContext(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
        }
    });
}
}
