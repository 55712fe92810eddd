// Stand-in for JxBrowser's ProxyConfig: a proxy configuration of a profile.
package com.teamdev.jxbrowser.net.proxy;

public interface ProxyConfig {
}
