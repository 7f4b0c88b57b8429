/*
 * Holds the name of the app's own message permission as a string constant, grouped under the
 * nested permission class.
 */
package com.evnovex.demo.changpiandian;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evnovex.demo.changpiandian.permission.JPUSH_MESSAGE";
    }
}
