package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Stand-in for Fresco 1.13.0's entry point. The served Fresco loads native libraries in
 * {@code initialize}, which cannot run on the JVM here, and the app uses no other part of it
 * (no drawee views, no image pipeline), so there is nothing to set up.
 */
public class Fresco {

    public static void initialize(Context context) {
    }
}
