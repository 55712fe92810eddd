// Stand-in for JxBrowser's NavigationCallback: a callback of a browser's navigation.
package com.teamdev.jxbrowser.navigation.callback;

public interface NavigationCallback {
}
