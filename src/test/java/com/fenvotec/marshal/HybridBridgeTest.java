/*
 * Builds MainActivity under Robolectric through its full start and finds the CordovaWebView behind
 * the activity's content view. It then takes the HybridBridge instance from that view's plugin
 * manager and drives it as the page would. Every test gets a fresh activity. The helper call
 * records both what execute returned and the single result sent back.
 */
package com.fenvotec.marshal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app started as its launcher starts it, and the web layer's calls through the plugin that Cordova made. */
@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {

    private ActivityController<MainActivity> app;
    private CordovaWebView webView;
    private HybridBridge bridge;
    /**
     * Holds what the last execute call returned, so tests can check whether the plugin accepted
     * the action.
     */
    private boolean returned;

    @Before
    public void start() {
        // setup runs create, start, postCreate, resume and visible, so onCreate has already
        // started the registration service and loaded the page.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = app.get().findViewById(android.R.id.content);
        webView = ((CordovaWebViewEngine.EngineView) content.getChildAt(0)).getCordovaWebView();
        // Looking the plugin up by its service name gives the instance the plugin manager holds,
        // so tests act on the same object the page calls.
        bridge = (HybridBridge) webView.getPluginManager().getPlugin("HybridBridge");
    }

    @After
    public void finish() {
        // Runs the rest of the lifecycle so the activity and its web view are torn down between
        // tests.
        app.pause().stop().destroy();
    }

    /** Calls the plugin as cordova.exec does and returns the result sent to the web layer. */
    private PluginResult call(String action, Object... args) throws Exception {
        // A one-element array lets the anonymous callback store the result, since a captured local
        // must be effectively final.
        PluginResult[] result = new PluginResult[1];
        // Overriding sendPluginResult keeps the result here instead of passing it on, so no
        // JavaScript runs. The callback id is only a label.
        CallbackContext callback = new CallbackContext("HybridBridge1", webView) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result[0] = pluginResult;
            }
        };
        // Arguments go in as a JSONArray, the form cordova.exec delivers.
        returned = bridge.execute(action, new JSONArray(Arrays.asList(args)), callback);
        // This is null when the plugin sent no result before execute returned.
        return result[0];
    }

    private static void assertError(String message, PluginResult result) {
        // getStatus returns the status as its enum ordinal, so the statuses are compared as ints.
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertEquals(message, result.getStrMessage());
    }

    private void assertPushDeviceId(String token) throws Exception {
        // The message of a JSON object result is its JSON text, so it is parsed back to read the
        // fields.
        JSONObject info = new JSONObject(call("getPushDeviceId").getMessage());
        assertEquals(token, info.getString("id"));
        assertEquals("android", info.getString("platform"));
    }

    @Test
    public void startLoadsThePageWithThePlugin() {
        System.out.println("Started: " + webView.getUrl() + " with plugin HybridBridge: " + bridge);
        assertEquals("file:///android_asset/www/index.html", webView.getUrl());
        assertNotNull(bridge);
    }

    @Test
    public void clientIdIsStoredAndReadBack() throws Exception {
        // An unset client id comes back as an empty string rather than an error.
        assertEquals("", call("getClientId").getStrMessage());

        assertEquals(PluginResult.Status.OK.ordinal(), call("setClientId", "client-42").getStatus());

        assertEquals("client-42", call("getClientId").getStrMessage());
        // returned only holds the value from the last call, here the final getClientId.
        assertTrue(returned);
    }

    @Test
    public void unsentDataFlagIsKeptUnderItsStoredKey() throws Exception {
        call("setUnsentData", true);

        Context context = ApplicationExt.getAppContext();
        assertTrue(context.getSharedPreferences(context.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE)
                .getBoolean("KEY_NOT_PROCESSED_DATA", false));
        assertTrue(new Store(context).getUnsentData());
    }

    @Test
    public void badgeCountIsSentToTheLauncherAndZeroRemovesIt() throws Exception {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "BadgeReceiver";
        // Makes the package manager resolve the badge-update action to a launcher receiver, so the
        // badge call has a launcher to send to.
        shadowOf(app.get().getPackageManager())
                .addResolveInfoForIntent(new Intent("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"), launcher);

        call("setBadgeCount", 5);
        // A negative count is expected to reach the launcher as 0.
        call("setBadgeCount", -1);

        List<Intent> sent = shadowOf(app.get().getApplication()).getBroadcastIntents();
        // One broadcast per call, kept in call order.
        assertEquals(2, sent.size());
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(5, sent.get(0).getIntExtra("badge_count", -1));
        assertEquals(0, sent.get(1).getIntExtra("badge_count", -1));
    }

    @Test
    public void pushDeviceIdNeedsAStoredToken() throws Exception {
        // Robolectric only records the service that onCreate started and does not run it, so no
        // token is stored yet and the call fails.
        assertError("Push token is empty", call("getPushDeviceId"));

        // Writes through the same app-wide Store that the plugin reads.
        ApplicationExt.getStore().setPushToken("token-1");

        assertPushDeviceId("token-1");
    }

    @Test
    public void unknownActionsAndMissingArgumentsAreErrors() throws Exception {
        assertError("Invalid action", call("deleteEverything"));
        // An unknown action gets both an error result and a false return.
        assertFalse(returned);

        // A missing argument ends in an error result and false rather than an exception escaping
        // execute.
        assertEquals(PluginResult.Status.ERROR.ordinal(), call("setClientId").getStatus());
        assertFalse(returned);
    }

    @Test
    public void activityResultReplacesTheItems() {
        ArrayList<String> items = new ArrayList<>(Arrays.asList("a", "b"));

        // Result code 0 is RESULT_CANCELED, yet the items extra is still expected to replace the
        // list.
        bridge.onActivityResult(1, 0, new Intent().putStringArrayListExtra("items", items));

        // assertEquals compares contents, so itemsList must hold the same elements in the same
        // order.
        assertEquals(items, bridge.itemsList);
    }

    @Test
    public void registrationStoresTheTokenThatGetPushDeviceIdReturns() throws Exception {
        // This is the intent onCreate passed to startService, which Robolectric recorded instead
        // of running.
        Intent started = shadowOf(app.get()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());

        // Runs onHandleIntent on the test thread. The InstanceID here derives the token from an id
        // kept on the device, so no server is needed.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();

        String token = ApplicationExt.getStore().getPushToken();
        // A non-empty token shows that getToken succeeded, since the catch block stores nothing.
        assertFalse(token.isEmpty());
        assertPushDeviceId(token);
    }
}
