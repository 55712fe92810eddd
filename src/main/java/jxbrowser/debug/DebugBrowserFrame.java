/*
 * A Swing frame whose tabs each hold a view of one browser, sized like a phone or a desktop
 * screen. Each new tab becomes the selected one and makes the frame visible.
 */
package jxbrowser.debug;

import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import jxbrowser.impl.JxBrowser;

/**
 * A debug window: one tab a browser, each under its name.
 */
public class DebugBrowserFrame extends JFrame {

    /**
     * 0: a mobile tab goes to the mobile window only; otherwise to the desktop window too.
     */
    public static int mode;

    private final JTabbedPane tabs = new JTabbedPane();

    public DebugBrowserFrame(String title, BrowserType type) {
        super(title);
        // Closing disposes only this frame, so the JVM and any other windows keep running.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        add(tabs);
        setSize(type == BrowserType.MOBILE ? new Dimension(400, 780) : new Dimension(1280, 800));
    }

    public void createTab(JxBrowser browser, String tabName) {
        tabs.addTab(tabName, BrowserView.newInstance(browser.getBrowser()));
        // The new tab is always last, so count minus one selects it.
        tabs.setSelectedIndex(tabs.getTabCount() - 1);
        // The first tab shows the frame; later calls leave it showing.
        setVisible(true);
    }

    public enum BrowserType {
        DESKTOP,
        MOBILE
    }
}
