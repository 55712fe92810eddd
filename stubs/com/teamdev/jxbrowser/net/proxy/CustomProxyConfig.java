// Stand-in for JxBrowser's CustomProxyConfig.
package com.teamdev.jxbrowser.net.proxy;

public final class CustomProxyConfig implements ProxyConfig {

    private final String proxyRules;
    private final String exceptions;

    private CustomProxyConfig(String proxyRules, String exceptions) {
        this.proxyRules = proxyRules;
        this.exceptions = exceptions;
    }

    public static CustomProxyConfig newInstance(String proxyRules, String exceptions) {
        return new CustomProxyConfig(proxyRules, exceptions);
    }

    public String proxyRules() {
        return proxyRules;
    }

    public String exceptions() {
        return exceptions;
    }
}
