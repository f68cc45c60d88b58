/*
 * Shows and removes one ongoing notification under a fixed id. A Service context is promoted to
 * the foreground with it, and any other context just posts it. cancelNotification undoes either
 * path.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

/**
 * The ongoing notification of the S Pen service. Posted from a service it makes the service a
 * foreground one.
 */
public final class NotificationHelper {
    /**
     * Shared by startForeground, notify and cancel, so one id names the notification whichever way
     * it was posted.
     */
    private static final int NOTIFICATION_ID = 1001;
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification(String channelId, String channelName, int iconId, String title) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        // The channel must exist before a notification is built on its id, and registering an
        // existing id again does not replace it. Low importance shows the notification without
        // sound.
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setOngoing(true)
                .build();
        if (context instanceof Service) {
            ((Service) context).startForeground(NOTIFICATION_ID, notification);
        } else {
            manager.notify(NOTIFICATION_ID, notification);
        }
    }

    public void cancelNotification() {
        // stopForeground(true) also removes the foreground notification, and the cancel below
        // covers contexts that only posted it.
        if (context instanceof Service) {
            ((Service) context).stopForeground(true);
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
