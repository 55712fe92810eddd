// Stand-in for JxBrowser's WebRtcIpHandlingPolicy: which IP addresses WebRTC may use.
package com.teamdev.jxbrowser.browser;

public enum WebRtcIpHandlingPolicy {
    DEFAULT
}
