// Stand-in for JxBrowser's BrowserSyncCallback: a browser callback that answers at once.
package com.teamdev.jxbrowser.browser.callback;

public interface BrowserSyncCallback {
}
