// Stand-in for JxBrowser's Download.
package com.teamdev.jxbrowser.download;

import com.teamdev.jxbrowser.internal.Hub;

public final class Download extends Hub<Object, Object> {
}
