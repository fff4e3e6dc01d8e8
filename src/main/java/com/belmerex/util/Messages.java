package com.belmerex.util;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The texts of the user interface, in the language last chosen.
 */
public final class Messages {

    private static final String BUNDLE_NAME = "com.belmerex.util.messages";
    private static final List<LocaleListener> listeners = new CopyOnWriteArrayList<>();
    private static ResourceBundle bundle = load(Locale.getDefault());

    private Messages() {
    }

    private static ResourceBundle load(Locale locale) {
        return ResourceBundle.getBundle(BUNDLE_NAME, locale,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }

    /** @throws java.util.MissingResourceException when the key is unknown */
    public static String getString(String key) {
        return bundle.getString(key);
    }

    public static void addLocaleListener(LocaleListener listener) {
        listeners.add(listener);
    }

    /** Switches the texts to the locale and tells every listener. */
    public static void setLocale(Locale locale) {
        bundle = load(locale);
        for (LocaleListener listener : listeners) {
            listener.applyLocale(locale);
        }
    }
}
