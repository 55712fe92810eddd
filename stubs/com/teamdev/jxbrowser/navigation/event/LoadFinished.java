// Stand-in for JxBrowser's LoadFinished.
package com.teamdev.jxbrowser.navigation.event;

public final class LoadFinished implements NavigationEvent {
}
