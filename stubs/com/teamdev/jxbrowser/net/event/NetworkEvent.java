// Stand-in for JxBrowser's NetworkEvent: an event of a profile's network.
package com.teamdev.jxbrowser.net.event;

public interface NetworkEvent {
}
