// Stand-in for JxBrowser's BrowserClosed: a browser was closed.
package com.teamdev.jxbrowser.browser.event;

public final class BrowserClosed {
}
