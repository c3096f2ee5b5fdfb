/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.fenvotec.marshal;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fenvotec.marshal.gcm.permission.C2D_MESSAGE";
    }
}
