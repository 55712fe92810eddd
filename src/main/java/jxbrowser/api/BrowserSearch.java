/*
 * Moves through text matches in a page, forward or backward, with the given search parameters.
 */
package jxbrowser.api;

import jxbrowser.impl.JxBrowserSearchParams;

public interface BrowserSearch {

    void findNext(JxBrowserSearchParams params);

    void findPrevious(JxBrowserSearchParams params);
}
