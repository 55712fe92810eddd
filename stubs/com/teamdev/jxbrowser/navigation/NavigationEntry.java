// Stand-in for JxBrowser's NavigationEntry.
package com.teamdev.jxbrowser.navigation;

public final class NavigationEntry {

    final LoadUrlParams params;
    private final String url;
    private final String title;

    NavigationEntry(LoadUrlParams params, String url, String title) {
        this.params = params;
        this.url = url;
        this.title = title;
    }

    public String url() {
        return url;
    }

    public String title() {
        return title;
    }
}
