// Stand-in for JxBrowser's NetworkEvent.
package com.teamdev.jxbrowser.net.event;

public interface NetworkEvent {
}
