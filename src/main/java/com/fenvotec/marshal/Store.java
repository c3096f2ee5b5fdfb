/*
 * Implements IStore over one private SharedPreferences file whose name comes from the PREFS_NAME
 * string resource. One Editor is created in the constructor and reused, and each setter puts its
 * value and then commits synchronously, so the write is on disk before the setter returns. Getters
 * fall back to the IStore defaults when a key was never written.
 */
package com.fenvotec.marshal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvotec.marshal.models.PushDeviceInfo;

import org.json.JSONObject;

public class Store implements IStore {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    public Store(Context context){
        // Stores built from any Context of the same app open the same named file, so the
        // Application's instance and MyGcmListenerService's new one share data.
        sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public int getNotifyCounter(){
        return sharedPreferences.getInt(KEY_NOTIFY_COUNTER, DEFAULT_VALUE_NOTIFY_COUNTER);
    }

    @Override
    public void setNotifyCounter(int counter){
        editor.putInt(KEY_NOTIFY_COUNTER, counter);
        editor.commit();
    }


    @Override
    public String getClientId(){
        return sharedPreferences.getString(KEY_CLIENT_ID, DEFAULT_VALUE_CLIENT_ID);
    }

    @Override
    public void setClientId(String clientId){
        editor.putString(KEY_CLIENT_ID, clientId);
        editor.commit();
    }

    @Override
    public boolean getUnsentData(){
        return sharedPreferences.getBoolean(KEY_UNSENT_DATA, DEFAULT_VALUE_UNSENT_DATA);
    }

    @Override
    public void setUnsentData(boolean data){
        editor.putBoolean(KEY_UNSENT_DATA, data);
        editor.commit();
    }


    @Override
    public String getPushToken(){
        return sharedPreferences.getString(KEY_PUSH_TOKEN, DEFAULT_VALUE_PUSH_TOKEN);
    }

    @Override
    public JSONObject getPushDeviceInfo() {
        // Wraps the stored token, or the empty default when none was written, in a PushDeviceInfo
        // and returns its JSON form.
        return new PushDeviceInfo(getPushToken()).toJSONObject();
    }


    @Override
    public void setPushToken(String pushToken){
        editor.putString(KEY_PUSH_TOKEN, pushToken);
        editor.commit();
    }

}
