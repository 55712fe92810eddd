/*
 * Holds the search text and a case-sensitivity flag; both are fixed once built.
 */
package jxbrowser.impl;

public class JxBrowserSearchParams {

    private final String text;
    private final boolean matchCase;

    public JxBrowserSearchParams(String text, boolean matchCase) {
        this.text = text;
        this.matchCase = matchCase;
    }

    public String getText() {
        return text;
    }

    public boolean isMatchCase() {
        return matchCase;
    }
}
