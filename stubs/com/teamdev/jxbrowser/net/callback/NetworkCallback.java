// Stand-in for JxBrowser's NetworkCallback.
package com.teamdev.jxbrowser.net.callback;

public interface NetworkCallback {
}
