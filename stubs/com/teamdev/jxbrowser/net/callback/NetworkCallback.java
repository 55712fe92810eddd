// Stand-in for JxBrowser's NetworkCallback: a callback of a profile's network.
package com.teamdev.jxbrowser.net.callback;

public interface NetworkCallback {
}
