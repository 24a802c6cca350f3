/*
 * Handles Google Cloud Messaging intents on an IntentService worker thread. A regular message is
 * stored as a Message record and then shown as a notification that opens AccountActivity and
 * vibrates the device. Send-error and deleted message types, other types, and intents with empty
 * extras lead to no save and no notification. Every intent, handled or not, ends with
 * completeWakefulIntent.
 */
package br.com.lorvolio.semparar.receivers;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.AccountActivity;
import br.com.lorvolio.semparar.entities.Message;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

	/**
	 * Fixed id for every notification posted here, so a new message replaces the previous
	 * notification instead of adding another one.
	 */
	public static final int NOTIFICATION_ID = 1;

	private NotificationManager mNotificationManager;

	NotificationCompat.Builder builder;

	public static final String TAG = "GCM";

	public GcmIntentService() {

		// The string given to IntentService names its worker thread.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// With empty extras nothing is saved or shown, but control still reaches
		// completeWakefulIntent below.
		if (!extras.isEmpty()) {
			// has effect of unparcelling Bundle

			/*
			 * Filter messages based on message type; only regular messages
			 * are handled, errors and deleted messages are ignored.
			 */

			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// A missing key makes getString return null, and that null is passed on unchanged
				// to the Message and the notification.
				final String msg = extras.getString("alert");
				final String url = extras.getString("URL");
				final String cpf = extras.getString("CpfCnpj");
				final String date = extras.getString("Date");
				// The record is saved before sendNotification runs, so it is stored even if
				// posting the notification fails.
				new Message(false, msg, url, date, "", "", cpf).save();
				sendNotification(msg);

			}
		}
		// Runs for every intent that reaches this method, releasing the wake lock taken for the
		// receiver that started this service.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		final Intent intent = new Intent(this, AccountActivity.class);
		intent.putExtra("isMessage", true);
		// Request code 0 with no flags means an existing matching PendingIntent is reused rather
		// than replaced.
		final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

		// BigTextStyle shows the full message when the notification is expanded; setContentText
		// supplies the collapsed single-line text.
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Sem Parar").setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		vibrate();
	}

	private void vibrate() {
		// Get instance of Vibrator from current Context
		final Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 500 milliseconds; the app needs the VIBRATE permission for this call.
		v.vibrate(500);
	}
}
