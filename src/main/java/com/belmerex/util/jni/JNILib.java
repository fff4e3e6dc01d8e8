package com.belmerex.util.jni;

/**
 * The native library behind {@link Registry}. It is built for Windows hosts only; elsewhere it
 * does not load and {@link #isAvailable()} says so.
 */
public final class JNILib {

    private static Boolean available;

    private JNILib() {
    }

    /** Loads the library on the first call; true when it is loaded. */
    public static synchronized boolean isAvailable() {
        if (available == null) {
            try {
                System.loadLibrary("belmerexjni");
                available = Boolean.TRUE;
            } catch (UnsatisfiedLinkError e) {
                available = Boolean.FALSE;
            }
        }
        return available;
    }
}
