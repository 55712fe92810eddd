// Stand-in for JxBrowser's NavigationEvent.
package com.teamdev.jxbrowser.navigation.event;

public interface NavigationEvent {
}
