/*
 * True when the os.name property starts with Windows; missing counts as false.
 */
package com.belmerex.util;

public final class OsInfo {

    private OsInfo() {
    }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
