/*
 * Holds a device id with a fixed platform value of "android", which Gson reads through the
 * serialized names and which toJSONObject copies into an org.json object.
 */
package com.fenvotec.marshal.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDeviceInfo {
    public static final String ID = "id";
    public static final String PLATFORM = "platform";

    @SerializedName(ID)
    private String id;
    @SerializedName(PLATFORM)
    private final String platform = "android";

    public PushDeviceInfo(String id) {
        this.id = id;
    }

    /**
     * The empty id set here is the value toJSONObject treats as having no id.
     */
    public PushDeviceInfo() {
        this.id = "";
    }

    public String id() {
        return id;
    }

    public void id(String id) {
        this.id = id;
    }

    public String platform() {
        return platform;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;

        // With an empty id the method returns null rather than an object, so callers must check
        // for null.
        if (!id.equals("")) {
            try{
                jsonObject = new JSONObject();
                jsonObject.put(ID, id);
                jsonObject.put(PLATFORM, platform);
            } catch (JSONException e){
                // A failed put also yields null, never a half-filled object.
                jsonObject = null;
            }
        }

        return jsonObject;
    }
}
