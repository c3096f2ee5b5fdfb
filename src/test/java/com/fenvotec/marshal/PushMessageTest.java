/*
 * Hands GCM data messages to MyGcmListenerService as a started service and checks what reaches the
 * notification manager. Every message should become its own notification. Its id comes from a
 * counter in Store that holds the last id used and wraps from Integer.MAX_VALUE back to 1.
 */
package com.fenvotec.marshal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow records every posted notification by its id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private void deliver(String title, String text, int count) {
        // The message fields travel as extras; the listener gets the from extra and the whole
        // extras bundle.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "734219508216")
                .putExtra("title", title)
                .putExtra("text", text)
                .putExtra("count", count);
        // startCommand calls onStartCommand synchronously, so the notification is posted before
        // deliver returns.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
    }

    private void assertShown(int id, String title, String text, int count) {
        Notification notification = notifications.getNotification(id);
        assertNotNull("notification " + id, notification);
        ShadowNotification shown = shadowOf(notification);
        assertEquals(title, shown.getContentTitle().toString());
        assertEquals(text, shown.getContentText().toString());
        assertEquals(count, notification.number);
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
    }

    @Test
    public void eachMessageBecomesItsOwnNotification() {
        deliver("Order", "Your order is ready", 3);
        deliver("Invoice", "A new invoice", 1);

        // Two notifications with ids 1 and 2 mean the second message did not replace the first.
        assertEquals(2, notifications.size());
        assertShown(1, "Order", "Your order is ready", 3);
        assertShown(2, "Invoice", "A new invoice", 1);
        // The counter holds the last id used, so after two messages from a fresh start it is 2.
        assertEquals(2, new Store(context).getNotifyCounter());

        Notification first = notifications.getNotification(1);
        // setAutoCancel shows up as FLAG_AUTO_CANCEL in the built notification.
        assertTrue((first.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        // The tap intent is the package's launch intent, which resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void idWrapsFromMaxValueToOne() {
        // Adding 1 to Integer.MAX_VALUE would overflow to Integer.MIN_VALUE, so the next id must
        // wrap to 1 instead.
        new Store(context).setNotifyCounter(Integer.MAX_VALUE);

        deliver("Wrapped", "After the last id", 0);

        assertShown(1, "Wrapped", "After the last id", 0);
        assertEquals(1, new Store(context).getNotifyCounter());
    }
}
