// Stand-in for JxBrowser's LoadFinished: the page and its resources are loaded.
package com.teamdev.jxbrowser.navigation.event;

public final class LoadFinished implements NavigationEvent {
}
