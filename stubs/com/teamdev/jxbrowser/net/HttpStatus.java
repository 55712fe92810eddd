// Stand-in for JxBrowser's HttpStatus.
package com.teamdev.jxbrowser.net;

/**
 * Only OK is defined in this stub, while JxBrowser's HttpStatus lists the full range of HTTP
 * status codes.
 */
public enum HttpStatus {
    OK
}
