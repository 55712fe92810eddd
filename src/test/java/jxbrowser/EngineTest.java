/*
 * Drives the engine helpers end to end. A local HttpServer demands a Basic login and echoes
 * Accept-Language into the page title; the test uses it to check the per-configuration language
 * and profile reuse. It also checks page text and screenshot size, proxy rules pushed into an
 * existing profile, recovery after an engine crash, shutdown, and PNG decoding from Base64. For
 * the browser-state error log, a java.lang.reflect.Proxy implementing the slf4j Logger captures
 * every argument array it is called with.
 */
package jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.profile.Profile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.ProxyConfig;

import org.junit.jupiter.api.Test;

class EngineTest {

    @Test
    void createsBrowsersWithProfilesAndLogins() throws Exception {
        TestSupport.start();
        // Port 0 lets the system choose a free port, which is read back below through
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // This is the only Authorization value the handler accepts, built from the same user and
        // password that the configuration below carries.
        String login = "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8));
        server.createContext("/", exchange -> {
            boolean allowed = login.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // The title echoes the request's Accept-Language, so the browser's title shows which
            // language the chosen configuration sent.
            byte[] body = ("<title>" + exchange.getRequestHeaders().getFirst("Accept-Language") + "</title>")
                    .getBytes(StandardCharsets.UTF_8);
            // The challenge is sent on every response, so a 401 asks the browser to answer with
            // credentials. A response is 200 only when the header matches the login exactly.
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
            exchange.sendResponseHeaders(allowed ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            JxBrowserConfiguration german = new JxBrowserConfiguration("de-DE", true, "ann", "secret");
            JxBrowser browser = JxBrowserUtils.create("site", german);
            browser.loadBlocked("http://127.0.0.1:" + server.getAddress().getPort() + "/", 10_000);
            assertEquals("de-DE", browser.getTitle());
            // Creating again with the same profile name and configuration must give back the very
            // same Profile instance.
            assertSame(browser.getBrowser().profile(), JxBrowserUtils.create("site", german).getBrowser().profile());
        } finally {
            // The server is stopped in finally, so it goes down even when an assertion fails; a
            // delay of 0 closes it at once.
            server.stop(0);
        }
        // A browser made with no arguments and one made from createDefault() must not share a
        // Profile.
        assertNotSame(JxBrowserUtils.create().getBrowser().profile(),
                JxBrowserUtils.create(JxBrowserConfiguration.createDefault()).getBrowser().profile());

        // TestSupport.page writes UTF-8, so reading back "Straße" checks that the non-ASCII
        // character survives loading from a file.
        JxBrowser page = TestSupport.open("default", "encoding.html", "<p>Straße</p>");
        assertEquals("Straße", page.findElementByCssSelector("p").textContent());
        BufferedImage screenshot = page.getScreenshot();
        // The screenshot is 1920 by 1080, not the 800 by 600 a new stub Browser starts with, so
        // getScreenshot works at a size of its own.
        assertEquals(1920, screenshot.getWidth());
        assertEquals(1080, screenshot.getHeight());
    }

    @Test
    void updatesProxyOfEveryProfile() throws Exception {
        TestSupport.start();
        // The profile exists before the update, so this checks that the update reaches profiles
        // that were already created.
        Profile profile = JxBrowserUtils.create("proxied").getBrowser().profile();
        JxBrowserUtils.updateProxyConfiguration(new ProxyConfig(true, "proxy.test", 3128, true, "bob", "pw"));
        CustomProxyConfig config = (CustomProxyConfig) profile.proxy().config();
        // One host:port pair is written for each of the four schemes, separated by semicolons.
        assertEquals("http=proxy.test:3128;https=proxy.test:3128;ftp=proxy.test:3128;socks=proxy.test:3128",
                config.proxyRules());
        List<String> logins = new ArrayList<>();
        // This calls the AuthenticateCallback registered on the profile's network directly;
        // orElseThrow fails if the update registered none. The Action records whatever credentials
        // it is answered with.
        profile.network().get(AuthenticateCallback.class).orElseThrow().on(new AuthenticateCallback.Params(true),
                new AuthenticateCallback.Action((user, password) -> logins.add(user + ":" + password)));
        assertEquals(List.of("bob:pw"), logins);

        // NO_PROXY has its enabled flag false, which must switch the same profile back to a direct
        // connection.
        JxBrowserUtils.updateProxyConfiguration(TestSupport.NO_PROXY);
        assertInstanceOf(DirectProxyConfig.class, profile.proxy().config());
    }

    @Test
    void restartsAfterCrashAndShutsDown() throws Exception {
        TestSupport.start();
        JxBrowser browser = JxBrowserUtils.create();
        CompletableFuture<Integer> exitCode = new CompletableFuture<>();
        // The listener completes the future with the crash's exit code, and get below waits for it
        // for up to 10 seconds.
        JxBrowserUtils.addEngineCrashedListener(crashed -> exitCode.complete(crashed.exitCode()));
        // This Chromium debug URL makes the browser process crash.
        browser.load("chrome://inducebrowsercrashforrealz");
        assertEquals(139, exitCode.get(10, TimeUnit.SECONDS));
        // A browser that existed before the crash must be disposed by it.
        assertTrue(browser.isDisposed());

        // A new browser must load a page after the crash, which shows the engine is usable again.
        JxBrowser next = TestSupport.open("default", "after-crash.html", "<title>Alive</title>");
        assertEquals("Alive", next.getTitle());
        // Shutdown must also dispose browsers that are still open.
        JxBrowserUtils.shutdown();
        assertTrue(next.isDisposed());
    }

    @Test
    void decodesImagesAndLogsBrowserState() throws Exception {
        TestSupport.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 3 by 2 PNG, so the decoded width of 3 proves the round trip.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        BufferedImage image = JxBrowserUtils.fromBase64ToImagePNG(Base64.getEncoder().encodeToString(png.toByteArray()));
        assertEquals(3, image.getWidth());

        JxBrowser browser = TestSupport.open("default", "state.html", "<p>State</p>");
        List<Object[]> errors = new ArrayList<>();
        // Every Logger method call adds its argument array to errors and returns null. Below,
        // index 0 is the Marker, index 1 the format and index 2 the varargs array of values.
        org.slf4j.Logger logger = (org.slf4j.Logger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {org.slf4j.Logger.class}, (proxy, method, args) -> errors.add(args) ? null : null);
        JxBrowserUtils.logErrorBrowserStateSilently(browser, logger, "key", new IllegalStateException("boom"));
        // Only the first logged call is read here, and the null-exception case below appends the
        // second.
        Object[] logged = errors.get(0);
        Object[] values = (Object[]) logged[2];
        // The values come in this order: key, URL, page HTML as UTF-8 Base64, screenshot as PNG
        // Base64, and text containing the exception message.
        assertEquals("BROWSER_STATE", ((org.slf4j.Marker) logged[0]).getName());
        assertEquals("key", values[0]);
        assertEquals(browser.getURL(), values[1]);
        assertEquals(browser.getHtml(), new String(Base64.getDecoder().decode((String) values[2]), StandardCharsets.UTF_8));
        assertEquals(1920, JxBrowserUtils.fromBase64ToImagePNG((String) values[3]).getWidth());
        assertTrue(((String) values[4]).contains("boom"));

        // With a null exception the method does not throw; its second log call carries a
        // NullPointerException as its second argument.
        JxBrowserUtils.logErrorBrowserStateSilently(browser, logger, "key", null);
        assertInstanceOf(NullPointerException.class, errors.get(1)[1]);
    }
}
