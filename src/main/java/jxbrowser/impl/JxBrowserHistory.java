/*
 * Keeps one process-wide collection of visited URLs, in insertion order and with repeats dropped,
 * created on first getInstance call.
 */
package jxbrowser.impl;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class JxBrowserHistory {

    private Collection<String> history = new LinkedHashSet<>();

    private JxBrowserHistory() {
    }

    private static class InstanceHolder {

        private static final JxBrowserHistory INSTANCE = new JxBrowserHistory();
    }

    public static JxBrowserHistory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the live set, so callers' changes alter the history.
     */
    public Collection<String> getAllHistory() {
        return history;
    }

    public void addUrl(String url) {
        history.add(url);
    }

}
