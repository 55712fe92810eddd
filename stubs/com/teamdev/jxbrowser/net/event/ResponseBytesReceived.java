// Stand-in for JxBrowser's ResponseBytesReceived.
package com.teamdev.jxbrowser.net.event;

public final class ResponseBytesReceived implements NetworkEvent {

    private final byte[] data;

    public ResponseBytesReceived(byte[] data) {
        this.data = data;
    }

    public byte[] data() {
        return data.clone();
    }
}
