// Stand-in for JxBrowser's CookieStore.
package com.teamdev.jxbrowser.cookie;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CookieStore {

    private final List<Cookie> cookies = new CopyOnWriteArrayList<>();

    public List<Cookie> cookies() {
        return List.copyOf(cookies);
    }

    public synchronized boolean set(Cookie cookie) {
        // Replaces on domain and name; RFC 6265 also requires equal path.
        cookies.removeIf(old -> old.domain().equals(cookie.domain()) && old.name().equals(cookie.name()));
        return cookies.add(cookie);
    }

    public synchronized int deleteAll() {
        int count = cookies.size();
        cookies.clear();
        return count;
    }
}
