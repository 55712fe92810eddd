// Stand-in for JxBrowser's DownloadUpdated.
package com.teamdev.jxbrowser.download.event;

public final class DownloadUpdated {
}
