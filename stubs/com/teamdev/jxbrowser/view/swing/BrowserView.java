// Stand-in for JxBrowser's BrowserView.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.navigation.event.LoadFinished;
import com.teamdev.jxbrowser.view.swing.graphics.BitmapImage;

import java.awt.Graphics;

import javax.swing.JComponent;

public final class BrowserView extends JComponent {

    private final Browser browser;

    private BrowserView(Browser browser) {
        this.browser = browser;
        // Repaints only when a load finishes in this stub, whereas JxBrowser's view updates
        // whenever Chromium renders a frame.
        browser.navigation().on(LoadFinished.class, event -> repaint());
    }

    public static BrowserView newInstance(Browser browser) {
        return new BrowserView(browser);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        if (getWidth() > 0 && getHeight() > 0 && !browser.isClosed()) {
            browser.resize(getWidth(), getHeight());
            graphics.drawImage(BitmapImage.toToolkit(browser.bitmap()), 0, 0, null);
        }
    }
}
