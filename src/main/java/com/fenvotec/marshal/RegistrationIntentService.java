/*
 * Fetches a push token for the app's sender id and saves it in the app-wide Store. An
 * IntentService handles each start on its worker thread and stops itself once no work is left.
 */
package com.fenvotec.marshal;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

// Gets the GCM token for this app and keeps it in Store
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        // IntentService uses this name for the worker thread that runs onHandleIntent.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // This line is reached only when getToken returns, so a failed fetch leaves any
            // earlier token in Store untouched.
            ApplicationExt.getStore().setPushToken(token);
        } catch (IOException e) {
            // The failure is only logged and nothing retries it, so the token stays as it was
            // until the service is started again.
            Log.d(TAG, "Failed to get the push token", e);
        }
    }
}
