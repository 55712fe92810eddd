/*
 * Checks the engine before and after start. Without initialisation, create throws a
 * RuntimeException whose cause is JxBrowserNotInitializedException, and asyncCreate hands that
 * exception straight to browserCreationFailed. After start(), the data folder holds a directory
 * named after the stub Chromium version, and JxBrowser's java.util.logging logger has an SLF4J
 * bridge handler. A later plain initialize with another folder leaves that folder uncreated.
 */
package jxbrowser;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserCreationCallback;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.JxBrowserNotInitializedException;

import org.junit.jupiter.api.Test;
import org.slf4j.bridge.SLF4JBridgeHandler;

/** Runs in a JVM of its own (see the pom), so the engine starts here. */
class InitializeTest {

    @Test
    void createBeforeInitializeFails() throws Exception {
        // This must run before any start() in this JVM, or the engine would already be initialised
        // and create would succeed.
        RuntimeException thrown = assertThrows(RuntimeException.class, JxBrowserUtils::create);
        assertInstanceOf(JxBrowserNotInitializedException.class, thrown.getCause());
        CompletableFuture<Throwable> failure = new CompletableFuture<>();
        JxBrowserUtils.asyncCreate(new JxBrowserCreationCallback() {
            @Override
            public void browserCreated(JxBrowser browser) {
            }

            @Override
            public void browserCreationFailed(Throwable throwable) {
                failure.complete(throwable);
            }
        });
        // The failure arrives through the callback, possibly on another thread, so the test waits
        // up to 10 seconds for it.
        assertInstanceOf(JxBrowserNotInitializedException.class, failure.get(10, TimeUnit.SECONDS));

        TestSupport.start();
        // The name combines "chromium-" with the stub's chromiumVersion().
        File chromium = new File(TestSupport.DATA_DIR, "chromium-0.0.0.0");
        assertTrue(chromium.isDirectory());
        assertTrue(List.of(Logger.getLogger("com.teamdev.jxbrowser").getHandlers()).stream()
                .anyMatch(handler -> handler instanceof SLF4JBridgeHandler));
        File other = new File("target/other-data");
        // Once the engine has started, a plain initialize with a new folder must not create that
        // folder.
        JxBrowserUtils.initialize(other, TestSupport.NO_PROXY, false, false);
        assertFalse(other.exists());
    }
}
