/*
 * Holds the app's custom permission name strings as constants in a nested permission class.
 */
package com.mineren.tongban;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.mineren.tongban.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.mineren.tongban.permission.MIPUSH_RECEIVE";
    }
}
