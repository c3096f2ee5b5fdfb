/*
 * Declares the preference keys, their defaults and the typed getters and setters for the
 * notification counter, client id, unsent-data flag and push token.
 */
package com.fenvotec.marshal;

import org.json.JSONObject;

public interface IStore {

    String KEY_NOTIFY_COUNTER = "KEY_NOTIFY_COUNTER";
    String KEY_CLIENT_ID = "KEY_CLIENT_ID";
    /**
     * The stored key text differs from the constant's name, and changing the text makes earlier
     * saved values unreachable.
     */
    String KEY_UNSENT_DATA = "KEY_NOT_PROCESSED_DATA";
    String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";

    int DEFAULT_VALUE_NOTIFY_COUNTER = 0;
    String DEFAULT_VALUE_CLIENT_ID = "";
    boolean DEFAULT_VALUE_UNSENT_DATA = false;
    String DEFAULT_VALUE_PUSH_TOKEN = "";


    int getNotifyCounter();
    void setNotifyCounter(int counter);

    String getClientId();
    void setClientId(String clientId);

    boolean getUnsentData();
    void setUnsentData(boolean data);

    String getPushToken();
    JSONObject getPushDeviceInfo();
    void setPushToken(String pushToken);

}
