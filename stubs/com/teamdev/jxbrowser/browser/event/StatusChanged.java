// Stand-in for JxBrowser's StatusChanged: the status text of a browser changed.
package com.teamdev.jxbrowser.browser.event;

public final class StatusChanged {
}
