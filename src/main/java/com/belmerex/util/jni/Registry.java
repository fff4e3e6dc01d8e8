package com.belmerex.util.jni;

/**
 * Reads the Windows registry through the native library; call only when
 * {@link JNILib#isAvailable()} is true.
 */
public final class Registry {

    /** HKEY_LOCAL_MACHINE. */
    public static final int ROOT_KEY = 0x80000002;

    private Registry() {
    }

    /** Opens a key below the root and returns its handle. */
    public static native int openKey(int root, String key);

    /** The string value of that name under the open key, or null. */
    public static native String getValue(int handle, String name);

    public static native void closeKey(int handle);
}
