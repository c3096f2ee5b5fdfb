/*
 * Starts the Cordova web app. Once Cordova's own setup has run, it starts push registration in the
 * background, which does not block the page load, and then opens the start page.
 */
package com.fenvotec.marshal;

import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration stores the push token that getPushDeviceId returns.
        startService(new Intent(this, RegistrationIntentService.class));
        // launchUrl comes from the content src of res/xml/config.xml.
        loadUrl(launchUrl);
    }
}
