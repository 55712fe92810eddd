// Stand-in for JxBrowser's NavigationCallback.
package com.teamdev.jxbrowser.navigation.callback;

public interface NavigationCallback {
}
