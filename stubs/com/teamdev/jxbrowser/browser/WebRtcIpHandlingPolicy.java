// Stand-in for JxBrowser's WebRtcIpHandlingPolicy.
package com.teamdev.jxbrowser.browser;

/**
 * JxBrowser's enum also has stricter policies.
 */
public enum WebRtcIpHandlingPolicy {
    DEFAULT
}
