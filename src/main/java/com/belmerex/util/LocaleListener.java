package com.belmerex.util;

import java.util.Locale;

/**
 * Told by {@link Messages#setLocale(Locale)} when the language changes.
 */
public interface LocaleListener {
    void applyLocale(Locale l);
}
