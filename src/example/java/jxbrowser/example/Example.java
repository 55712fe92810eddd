/*
 * Runs the library once from the command line: initialize the engine, create a browser, load a
 * page, query it, then capture it. Optionally it hands the page to the debug windows and waits for
 * them. Shutdown sits in a finally block, so every path after initialization releases the engine.
 */
package jxbrowser.example;

import com.teamdev.jxbrowser.dom.Element;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import jxbrowser.callback.PDFExporterCallback;
import jxbrowser.debug.DebugBrowserComputer;
import jxbrowser.impl.BrowserContextFileSystemController;
import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.ProxyConfig;

/**
 * Plays the library's caller: loads a page (a file path or a URL), prints its title and the text of the
 * elements that match a CSS selector, writes page.png and page.pdf here, and, with -Djxbrowser.debug=true,
 * shows the page in the debug windows until they are closed.
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        // Exits before initialize is called, so there is nothing to shut down yet.
        if (args.length != 2) {
            System.err.println("Arguments: <file or URL> <CSS selector>");
            System.exit(2);
        }
        // Initialization has to come before create(). This ProxyConfig has its proxy flag off.
        JxBrowserUtils.initialize(new File(BrowserContextFileSystemController.DEFAULT_DATA_DIR),
                new ProxyConfig(false, null, 0, false, null, null), false, false);
        try {
            JxBrowser browser = JxBrowserUtils.create();
            File file = new File(args[0]);
            // Only an existing regular file is loaded as a file. Anything else, including a
            // mistyped path, goes to loadBlocked as a URL.
            if (file.isFile()) {
                browser.loadFileBlocked(file);
            } else {
                browser.loadBlocked(args[0]);
            }
            System.out.println(browser.getTitle());
            // The silent variant returns an empty list instead of throwing after its wait, so a
            // selector with no match prints nothing.
            for (Element element : browser.findElementsByCssSelectorWithSilent(args[1], 2)) {
                System.out.println(element.textContent());
            }
            ImageIO.write(browser.getScreenshot(), "png", new File("page.png"));
            CountDownLatch printed = new CountDownLatch(1);
            browser.addPDFExporterCallbackAndPrint(new PDFExporterCallback(new File("page.pdf"), printed));
            browser.print();
            // The callback counts the latch down once the PDF is written. After 30 seconds the
            // program goes on whether or not that happened.
            printed.await(30, TimeUnit.SECONDS);
            if (Boolean.getBoolean("jxbrowser.debug")) {
                // Both tabs get the same title and HTML and differ only in the last flag.
                DebugBrowserComputer.getInstance().createTab(browser.getTitle(), browser.getHtml(), false);
                DebugBrowserComputer.getInstance().createTab(browser.getTitle(), browser.getHtml(), true);
                // Waits for a window to appear and then for all windows to close; without the
                // first wait, the second would return before any tab shows.
                waitForWindows(true);
                waitForWindows(false);
            }
        } finally {
            JxBrowserUtils.shutdown();
        }
    }

    /**
     * Polls every 200 ms with no timeout, so it blocks until the showing state matches.
     */
    private static void waitForWindows(boolean shown) throws InterruptedException {
        while (Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing) != shown) {
            Thread.sleep(200);
        }
    }
}
