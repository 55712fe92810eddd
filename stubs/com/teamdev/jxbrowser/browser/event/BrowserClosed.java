// Stand-in for JxBrowser's BrowserClosed.
package com.teamdev.jxbrowser.browser.event;

public final class BrowserClosed {
}
