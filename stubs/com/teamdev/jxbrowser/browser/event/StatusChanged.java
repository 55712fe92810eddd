// Stand-in for JxBrowser's StatusChanged.
package com.teamdev.jxbrowser.browser.event;

public final class StatusChanged {
}
