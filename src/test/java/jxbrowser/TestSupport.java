/*
 * Shared helpers for the engine tests. start() force-initialises the engine on target/test-data
 * with no proxy. page() writes an HTML file under target/test-pages, and open() creates a browser
 * in a named profile and loads such a page, waiting up to the given 10_000.
 */
package jxbrowser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.ProxyConfig;

final class TestSupport {

    static final File DATA_DIR = new File("target/test-data");
    /**
     * The enabled flag is false and host and credentials are null, so the proxy is switched off.
     */
    static final ProxyConfig NO_PROXY = new ProxyConfig(false, null, 0, false, null, null);

    private TestSupport() {
    }

    static void start() throws ReflectiveOperationException {
        JxBrowserUtils.forceInitialize(DATA_DIR, NO_PROXY, false, false);
    }

    static File page(String name, String content) throws IOException {
        Path dir = Files.createDirectories(Path.of("target/test-pages"));
        // Files.writeString writes UTF-8 and replaces any existing file with the same name, so
        // tests reusing a name overwrite each other's page.
        return Files.writeString(dir.resolve(name), content).toFile();
    }

    static JxBrowser open(String profile, String name, String html) throws Exception {
        JxBrowser browser = JxBrowserUtils.create(profile);
        browser.loadFileBlocked(page(name, html), 10_000);
        return browser;
    }
}
