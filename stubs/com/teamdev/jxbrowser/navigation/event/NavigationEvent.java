// Stand-in for JxBrowser's NavigationEvent: an event of a browser's navigation.
package com.teamdev.jxbrowser.navigation.event;

public interface NavigationEvent {
}
