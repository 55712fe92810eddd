// Stand-in for JxBrowser's BrowserSyncCallback.
package com.teamdev.jxbrowser.browser.callback;

public interface BrowserSyncCallback {
}
