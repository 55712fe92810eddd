// Stand-in for JxBrowser's BrowserAsyncCallback: a browser callback that answers through an action.
package com.teamdev.jxbrowser.browser.callback;

public interface BrowserAsyncCallback {
}
