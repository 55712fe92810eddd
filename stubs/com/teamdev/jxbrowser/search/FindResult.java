// Stand-in for JxBrowser's FindResult.
package com.teamdev.jxbrowser.search;

/**
 * This stub has no getters for the match count or the selected match, unlike JxBrowser's
 * FindResult.
 */
public final class FindResult {

    private final int numberOfMatches;
    private final int selectedMatch;

    public FindResult(int numberOfMatches, int selectedMatch) {
        this.numberOfMatches = numberOfMatches;
        this.selectedMatch = selectedMatch;
    }
}
