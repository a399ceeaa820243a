/*
 * Lists the user's messages and opens a tapped one's thread. onCreateView sets up the back button
 * and header badge, then getMessage requests messages with a null sender id, and its callback
 * hands a non-null list to messagelist. messagelist fills the activity's message RecyclerView and
 * attaches a touch listener that opens MessageDetailsFragment with the row's sender id and full
 * name, adding the change to the back stack.
 */
package com.zalrizo.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.ClickListener;
import com.zalrizo.Data.CustomMessageAdapter;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RecyclerTouchListener;
import com.zalrizo.Model.Message;
import com.zalrizo.Model.MessagesList;
import com.zalrizo.R;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.FacebookSdk.getApplicationContext;

public class MessagesFragment extends Fragment {

    GlobalClass globalClass;
    APIService mAPIService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The application context is cast to GlobalClass, which supplies the user id for the
        // request.
        globalClass = (GlobalClass)getApplicationContext();
        mAPIService = ApiUtils.getAPIService();

        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        int badge = globalVariable.getBadge();
        // The header badge shows the global count and is hidden when it is 0.
        if(badge == 0){
            TextView badgeText = view.findViewById(R.id.badge);
            badgeText.setVisibility(View.GONE);
        }else {
            TextView badgeText = view.findViewById(R.id.badge);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(globalVariable.getBadge()));
        }

        getMessage();

        return view;
    }

    private void getMessage() {
        // The same call MessageDetailsFragment uses for a single thread, made here with null for
        // the sender id.
        mAPIService.getMessage(globalClass.getUserID(), null).enqueue(new Callback<MessagesList>() {
            @Override
            public void onResponse(@NonNull Call<MessagesList> call, @NonNull Response<MessagesList> response) {
                // Replies that arrive after the fragment was removed are dropped, because
                // messagelist looks the list up through the activity.
                if (!isAdded()) return;
                if(response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":

                            // A Success reply without a list shows a toast and leaves the
                            // RecyclerView as it was.
                            if(response.body().getMessages() != null){
                                messagelist(response.body().getMessages());
                            }else {
                                Toast.makeText(getActivity(), "No Messages found!!!", Toast.LENGTH_LONG).show();
                            }

                            break;

                        case "Failure":

                            Toast.makeText(getActivity(), "Request for Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<MessagesList> call, Throwable t) {
                // A network failure is only logged; no toast is shown.
                Log.e("Speakers", "Unable to submit post to API.");
            }
        });
    }

    /**
     * The RecyclerView is found through the activity rather than this fragment's view, which is
     * why the callback checks isAdded first.
     */
    private void messagelist(final List<Message> messages) {

        RecyclerView recyclerView = getActivity().findViewById(R.id.message_recycler_view);
        CustomMessageAdapter adapter = new CustomMessageAdapter(messages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // A touch listener is added each time this runs, which here is once per getMessage
        // response.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Fragment fragment = new MessageDetailsFragment();

                Bundle args = new Bundle();
                // Only the sender id and the name built from first and last name with one space
                // are passed; the details screen loads the thread itself.
                args.putString("id", String.valueOf(messages.get(position).getSendId()));
                args.putString("name", messages.get(position).getSenderFirstname() + " " +messages.get(position).getSenderLastname());
                fragment.setArguments(args);

                FragmentManager frgManager = getFragmentManager();
                // addToBackStack lets the back button return from the thread to this list.
                frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
