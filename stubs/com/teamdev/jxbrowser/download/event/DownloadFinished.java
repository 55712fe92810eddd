// Stand-in for JxBrowser's DownloadFinished: a download is complete.
package com.teamdev.jxbrowser.download.event;

public final class DownloadFinished {
}
