/*
 * Handles incoming Firebase Cloud Messaging messages. Every message raises a persisted badge count
 * and the launcher badge. A message with data also posts a notification that opens HomeActivity
 * and sends a local "testIntent" broadcast with the page and the sender. The count lives as a
 * string under "badge" in the "Global" preferences, which LocalProfileActivity clears when it
 * stops without a hand-off, so counting then restarts from zero. onNewToken writes the token into
 * the same preferences.
 */
package com.zalrizo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Fragments.MeetingDetailsFragment;
import com.zalrizo.Fragments.MessageDetailsFragment;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**********************************************************************************************************************************************************
 This is firebase messaging service class which extends FirebaseMessagingService
 onMessageReceived()
 schedule Job()
 handleNow()
 sendNotification()
 **********************************************************************************************************************************************************/
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.e(TAG+"1", "From: " + remoteMessage.getFrom());

		GlobalClass globalClass = (GlobalClass) getApplicationContext();
		SharedPreferences sharedpreferences = getSharedPreferences("Global", Context.MODE_PRIVATE);
		// A missing key defaults to "0", so the first message after a clear yields 1, and a stored
		// "4" becomes 5. Integer.valueOf throws on a non-numeric string.
		String badge = sharedpreferences.getString("badge", "0");
		int count = Integer.valueOf(badge);
		count += 1;
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("badge", String.valueOf(count));
		editor.apply();
		globalClass.setBadge(count);
		// The count rises before the payload is checked, so notification-only messages raise the
		// badge too.
		ShortcutBadger.applyCount(getApplicationContext(), count);
		Log.e("onMessageReceived", String.valueOf(count));

		// Only a message with data names the user, and has a title and a page to show and
		// broadcast; a notification-only message changes neither.
		if (remoteMessage.getData().size() > 0) {
			Log.e(TAG+"2", "Message data payload: " + remoteMessage.getData());
			// Overwrites the user ID in GlobalClass with this message's "user_id", which is null
			// if the key is absent.
			globalClass.setUserID(remoteMessage.getData().get("user_id"));
			sendNotification(remoteMessage.getData());
			scheduleJob();
		}

		// The notification part is only logged here; no notification is built from it.
		if (remoteMessage.getNotification() != null) {
			Log.e(TAG+"3", "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
	}

	/**
	 * Keeps the FCM token in "Global", where the sign-in screen reads it for ValidationActivity.
	 */
	@Override
	public void onNewToken(String token) {
		getSharedPreferences("Global", Context.MODE_PRIVATE).edit().putString("token", token).apply();
	}

	private void scheduleJob() {
	}

	private void handleNow() {
		Log.e(TAG, "Short lived task is done.");
	}

	/** Create and show a simple notification containing the received FCM message.
					@param data FCM message data received. */
	private void sendNotification(Map<String, String> data) {
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setAutoCancel(true)
				.setSound(sound)
				.setContentTitle(data.get("title"))
				.setContentText(data.get("page"));

		Intent notificationIntent = new Intent(this, HomeActivity.class);
		notificationIntent.putExtra("page", data.get("page"));
		notificationIntent.putExtra("sender", data.get("sender_id"));
		// If HomeActivity is already in the task, the activities above it are cleared.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras. Tapping any shown notification opens HomeActivity with the latest page and
		// sender.
		PendingIntent pendingIntent =
				PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);

		LocalBroadcastManager broadcaster ;
		// The static fragment flags choose the extras: the message-details branch sends page and
		// sender only, and the other branches add meeting status and thread. Local broadcasts
		// reach only receivers registered in this app's process.
		if (MessageDetailsFragment.msgStatus) {
			Intent intent = new Intent("testIntent");
			intent.putExtra("page", data.get("page"));
			intent.putExtra("sender", data.get("sender_id"));
			broadcaster = LocalBroadcastManager.getInstance(this);
			broadcaster.sendBroadcast(intent);
		} else if (MeetingDetailsFragment.meetStatus) {
			Intent intent = new Intent("testIntent");
			intent.putExtra("page", data.get("page"));
			intent.putExtra("status", data.get("meeting_status"));
			intent.putExtra("sender", data.get("sender_id"));
			intent.putExtra("thread", data.get("thread"));
			broadcaster = LocalBroadcastManager.getInstance(this);
			broadcaster.sendBroadcast(intent);
		}else {
			Intent intent = new Intent("testIntent");
			intent.putExtra("page", data.get("page"));
			intent.putExtra("status", data.get("meeting_status"));
			intent.putExtra("sender", data.get("sender_id"));
			intent.putExtra("thread", data.get("thread"));
			broadcaster = LocalBroadcastManager.getInstance(this);
			broadcaster.sendBroadcast(intent);
		}

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 means each new notification replaces the previous one instead of
		// stacking.
		notificationManager.notify(0, notificationBuilder.build());
	}
}
