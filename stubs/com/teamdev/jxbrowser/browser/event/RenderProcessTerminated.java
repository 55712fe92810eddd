// Stand-in for JxBrowser's RenderProcessTerminated: the page's render process ended.
package com.teamdev.jxbrowser.browser.event;

public final class RenderProcessTerminated {
}
