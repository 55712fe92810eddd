// Stand-in for JxBrowser's ProxyConfig.
package com.teamdev.jxbrowser.net.proxy;

public interface ProxyConfig {
}
