// Stand-in for JxBrowser's HttpStatus: the status of an intercepted response.
package com.teamdev.jxbrowser.net;

public enum HttpStatus {
    OK
}
