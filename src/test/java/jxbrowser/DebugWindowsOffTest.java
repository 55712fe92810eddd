/*
 * With the debug property unset, createTab should open no frames at all. The 500 ms sleep gives a
 * frame time to appear. Frame.getFrames counts every frame the JVM has made, not only visible
 * ones, so frames from other tests would make the zero count fail.
 */
package jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;

import jxbrowser.debug.DebugBrowserComputer;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, without the debug property. */
class DebugWindowsOffTest {

    @Test
    void opensNothingWithoutTheProperty() throws Exception {
        TestSupport.start();
        DebugBrowserComputer.getInstance().createTab("Page", "<h1>Page</h1>", false);
        Thread.sleep(500);
        assertEquals(0, Frame.getFrames().length);
    }
}
