// Stand-in for JxBrowser's VersionInfo: no Chromium is inside, so the version is the stand-in's own.
package com.teamdev.jxbrowser;

public final class VersionInfo {

    private VersionInfo() {
    }

    public static String chromiumVersion() {
        return "0.0.0.0";
    }
}
