// Stand-in for JxBrowser's FindResult: how many matches, and which one is selected (-1 for none).
package com.teamdev.jxbrowser.search;

public final class FindResult {

    private final int numberOfMatches;
    private final int selectedMatch;

    public FindResult(int numberOfMatches, int selectedMatch) {
        this.numberOfMatches = numberOfMatches;
        this.selectedMatch = selectedMatch;
    }

    public int numberOfMatches() {
        return numberOfMatches;
    }

    public int selectedMatch() {
        return selectedMatch;
    }
}
