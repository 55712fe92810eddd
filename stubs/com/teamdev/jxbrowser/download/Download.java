// Stand-in for JxBrowser's Download: a file being downloaded; fires DownloadUpdated and DownloadFinished.
package com.teamdev.jxbrowser.download;

import com.teamdev.jxbrowser.internal.Hub;

public final class Download extends Hub<Object, Object> {
}
