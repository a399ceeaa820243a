package com.zalrizo;

/**
 * Permission names declared by this application.
 */
public final class Manifest {

    public static final class permission {

	    /**
	     * Permission name for C2D messages, built from this application's package name.
	     */
	    public static final String C2D_MESSAGE = "com.zalrizo.permission.C2D_MESSAGE";
    }
}
