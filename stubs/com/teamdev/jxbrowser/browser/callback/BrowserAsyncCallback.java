// Stand-in for JxBrowser's BrowserAsyncCallback.
package com.teamdev.jxbrowser.browser.callback;

public interface BrowserAsyncCallback {
}
