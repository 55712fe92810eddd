/*
 * Holds proxy settings as an immutable value: an on/off switch, host and port, and optional proxy
 * credentials. Equality and hashing cover all six fields, so two configs are interchangeable only
 * when host, port, credentials and both flags all match. The example passes false, null, 0, false,
 * null, null, which keeps the proxy off.
 */
package jxbrowser.util;

import java.util.Objects;

public class ProxyConfig {

    private final boolean useProxy;
    private final String proxyHost;
    private final int proxyPort;
    private final boolean useProxyAuth;
    private final String userName;
    private final String password;

    public ProxyConfig(boolean useProxy, String proxyHost, int proxyPort,
                       boolean useProxyAuth, String userName, String password) {
        this.useProxy = useProxy;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.useProxyAuth = useProxyAuth;
        this.userName = userName;
        this.password = password;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public boolean isUseProxyAuth() {
        return useProxyAuth;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProxyConfig)) {
            return false;
        }
        ProxyConfig that = (ProxyConfig) other;
        // Primitives are compared with ==. The strings go through Objects.equals, so two null
        // hosts or names are equal.
        return useProxy == that.useProxy && proxyPort == that.proxyPort && useProxyAuth == that.useProxyAuth
                && Objects.equals(proxyHost, that.proxyHost) && Objects.equals(userName, that.userName)
                && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal configs share a hash code.
        return Objects.hash(useProxy, proxyHost, proxyPort, useProxyAuth, userName, password);
    }
}
