package com.belmerex.util;

/**
 * A newer version offered by the update server.
 */
public class UpdateInfo {

    /** The running version may no longer be played. */
    public final boolean required;
    /** Where the installer of the newer version is downloaded from. */
    public final String downloadUrl;

    public UpdateInfo(boolean required, String downloadUrl) {
        this.required = required;
        this.downloadUrl = downloadUrl;
    }
}
