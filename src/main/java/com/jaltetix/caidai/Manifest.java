/*
 * Holds the JPush message permission name as a String constant inside a nested class.
 */
package com.jaltetix.caidai;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jaltetix.caidai108.permission.JPUSH_MESSAGE";
    }
}
