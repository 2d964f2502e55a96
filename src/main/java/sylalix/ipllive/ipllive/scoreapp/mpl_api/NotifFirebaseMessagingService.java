/*
 * Builds and posts a system notification for each incoming push, from the string fields of its
 * data map. onMessageReceived reads the fields and picks one of two builders. Both builders fetch
 * an optional picture over HTTP with downloadBitmap, register the same channel on Android O and
 * later, and post under one fixed id, so they differ only in what a tap opens. The channel fields
 * are shared state that the channel and each builder must agree on.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_api;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_ads.Master_SplashScreen;

/**
 * Turns data-only pushes into notifications. A "notification_type" of "url" opens actionUrl and
 * any other value, or none, or a "url" push without an action_url, opens the splash screen.
 */
public class NotifFirebaseMessagingService extends FirebaseMessagingService {
    public static final String LOG_TAG = "FCM Service";
    /**
     * Both the channel and each builder use this id. On Android O and later a notification posted
     * to a channel id that was never created is not shown, so the two must match.
     */
    public String channelId = "my_channel_01";
    public String channelDescription = "This is my channel";
    public CharSequence channelName = "my_channel";

    public Bitmap largeIcon;


    @SuppressLint("WrongConstant")
    private void showSplashNotification(String title, String imageUrl, String body) {
        // A missing image field arrives as null, so downloadBitmap returns null and the
        // notification is posted without the big-picture style.
        Bitmap bigPicture = downloadBitmap(imageUrl);

        Intent splashIntent = new Intent(this, Master_SplashScreen.class);
        // PendingIntent matching compares the action. A fresh timestamp therefore gives each push
        // its own PendingIntent instead of updating the extras held by an earlier one.
        splashIntent.setAction(Long.toString(System.currentTimeMillis())); // TO MAKE IT DIFFERENT INTENT
        splashIntent.putExtra("from", "notification");

        Bitmap LargeIcon;
        LargeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        // Every push reuses id 1 in both builders, so a new notification replaces the one still
        // showing rather than stacking beside it.
        int notificationId = 1;

        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists leaves its importance, lights and vibration
        // as first set, so edits to these settings reach only devices where the channel is new.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The first value is a delay and the rest alternate between on and off: wait 100 ms,
            // vibrate 200, pause 300, vibrate 400, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentText(body);

        notificationBuilder.setLargeIcon(LargeIcon);

        if (bigPicture != null) {
            //Notification with Image
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPicture));
        }

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // Puts any parent activity declared for the splash screen beneath it, so Back from the
        // opened screen walks that chain.
        stackBuilder.addParentStack(Master_SplashScreen.class);
        stackBuilder.addNextIntent(splashIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(resultPendingIntent);

        Notification notification = notificationBuilder.build();

        mNotificationManager.notify(notificationId, notification);

    }

    private void showUrlNotification(String title, String imageUrl, String body, String actionUrl) {
        Bitmap bigPicture = downloadBitmap(imageUrl);

        Bitmap LargeIcon;
        LargeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        int notificationId = 1;

        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentText(body);

        notificationBuilder.setLargeIcon(LargeIcon);

        if (bigPicture != null) {
            //Notification with Image
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPicture));
        }

        // No package is set, so the system picks whichever app handles the URL's scheme. actionUrl
        // is never null here because onMessageReceived checks it before calling.
        Intent resultIntent = new Intent(Intent.ACTION_VIEW);
        resultIntent.setData(Uri.parse(actionUrl));
        // The data is part of intent matching, so two pushes with the same URL share one
        // PendingIntent while different URLs get separate ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(resultPendingIntent);

        Notification notification = notificationBuilder.build();

        mNotificationManager.notify(notificationId, notification);

    }

    // Handles an incoming push message from its data payload
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData returns null for absent keys. A null title or body still posts, just without
        // that text.
        String title = remoteMessage.getData().get("title");
        String imageUrl = remoteMessage.getData().get("image");
        String body = remoteMessage.getData().get("body");
        String actionUrl = remoteMessage.getData().get("action_url");
        String notifType = remoteMessage.getData().get("notification_type");

        if ("url".equals(notifType) && actionUrl != null){
            showUrlNotification(title, imageUrl, body, actionUrl);
        } else {
            showSplashNotification(title, imageUrl, body);
        }

    }

    /**
     * Returns the decoded image, or null when anything fails: a null or malformed URL, a scheme
     * other than http or https (the cast throws), a network error, or a response BitmapFactory
     * can't decode. It blocks the calling thread for the whole download.
     */
    public Bitmap downloadBitmap(String strUrl) {
        HttpURLConnection urlConnection = null;
        try {
            URL uri = new URL(strUrl);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();

            InputStream input = urlConnection.getInputStream();

            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream and lets the socket go, whatever the result.
            if (urlConnection != null) urlConnection.disconnect();
        }
    }
}
