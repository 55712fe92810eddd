// Stand-in for JxBrowser's Scheme.
package com.teamdev.jxbrowser.net;

import java.util.Locale;

public final class Scheme {

    private final String name;

    private Scheme(String name) {
        this.name = name.toLowerCase(Locale.ROOT);
    }

    public static Scheme of(String name) {
        return new Scheme(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scheme && ((Scheme) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
