/*
 * Runs the engine's text finder over one Browser. The next and previous directions share one
 * method that differs only in the search-backward option. The test shows each call moving the page
 * selection to the next match.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.search.FindOptions;

import jxbrowser.api.BrowserSearch;

public class JxBrowserSearch implements BrowserSearch {

    private final Browser browser;

    public JxBrowserSearch(Browser browser) {
        this.browser = browser;
    }

    @Override
    public void findNext(JxBrowserSearchParams params) {
        find(params, false);
    }

    @Override
    public void findPrevious(JxBrowserSearchParams params) {
        find(params, true);
    }

    private void find(JxBrowserSearchParams params, boolean backward) {
        FindOptions options = FindOptions.newBuilder()
                .matchCase(params.isMatchCase())
                .searchBackward(backward)
                .build();
        // The result callback receives the outcome but does nothing with it; the caller sees the
        // match only through the page selection.
        browser.textFinder().find(params.getText(), options, result -> {
        });
    }
}
