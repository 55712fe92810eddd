// Stand-in for JxBrowser's StatusChanged: the stand-in has no mouse over links, so it never fires.
package com.teamdev.jxbrowser.browser.event;

public final class StatusChanged {
}
