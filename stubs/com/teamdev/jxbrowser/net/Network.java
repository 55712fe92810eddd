// Stand-in for JxBrowser's Network.
package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.internal.Hub;
import com.teamdev.jxbrowser.net.callback.NetworkCallback;
import com.teamdev.jxbrowser.net.event.NetworkEvent;

public final class Network extends Hub<NetworkCallback, NetworkEvent> {

    private volatile String acceptLanguage = "";

    public void acceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public String acceptLanguage() {
        return acceptLanguage;
    }
}
