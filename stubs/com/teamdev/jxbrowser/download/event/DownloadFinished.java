// Stand-in for JxBrowser's DownloadFinished.
package com.teamdev.jxbrowser.download.event;

public final class DownloadFinished {
}
