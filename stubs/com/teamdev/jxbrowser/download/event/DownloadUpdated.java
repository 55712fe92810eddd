// Stand-in for JxBrowser's DownloadUpdated: a download made progress.
package com.teamdev.jxbrowser.download.event;

public final class DownloadUpdated {
}
