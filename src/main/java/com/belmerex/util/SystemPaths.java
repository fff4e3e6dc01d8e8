package com.belmerex.util;

import java.io.File;

/**
 * The directories the client keeps its files in.
 */
public final class SystemPaths {

    public static final String FILE_SEPARATOR = File.separator;

    private SystemPaths() {
    }

    /** The per-user application data directory where the system has one (APPDATA), else null. */
    public static String getAppDataDir() {
        return System.getenv("APPDATA");
    }

    public static String getUserHome() {
        return System.getProperty("user.home");
    }

    public static String getUserDir() {
        return System.getProperty("user.dir");
    }
}
