/*
 * Reports the outcome of creating a browser: the browser itself, or the failure.
 */
package jxbrowser.impl;

public interface JxBrowserCreationCallback {

    void browserCreated(JxBrowser browser) throws Exception;

    void browserCreationFailed(Throwable throwable) throws Exception;
}
