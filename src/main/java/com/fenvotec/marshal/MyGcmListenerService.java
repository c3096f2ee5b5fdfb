package com.fenvotec.marshal;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.fenvotec.marshal.models.NotificationModel;

// Handles GCM data messages
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // A missing "count" reads as 0 through Bundle.getInt; a missing title or text gives null.
        NotificationModel notification = new NotificationModel(
                data.getString("title"),
                data.getString("text"),
                data.getInt("count"));


        sendNotification(notification.getNotification(getApplicationContext()));
    }


    private void sendNotification(Notification notification) {


        // A fresh Store reads the same preferences file as the one held by ApplicationExt.
        Store store = new Store(getApplicationContext());
        int lastNotifyId = store.getNotifyCounter();

        // Wraps before the increment so the id never overflows: MAX_VALUE becomes 1, so ids run
        // from 1 to MAX_VALUE.
        if (lastNotifyId == Integer.MAX_VALUE)
            lastNotifyId = 0;

        lastNotifyId++;

        // Saved before notify so the next message gets a new id rather than replacing this
        // notification.
        store.setNotifyCounter(lastNotifyId);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(lastNotifyId, notification);
    }
}
