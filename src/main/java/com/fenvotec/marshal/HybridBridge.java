/*
 * Dispatches Cordova plugin calls by action name to the shared Store and the badge helper, and
 * replies through the CallbackContext. Any exception thrown inside the dispatch is printed and
 * sent back as an error carrying its message. The Store calls go through
 * ApplicationExt.getStore(), so the Application's onCreate must already have run.
 */
package com.fenvotec.marshal;

import android.content.Intent;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HybridBridge extends CordovaPlugin {

    /**
     * Replaced wholesale by onActivityResult rather than appended to.
     */
    public ArrayList itemsList = new ArrayList();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stays false for an unknown action, and for any exception thrown before a branch sets it.
        boolean retStatus = false;
        try {

            // Set client id
            if (action.equals("setClientId")) {
                // A missing or non-string argument throws JSONException, which the outer catch
                // turns into an error reply.
                String clientId = args.getString(0);
                ApplicationExt.getStore().setClientId(clientId);
                callbackContext.success();
                retStatus = true;
            }
            else
            //  Get client id
            if (action.equals("getClientId")) {
                String clientId = ApplicationExt.getStore().getClientId();
                callbackContext.success(clientId);
                retStatus = true;
            }
            else
            //  Unsent local data
            if (action.equals("setUnsentData")) {
                boolean unsentData = args.getBoolean(0);
                ApplicationExt.getStore().setUnsentData(unsentData);
                callbackContext.success();
                retStatus = true;
            }
            else
            // Notify counter
            if (action.equals("setBadgeCount")) {
                // Set before the try, so a failed badge update still counts as handled while the
                // caller gets the error reply.
                retStatus = true;
                try {
                    IconCounter.updateIcon(ApplicationExt.getAppContext(), args.getInt(0));
                    callbackContext.success();
                } catch (Exception e) {
                    callbackContext.error("Error update icon");
                }
            }
            else
            // Push token
            if (action.equals("getPushDeviceId")) {
                retStatus = true;
                try {
                    // Builds the JSON from whatever push token is stored; the error branch runs
                    // only when this returns null.
                    JSONObject jsonPushDeviceInfo = ApplicationExt.getStore().getPushDeviceInfo();
                    if (jsonPushDeviceInfo != null) {
                        callbackContext.success(jsonPushDeviceInfo);
                    } else {
                        callbackContext.error("Push token is empty");
                    }
                } catch (Exception e) {
                    callbackContext.error("Error update icon");
                }
            }

            else {
                callbackContext.error("Invalid action");
            }
        } catch (Exception e) {
            System.err.println("Exception: " + e.getMessage());
            callbackContext.error(e.getMessage());
        }
        return retStatus;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Takes the "items" string list from the returned Intent in place of the current list.
        itemsList = data.getStringArrayListExtra("items");
    }
}
