// Stand-in for JxBrowser's Proxy: keeps the configuration; the stand-in's requests go direct.
package com.teamdev.jxbrowser.net.proxy;

public final class Proxy {

    private volatile ProxyConfig config = DirectProxyConfig.newInstance();

    public void config(ProxyConfig config) {
        this.config = config;
    }

    public ProxyConfig config() {
        return config;
    }
}
