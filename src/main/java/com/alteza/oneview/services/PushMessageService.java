/*
 * Runs on Firebase Messaging callbacks. onNewToken only stores the token. onMessageReceived builds
 * the notification from the message's data payload alone. Each notification takes an id from the
 * current time, used as both the notification id and the PendingIntent request code, so messages
 * arriving at different times get separate notifications and separate intents.
 */
package com.alteza.oneview.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Push messages: keeps the device's token as RegistrationToken, which the dashboard sends to the
 * server, and shows each message ("title", "body", "notification_type") as a notification that
 * opens the dashboard on the view of its notification_type.
 */
public class PushMessageService extends FirebaseMessagingService {

    private static final String CHANNEL = "push";

    @Override
    public void onNewToken(String token) {
        SharePreferenceManager.getInstance(getApplicationContext()).setUserInformation("RegistrationToken", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // A present notification_type must be a decimal integer string, as parseInt requires. An
        // absent one is passed on as 0.
        String type = data.get(ApplicationConstant.notification_type);
        Intent intent = new Intent(this, MyDashBoardScreen.class)
                .putExtra(ApplicationConstant.notification_type, type == null ? 0 : Integer.parseInt(type))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = (int) System.currentTimeMillis();
        // The distinct request code keeps each pending intent separate. Without it, notifications
        // would share one intent and its notification_type extra, because extras don't make
        // intents differ.
        PendingIntent open = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26). Creating the channel with the same id on
        // each message does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.notifications),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // Auto-cancel removes the notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(open)
                .build());
    }
}
