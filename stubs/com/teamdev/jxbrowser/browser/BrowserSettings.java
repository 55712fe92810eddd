// Stand-in for JxBrowser's BrowserSettings: the default encoding decodes pages without a charset; the
// stand-in always runs scripts and draws images, so the other settings change nothing.
package com.teamdev.jxbrowser.browser;

public final class BrowserSettings {

    private volatile String defaultEncoding = "ISO-8859-1";

    public void defaultEncoding(String defaultEncoding) {
        this.defaultEncoding = defaultEncoding;
    }

    public String defaultEncoding() {
        return defaultEncoding;
    }

    public void webRtcIpHandlingPolicy(WebRtcIpHandlingPolicy policy) {
    }

    public void enableJavaScript() {
    }

    public void allowLoadingImagesAutomatically() {
    }

    public void enableImages() {
    }

    public void enablePlugins() {
    }

    public void enableLocalStorage() {
    }

    public void allowRunningInsecureContent() {
    }
}
