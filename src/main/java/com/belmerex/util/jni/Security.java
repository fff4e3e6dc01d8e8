package com.belmerex.util.jni;

/**
 * The native security context of the client, one per process.
 */
public final class Security {

    private static final Security INSTANCE = new Security();

    private Security() {
    }

    public static Security getInstance() {
        return INSTANCE;
    }
}
