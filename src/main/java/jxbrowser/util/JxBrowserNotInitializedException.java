/*
 * Thrown when the library is used before initialization; it is unchecked.
 */
package jxbrowser.util;

public class JxBrowserNotInitializedException extends IllegalStateException {

    public JxBrowserNotInitializedException() {
        super("JxBrowserUtils.initialize has not been called");
    }
}
