/*
 * Checks that debug mode puts the given pages into Swing windows, with desktop and mobile pages
 * kept apart, and that a desktop tab actually draws. After the engine starts, the test creates two
 * tabs, one flagged mobile. It then polls the showing frames, mapping each window title to its tab
 * titles, until three tabs in all appear. The desktop BrowserView is then painted into an
 * off-screen image on the Swing thread and searched for black pixels.
 */
package jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import jxbrowser.debug.DebugBrowserComputer;
import jxbrowser.debug.DebugBrowserFrame;

import org.junit.jupiter.api.Test;

/** Needs a display (xvfb-run); runs in a JVM of its own, so the debug property is read here first. */
class DebugWindowsTest {

    @Test
    void showsTabsInDesktopAndMobileWindows() throws Exception {
        System.setProperty("jxbrowser.debug", "true");
        TestSupport.start();
        DebugBrowserFrame.mode = 1;
        DebugBrowserComputer.getInstance().createTab("Desktop page", "<h1>Desktop</h1>", false);
        DebugBrowserComputer.getInstance().createTab("Mobile page", "<h1>Mobile</h1>", true);
        Map<String, List<String>> tabs = Map.of();
        // The windows come up asynchronously, so this polls every 100 ms, at most 100 times (about
        // 10 s), and stops once the showing frames hold three tabs in total. Collectors.toMap
        // throws IllegalStateException if two showing frames share a title.
        for (int tries = 0; tries < 100 && tabs.values().stream().mapToInt(List::size).sum() < 3; tries++) {
            Thread.sleep(100);
            tabs = Arrays.stream(Frame.getFrames()).filter(Frame::isShowing)
                    .collect(Collectors.toMap(Frame::getTitle, DebugWindowsTest::tabNames));
        }
        // Exactly two windows are expected, so the mobile tab must sit in a window of its own
        // rather than beside the desktop tabs.
        assertEquals(2, tabs.size());
        assertTrue(tabs.values().stream().anyMatch(names -> names.equals(List.of("Mobile page"))));
        assertTrue(tabs.values().stream().anyMatch(names -> names.size() == 2 && names.contains("Desktop page")));

        // This searches all frames, showing or not, for the one with two tabs. tabNames casts
        // every frame it reaches, so a frame that is not a DebugBrowserFrame with a JTabbedPane as
        // its first component makes this throw ClassCastException.
        JTabbedPane pane = (JTabbedPane) ((DebugBrowserFrame) Arrays.stream(Frame.getFrames())
                .filter(frame -> tabNames(frame).size() == 2).findFirst().orElseThrow()).getContentPane().getComponent(0);
        BrowserView view = (BrowserView) pane.getComponentAt(pane.indexOfTab("Desktop page"));
        // The view must already be laid out, because a zero width or height makes the
        // BufferedImage constructor throw IllegalArgumentException.
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        // invokeAndWait paints on the event thread and returns only when painting has finished, so
        // the pixels read below are complete.
        SwingUtilities.invokeAndWait(() -> view.paint(image.getGraphics()));
        // The test passes if any pixel in the top-left 200 by 60 area is exactly black, which it
        // takes as the drawn h1 text. With TYPE_INT_RGB, getRGB always reports alpha FF, so
        // 0xFF000000 means RGB 0,0,0.
        assertTrue(IntStream.range(0, 200).anyMatch(x -> IntStream.range(0, 60)
                .anyMatch(y -> image.getRGB(x, y) == 0xFF000000)));
    }

    /**
     * Returns the tab titles, in tab order, from the JTabbedPane that is the frame's first content
     * component.
     */
    private static List<String> tabNames(Frame frame) {
        JTabbedPane pane = (JTabbedPane) ((DebugBrowserFrame) frame).getContentPane().getComponent(0);
        return IntStream.range(0, pane.getTabCount()).mapToObj(pane::getTitleAt).collect(Collectors.toList());
    }
}
