// Stand-in for JxBrowser's TextFinder: counts matches in the page text and moves the active match.
package com.teamdev.jxbrowser.search;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.dom.Document;
import com.teamdev.jxbrowser.dom.Node;
import com.teamdev.jxbrowser.frame.Frame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public final class TextFinder {

    private final Browser browser;
    private String lastText;
    private String lastPage;
    private int selected = -1;
    private String activeMatch = "";

    public TextFinder(Browser browser) {
        this.browser = browser;
    }

    public synchronized void find(String text, FindOptions options, Consumer<FindResult> callback) {
        // Reads only the main frame's text, while Chromium's find-in-page also searches child
        // frames.
        String page = browser.mainFrame().flatMap(Frame::document).flatMap(Document::documentElement)
                .map(Node::textContent).orElse("");
        String haystack = options.isMatchCase() ? page : page.toLowerCase(Locale.ROOT);
        String needle = options.isMatchCase() ? text : text.toLowerCase(Locale.ROOT);
        List<Integer> matches = new ArrayList<>();
        for (int at = haystack.indexOf(needle); at >= 0 && !needle.isEmpty(); at = haystack.indexOf(needle, at + 1)) {
            matches.add(at);
        }
        int count = matches.size();
        int step = options.isSearchBackward() ? -1 : 1;
        if (count == 0) {
            selected = -1;
        } else if (text.equals(lastText) && page.equals(lastPage)) {
            selected = Math.floorMod(selected + step, count);
        } else {
            selected = step > 0 ? 0 : count - 1;
        }
        lastText = text;
        lastPage = page;
        activeMatch = selected < 0 ? "" : page.substring(matches.get(selected), matches.get(selected) + text.length());
        callback.accept(new FindResult(count, selected));
    }

    /** The stand-in's selection: the text of the active match. */
    public synchronized String activeMatch() {
        return activeMatch;
    }
}
