// Stand-in for JxBrowser's Profile: a named set of browsers sharing network, proxy, cookies, cache and zoom.
package com.teamdev.jxbrowser.profile;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.cache.HttpCache;
import com.teamdev.jxbrowser.cookie.CookieStore;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.net.proxy.Proxy;
import com.teamdev.jxbrowser.spellcheck.SpellChecker;
import com.teamdev.jxbrowser.zoom.ZoomLevels;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Profile {

    private final Engine engine;
    private final String name;
    private final Network network = new Network();
    private final Proxy proxy = new Proxy();
    private final CookieStore cookieStore = new CookieStore();
    private final HttpCache httpCache = new HttpCache();
    private final ZoomLevels zoomLevels = new ZoomLevels();
    private final SpellChecker spellChecker = new SpellChecker();
    private final List<Browser> browsers = new CopyOnWriteArrayList<>();

    Profile(Engine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public String name() {
        return name;
    }

    public Engine engine() {
        return engine;
    }

    public Browser newBrowser() {
        Browser browser = new Browser(this);
        browsers.add(browser);
        return browser;
    }

    /** The stand-in's open browsers of this profile. */
    public List<Browser> browsers() {
        browsers.removeIf(Browser::isClosed);
        return List.copyOf(browsers);
    }

    public Network network() {
        return network;
    }

    public Proxy proxy() {
        return proxy;
    }

    public CookieStore cookieStore() {
        return cookieStore;
    }

    public HttpCache httpCache() {
        return httpCache;
    }

    public ZoomLevels zoomLevels() {
        return zoomLevels;
    }

    public SpellChecker spellChecker() {
        return spellChecker;
    }
}
