/*
 * Checks that the singleton history keeps first-seen order and ignores a URL it already holds. It
 * compares the whole history, so no other test in the same JVM may have added URLs first.
 */
package jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import jxbrowser.impl.JxBrowserHistory;

import org.junit.jupiter.api.Test;

class HistoryTest {

    @Test
    void keepsEachUrlOnceInOrder() {
        JxBrowserHistory history = JxBrowserHistory.getInstance();
        history.addUrl("https://a.test/");
        history.addUrl("https://b.test/");
        history.addUrl("https://a.test/");
        assertEquals(List.of("https://a.test/", "https://b.test/"), new ArrayList<>(history.getAllHistory()));
    }
}
