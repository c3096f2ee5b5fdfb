/*
 * Stand-in for Google Play services' GoogleCloudMessaging, which no registry here serves: only the
 * token scope that registration asks for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
