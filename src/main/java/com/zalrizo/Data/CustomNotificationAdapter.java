/*
 * Renders push notifications as rows whose look and tap action depend on the notification type:
 * message, admin, meeting or event. Binding first resets the shared row views, then each type
 * fills or hides them, so reset must come before the switch. Sender pictures are fetched with
 * Picasso using the Facebook SDK's application context. A tap uses the notification captured at
 * bind time. It either replaces content_frame with a details fragment carrying ids from that
 * notification or, for admin notifications, opens a web page in a browser.
 */
package com.zalrizo.Data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.MeetingDetailsFragment;
import com.zalrizo.Fragments.MessageDetailsFragment;
import com.zalrizo.Model.PushNotification_;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomNotificationAdapter extends RecyclerView.Adapter<CustomNotificationAdapter.MyViewHolder> {
    /**
     * Held as given by the caller; the adapter only reads it.
     */
    private List<PushNotification_> notificationsList;
    /**
     * The FragmentActivity from the constructor; click handlers cast it to reach the support
     * fragment manager, and use it to start the browser activity.
     */
    Context context;

    /**
     * Caches the seven views of a custom_notification_item row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView notification_name, at, inv_eventID, notification_comment;
        LinearLayout ll_notification;
        TextView inv_userID;
        ImageView User_icon;

        MyViewHolder(View view) {
            super(view);
            notification_name = (TextView) view.findViewById(R.id.notification_name);
            at = (TextView) view.findViewById(R.id.at);
            inv_eventID = (TextView) view.findViewById(R.id.inv_eventID);
            notification_comment = (TextView) view.findViewById(R.id.notification_comment);
            ll_notification = (LinearLayout) view.findViewById(R.id.ll_notification);
            inv_userID = (TextView) view.findViewById(R.id.inv_userID);
            User_icon = (ImageView) view.findViewById(R.id.User_icon);

        }
    }


    public CustomNotificationAdapter(FragmentActivity activity, List<PushNotification_> notificationsList) {
        this.notificationsList = notificationsList;
        this.context = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_notification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the click listener below, which runs later, still refers to this row's
        // notification.
        final PushNotification_ notification = notificationsList.get(position);

        // A null or empty sender image shows the dummy drawable. Otherwise Picasso loads the URL,
        // with dummy as both placeholder and error image. A request still loading for the row's
        // previous sender is cancelled first, so it cannot land on this row.
        String imageUrl = notification.getSenderImg();
        Picasso.with(FacebookSdk.getApplicationContext()).cancelRequest(holder.User_icon);
        if (imageUrl == null) {
            holder.User_icon.setImageResource(R.drawable.dummy);
        } else if (imageUrl.equals("")) {
            holder.User_icon.setImageResource(R.drawable.dummy);
        } else {
            // Context.getDrawable exists only from API 21. Because the test is strictly greater
            // than LOLLIPOP, API 21 itself takes the Resources.getDrawable branch, which loads the
            // same dummy drawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getDrawable(R.drawable.dummy)).into(holder.User_icon);
            } else {
                Picasso.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .error(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.dummy)).into(holder.User_icon);

            }
        }
        // The default name is first and last name joined by one space; a null part becomes the
        // text "null" through string concatenation.
        holder.notification_name.setText(notification.getSenderFname() + " " + notification.getSenderLname());
        // A recycled holder may have shown an admin or event row, so the name, action text and
        // icon are shown again and the action and comment texts cleared. A type not listed here
        // keeps only the sender name.
        holder.notification_name.setVisibility(View.VISIBLE);
        holder.at.setVisibility(View.VISIBLE);
        holder.User_icon.setVisibility(View.VISIBLE);
        holder.at.setText("");
        holder.notification_comment.setText("");
        // The notification type must not be null, since a String switch dereferences it.
        switch (notification.getNotificationType()) {
            case "message":
                holder.at.setText("Sent a message");
                break;
            case "admin":

                // Admin rows show only the message text: name, action line and icon are all
                // hidden.
                holder.notification_name.setText("Admin Message");
                holder.at.setText("");
                holder.notification_name.setVisibility(View.GONE);
                holder.at.setVisibility(View.GONE);
                holder.User_icon.setVisibility(View.GONE);
                try {
                    Spanned result;
                    // Paragraph tags are stripped before parsing so the parsed text carries no
                    // paragraph breaks; for example, "<p>Hi</p>" parses to just "Hi".
                    String html = notification.getMessage().replace("<p>", "").replace("</p>", "");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        // Legacy code
                        result = Html.fromHtml(html);
                    }

                    holder.notification_comment.setText(result);
                    holder.notification_comment.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("NotificationAdapter", e.toString());
                }
                break;

            case "meeting":
                // A null status leaves the at text empty.
                if (notification.getMeeting_status() != null) {
                    // Statuses "1", "2" and "4" have their own wording; any other value, for
                    // example "3", reads as a new request.
                    switch (notification.getMeeting_status()) {
                        case "1":
                            holder.at.setText("Meeting request confirmed");
                            break;
                        case "2":
                            holder.at.setText("Meeting request denied");
                            break;
                        case "4":
                            holder.at.setText("Meeting request changed");
                            break;
                        default:
                            holder.at.setText("Sent a Meeting request");
                            break;
                    }

                }
                break;
            case "event":
                // Event rows put the message where the sender name goes, show the agenda drawable
                // instead of the sender picture, and use the view status as the comment text.
                holder.notification_name.setText(notification.getMessage());
                holder.at.setText("Starting Time");
                holder.User_icon.setImageResource(R.drawable.agenda);
                holder.notification_comment.setText(notification.getViewStatus());
                holder.notification_comment.setVisibility(View.VISIBLE);
                break;

        }
        // Written for every type after the switch; the click handler takes its ids from the
        // notification, not from this view.
        holder.inv_userID.setText(notification.getSenderId());
        holder.ll_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps branch on the same type as binding; a type not listed here does nothing.
                switch (notification.getNotificationType()) {
                    case "message":
                        Fragment fragment = new MessageDetailsFragment();
                        Bundle args = new Bundle();
                        // The message details screen receives the sender id and display name under
                        // the keys id and name.
                        args.putString("id", String.valueOf(notification.getSenderId()));
                        args.putString("name", notification.getSenderFname() + " " + notification.getSenderLname());
                        fragment.setArguments(args);
                        FragmentManager frgManager = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                        break;

                    case "meeting":
                        Fragment fragment1 = new MeetingDetailsFragment();
                        Bundle args1 = new Bundle();
                        args1.putString("id", String.valueOf(notification.getSenderId()));
                        // Meeting details receive sender id, meeting status, thread id and display
                        // name under the keys id, status, thread and name, all as strings.
                        args1.putString("status", String.valueOf(notification.getMeeting_status()));
                        Log.e("CusomNotAdapter", String.valueOf(notification.getMeeting_status()));
                        args1.putString("thread", String.valueOf(notification.getThreadId()));
                        args1.putString("name", notification.getSenderFname() + " " + notification.getSenderLname());
                        fragment1.setArguments(args1);
                        FragmentManager frgManager1 = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager1.beginTransaction().replace(R.id.content_frame, fragment1).addToBackStack(null).commit();
                        break;

                    case "event":
                        Fragment fragment2 = new AgendaDetailsFragment();
                        Bundle args2 = new Bundle();
                        // The sender id field is passed under agendaID, the same key the agenda
                        // list uses for its event id.
                        args2.putString("agendaID", String.valueOf(notification.getSenderId()));
                        fragment2.setArguments(args2);
                        FragmentManager frgManager2 = ((FragmentActivity) context).getSupportFragmentManager();
                        frgManager2.beginTransaction().replace(R.id.content_frame, fragment2).addToBackStack(null).commit();
                        break;

                    case "admin":
                        // A browser opens only when the thread id is non-empty; the page opened is
                        // fixed and does not depend on the thread id.
                        if (!notification.getThreadId().equals("")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse("https://www.conference.example/content/explore-oman"));
                            context.startActivity(intent);
                        }
                        break;

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationsList.size();
    }
}
