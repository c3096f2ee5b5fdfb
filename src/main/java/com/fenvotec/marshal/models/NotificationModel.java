/*
 * Holds the title, text and count of one incoming message, all set once in the constructor, and
 * turns them into an Android Notification on request.
 */
package com.fenvotec.marshal.models;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvotec.marshal.R;

public class NotificationModel {
    private String title;
    private String text;
    private int count;

    public NotificationModel(String title, String text, int count) {
        this.title = title;
        this.text = text;
        this.count = count;
    }

    /**
     * Builds the notification; a tap opens the app through its launch intent and removes it.
     */
    public Notification getNotification(Context context) {
        // getLaunchIntentForPackage gives the intent the launcher would use, so a tap starts the
        // app's launcher activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 is the same for every notification, so all of them share one
        // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with those of the latest launch
        // intent rather than keeping the first.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
    }
}
