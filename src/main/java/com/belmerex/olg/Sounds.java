package com.belmerex.olg;

import java.net.URL;

/**
 * The client's sounds; each is a WAV file beside this class, named after it.
 */
public enum Sounds {
    ICONIFY,
    DEICONIFY;

    public URL getResource() {
        return Sounds.class.getResource(name().toLowerCase() + ".wav");
    }
}
