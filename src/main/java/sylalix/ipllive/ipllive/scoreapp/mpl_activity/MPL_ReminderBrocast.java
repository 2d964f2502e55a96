/*
 * A broadcast receiver that, on each broadcast, posts a fixed reminder notification; tapping it
 * opens Master_SplashScreen.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_ads.Master_SplashScreen;

public class MPL_ReminderBrocast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent splashIntent = new Intent(context, Master_SplashScreen.class);
        // With this flag, if the splash screen is already in the task, the activities above it are
        // cleared rather than stacking a new copy.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fixed request code and FLAG_UPDATE_CURRENT make repeated broadcasts reuse and update
        // one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,100,splashIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("IPL LIVE").setContentText("Please Click here to watch Today's LIVE IPL Score").setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
        // Because the id is fixed, each new reminder replaces the one already shown instead of
        // adding another.
        mNotificationManager.notify(200,builder.build());
    }
}
