/*
 * Holds two string constants named for registration state.
 */
package com.fenvotec.marshal;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
