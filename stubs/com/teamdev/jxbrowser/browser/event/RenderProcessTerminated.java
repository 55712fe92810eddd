// Stand-in for JxBrowser's RenderProcessTerminated.
package com.teamdev.jxbrowser.browser.event;

public final class RenderProcessTerminated {
}
