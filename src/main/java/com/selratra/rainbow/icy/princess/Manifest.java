/*
 * Holds the app-specific permission name as a compile-time string constant.
 */
package com.selratra.rainbow.icy.princess;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.selratra.rainbow.icy.princess.permission.C2D_MESSAGE";
    }
}
