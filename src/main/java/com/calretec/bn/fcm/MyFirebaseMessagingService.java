/*
 * Handles incoming FCM messages and token refreshes. Every message is first sent as an in-app
 * broadcast that carries its data "id". When the message also has a notification payload, a system
 * notification is built that opens MainActivity with that id and, if an image URL is present,
 * shows the downloaded picture. A token refresh starts FcmTokenRegistrationService. The
 * numMessages counter is shared by all notifications from one service instance and supplies the
 * notification number.
 */
package com.calretec.bn.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calretec.bn.R;
import com.calretec.bn.CALRETECApp;
import com.calretec.bn.v_activities.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * Receives and propagates all incoming FCM messages.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
	/**
	 * Data key for an image URL. A non-empty value is downloaded and, because it is applied
	 * second, replaces any picture taken from the notification payload.
	 */
	public static final String FCM_PARAM_IMG = "picture";
	private static final String TAG = "MyFirebaseMsgService";
	private static final String CHANNEL_NAME = "FCM";
	private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
	/**
	 * Data key whose value is both broadcast by sendBroadcastBadge and put into the MainActivity
	 * intent extras.
	 */
	public static final String FCM_PARAM_ID = "id";

	/**
	 * Injection runs in the constructor, so the application component must already exist when the
	 * system creates this service.
	 */
	public MyFirebaseMessagingService() {
		CALRETECApp.getAppComponent().inject(this);
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		RemoteMessage.Notification notification = message.getNotification();
		Map<String, String> data = message.getData();

		Log.d("NOTIFICATIONFROM", message.getFrom());

		// The broadcast goes out for every message, before the notification check below and
		// regardless of its result.
		sendBroadcastBadge(data);

		// A data-only message carries no title or text, so only the broadcast goes out for it.
		if (notification != null)
			sendNotification(notification, data);
	}

	private void sendBroadcastBadge(Map<String, String> data) {
		Log.d(TAG, "Refreshed token: " + data.get(FCM_PARAM_ID));
		Intent intent = new Intent("notification");
		// setPackage limits delivery to receivers inside this app. The id extra is null when the
		// data map lacks the key.
		intent.setPackage(getPackageName());
		intent.putExtra(FCM_PARAM_ID, data.get(FCM_PARAM_ID));
		getApplicationContext().sendBroadcast(intent);
	}

	@Override
	public void onNewToken(@NonNull String token) {
		Log.d(TAG, "Refreshed token");

		// The new token is not put into the intent, so the started service receives a bare intent.
		startService(new Intent(this, FcmTokenRegistrationService.class));
	}

	/**
	 * Starts at 0 and is pre-incremented for each notification, so the first shows number 1. As an
	 * instance field it starts again from 0 when the system creates a new service instance.
	 */
	private int numMessages = 0;


	private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {
		Bundle bundle = new Bundle();
		bundle.putString(FCM_PARAM_ID, data.get(FCM_PARAM_ID));

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("INTENT_KEY_ISFROM", "FROM_NOTIFICATION");
		intent.putExtras(bundle);


		// Request code 0 and FLAG_UPDATE_CURRENT make each new notification overwrite the extras
		// of one shared PendingIntent. Tapping any of them therefore opens MainActivity with the
		// latest id.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


		NotificationCompat.Builder builder =
			new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
				.setContentTitle(notification.getTitle())
				.setContentText(notification.getBody())
				.setAutoCancel(true)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentIntent(pendingIntent)
				.setContentInfo("Hello")
				.setLargeIcon(BitmapFactory.decodeResource(getResources(),
					R.mipmap.ic_launcher_calretec_ver2_round))
				.setColor(getResources().getColor(R.color.colorAccent))
				.setLights(Color.RED, 1000, 300)
				.setDefaults(Notification.DEFAULT_VIBRATE)
				.setNumber(++numMessages)
				.setSmallIcon(R.mipmap.ic_launcher_calretec_ver2_round);


		try {
			if (notification.getImageUrl() != null) {
				InputStream in = new URL("https:" + notification.getImageUrl().getEncodedSchemeSpecificPart()).openConnection().getInputStream();
				Bitmap imgBitmap = BitmapFactory.decodeStream(in);
				in.close();
				builder.setStyle(new NotificationCompat.BigPictureStyle()
					.bigPicture(imgBitmap)
					.setSummaryText(notification.getBody()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			String imgUrl = data.get(FCM_PARAM_IMG);
			if (imgUrl != null) {
				if (!"".equals(imgUrl)) {
					InputStream in = new URL(imgUrl).openConnection().getInputStream();
					Bitmap imgBitmap = BitmapFactory.decodeStream(in);
					in.close();
					builder.setStyle(new NotificationCompat.BigPictureStyle()
						.bigPicture(imgBitmap)
						.setSummaryText(notification.getBody()));
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		NotificationManager notificationManager =
			(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from API 26. Creating the channel again on every notification is
		// allowed, but later changes to lights or vibration here do not alter a channel that
		// already exists on the device.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.notification_channel_id), CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

			notificationChannel.setDescription(CHANNEL_DESC);
			notificationChannel.setShowBadge(true);
			notificationChannel.canShowBadge();
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.enableVibration(true);
			notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

			notificationManager.createNotificationChannel(notificationChannel);
		}


		// The fixed id 0 makes each notification replace the previous one, leaving one visible
		// entry whose number shows the running count.
		notificationManager.notify(0, builder.build());

	}
}
