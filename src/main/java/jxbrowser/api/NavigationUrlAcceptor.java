/*
 * Decides for each URL whether a navigation to it may go ahead.
 */
package jxbrowser.api;

public interface NavigationUrlAcceptor {

    boolean acceptURL(String url);
}
