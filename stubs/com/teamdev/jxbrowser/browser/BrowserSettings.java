// Stand-in for JxBrowser's BrowserSettings: the default encoding is used for pages without a charset; the rest is recorded.
package com.teamdev.jxbrowser.browser;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BrowserSettings {

    private final Set<Object> enabled = ConcurrentHashMap.newKeySet();
    private volatile String defaultEncoding = "ISO-8859-1";

    public void defaultEncoding(String defaultEncoding) {
        this.defaultEncoding = defaultEncoding;
    }

    public String defaultEncoding() {
        return defaultEncoding;
    }

    public void webRtcIpHandlingPolicy(WebRtcIpHandlingPolicy policy) {
        enabled.add(policy);
    }

    public void enableJavaScript() {
        enabled.add("JavaScript");
    }

    public void allowLoadingImagesAutomatically() {
        enabled.add("LoadingImagesAutomatically");
    }

    public void enableImages() {
        enabled.add("Images");
    }

    public void enablePlugins() {
        enabled.add("Plugins");
    }

    public void enableLocalStorage() {
        enabled.add("LocalStorage");
    }

    public void allowRunningInsecureContent() {
        enabled.add("RunningInsecureContent");
    }
}
