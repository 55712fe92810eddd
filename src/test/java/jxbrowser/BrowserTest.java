/*
 * Drives the library against a live browser engine. The start step runs TestSupport once and opens
 * a shared list page. The element, timing and search tests read that page. Other tests make their
 * own browsers, some under named profiles such as "zoom", "cookies", "upload" and "network", and
 * write their pages through TestSupport.page. The search test moves the shared page's selection.
 * No other test reads the selection, so test order doesn't matter.
 */
package jxbrowser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.CreatePopupCallback;
import com.teamdev.jxbrowser.browser.callback.InjectJsCallback;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.cookie.Cookie;
import com.teamdev.jxbrowser.dom.Element;
import com.teamdev.jxbrowser.dom.Node;
import com.teamdev.jxbrowser.download.event.DownloadUpdated;
import com.teamdev.jxbrowser.navigation.LoadUrlParams;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.net.TextData;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import jxbrowser.callback.PDFExporterCallback;
import jxbrowser.impl.DownloadHandler;
import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserSearchParams;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.CannotFindElementException;

import org.jsoup.Jsoup;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BrowserTest {

    private static JxBrowser listPage;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.start();
        // Three li elements, two of them with class "f", then a paragraph with "apple" in three
        // cases. The find tests count against the list, and the search test walks the words.
        listPage = TestSupport.open("default", "find.html", "<ul id=\"fruit\"><li class=\"f\">Apple</li>"
                + "<li class=\"f\">Pear</li><li>Plum</li></ul><p>apple Apple APPLE</p>");
    }

    @Test
    void navigatesThroughHistory() throws Exception {
        JxBrowser browser = JxBrowserUtils.create();
        // A browser from create() starts blank, before anything is loaded.
        assertTrue(browser.isBlank());
        File first = TestSupport.page("first.html", "<title>First</title>");
        browser.loadFileBlocked(first);
        browser.loadBlocked(LoadUrlParams.newBuilder(TestSupport.page("second.html", "<title>Second</title>")
                .toURI().toString()).build());
        assertEquals("Second", browser.getTitle());
        assertTrue(browser.getURL().endsWith("/second.html"));
        // goBack doesn't block, so waitReady must come before the title is read.
        browser.goBack();
        browser.waitReady();
        assertEquals("First", browser.getTitle());
        // The history entry holds the file's URI form, not its bare path.
        assertEquals(first.toPath().toUri().toString(), browser.getCurrentNavigationEntry().url());
        // The second page stays in the forward history after going back.
        assertTrue(browser.canGoForward());
        browser.refreshBlocked();
        assertEquals("First", browser.getTitle());
        assertFalse(browser.isLoading());
    }

    @Test
    void refusedNavigationIsNotLoadedAndTimesOut() throws Exception {
        JxBrowser browser = TestSupport.open("default", "allowed.html", "<title>Allowed</title>");
        // Refuses any URL that contains "refused"; every other URL is accepted.
        browser.setNavigationUrlAcceptor(url -> !url.contains("refused"));
        String refused = TestSupport.page("refused.html", "<title>Refused</title>").getAbsolutePath();
        // The refused load never finishes, so loadBlocked gives up at its 500 timeout and rethrows
        // the TimeoutException wrapped in a RuntimeException.
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> browser.loadBlocked(refused, 500));
        assertInstanceOf(TimeoutException.class, thrown.getCause());
        // The refused navigation leaves the page that was already loaded in place.
        assertEquals("Allowed", browser.getTitle());
    }

    @Test
    void loadsHtmlThroughTheScheme() throws Exception {
        File file = TestSupport.page("base.html", "<title>Base</title>");
        JxBrowser browser = JxBrowserUtils.create();
        browser.loadFileBlocked(file);
        // The text outside the html element should vanish, and the charset argument should land in
        // the head.
        browser.loadHtmlBlocked("junk<html><head><title>Posted</title></head><body><p>x</p></body></html>junk",
                "windows-1251", 10_000);
        // The jxhtml address keeps the absolute path of the page that was loaded before it.
        assertEquals("jxhtml://" + file.getAbsolutePath(), browser.getURL());
        // Jsoup's child(0) counts elements only, so the charset must sit on the first element in
        // the head.
        assertEquals("windows-1251", Jsoup.parse(browser.getHtml()).head().child(0).attr("charset"));
        assertEquals("Posted", browser.getTitle());
        assertFalse(browser.getHtml().contains("junk"));

        browser.loadHtmlBlocked("<head><meta charset=\"utf-8\"></head><p>Ünïcode</p>", "utf-8");
        // When the markup already has a meta charset, the result still holds exactly one meta, so
        // none is added twice.
        assertEquals(1, Jsoup.parse(browser.getHtml()).select("meta").size());
        // Non-ASCII text survives the trip when utf-8 is given.
        assertEquals("Ünïcode", browser.findElementByCssSelector("p").textContent());
        browser.setHtmlBlocked("<p id=\"set\">Set</p>");
        assertTrue(browser.canFindElementById("set"));

        browser.loadHtmlBlocked("<head><!-- no element --></head><p>Comment</p>", "utf-8");
        // A head with only a comment still gets the charset element first, because comments are
        // not element children.
        assertEquals("utf-8", Jsoup.parse(browser.getHtml()).head().child(0).attr("charset"));
        UploadData form = () -> "<p id=\"form\">a=1</p>".getBytes();
        // The UploadData body becomes the page content of the jxhtml address.
        browser.loadBlocked(LoadUrlParams.newBuilder("jxhtml://form").uploadData(form).build(), 10_000);
        assertTrue(browser.canFindElementById("form"));
    }

    @Test
    void readsTheDocument() throws Exception {
        JxBrowser browser = TestSupport.open("default", "read.html", "<title>Read</title><p>Body text</p>");
        // The document element is an Optional, and orElseThrow fails the test if the page has
        // none.
        assertEquals(1, browser.getDocumentElement().orElseThrow().findElementsByTagName("p").size());
        assertTrue(browser.getDocument().isPresent());
        assertTrue(browser.getReadyDocument().documentElement().orElseThrow().textContent().contains("Body text"));
        Path saved = Path.of("target/test-pages/saved.html");
        // The page goes to the first path; the second path is a directory beside it.
        browser.saveHtml(saved, Path.of("target/test-pages/saved"));
        assertTrue(Files.readString(saved).contains("Body text"));
    }

    @Test
    void navigationHooksAndZoom() throws Exception {
        JxBrowser browser = JxBrowserUtils.create("zoom");
        AtomicInteger loaded = new AtomicInteger();
        // Counts every FrameLoadFinished event. A page with a single frame should produce exactly
        // one.
        browser.addNavigationEvent(FrameLoadFinished.class, event -> loaded.incrementAndGet());
        browser.addZoomLevelWhenContentLoaded(0.5);
        browser.loadFileBlocked(TestSupport.page("zoom.html", "<p>Zoom</p>"));
        assertEquals(1, loaded.get());
        // With 0.5 requested, the level read after loading is exactly -3.2.
        assertEquals(-3.2, browser.getBrowser().zoom().level().value());
        browser.zoomIn();
        // One zoomIn raises the level by 1.0, from -3.2 to -2.2. The 1e-9 tolerance absorbs
        // floating-point error in the sum.
        assertEquals(-2.2, browser.getBrowser().zoom().level().value(), 1e-9);
        browser.zoomOut();
        browser.zoomOut();
        // Two zoomOut calls lower it by 2.0: from -2.2 to -4.2.
        assertEquals(-4.2, browser.getBrowser().zoom().level().value(), 1e-9);
    }


    @Test
    void findsElements() throws Exception {
        // Matches come back in document order: Apple, Pear, Plum.
        assertEquals(List.of("Apple", "Pear", "Plum"), listPage.findElementsByCssSelector("li").stream()
                .map(Element::textContent).collect(Collectors.toList()));
        // The second argument is a wait. All three li already exist, so it returns at once.
        assertEquals(3, listPage.findElementsByCssSelector("li", 1).size());
        // The single-element finders return the first match in document order: Apple, the first li
        // with class f.
        assertEquals("Apple", listPage.findElementByCssSelector("li.f").textContent());
        assertEquals(3, listPage.findElementById("fruit").findElementsByTagName("li").size());
        assertEquals("Apple", listPage.findElementByClassName("f").textContent());
        assertEquals(2, listPage.findElementsByClassName("f").size());
        assertEquals(3, listPage.findElementsByTagName("li").size());
        Node byText = listPage.findElementByText("Plum");
        assertEquals("Plum", byText.textContent());
        List<String> seen = new ArrayList<>();
        listPage.findElementByCssSelector("li", element -> seen.add(element.textContent()));
        listPage.findElementById("fruit", element -> seen.add("ul"));
        listPage.findElementByClassName("f", element -> seen.add("class"));
        // The entries arrive in call order, so each consumer has run by the time its find call
        // returns.
        assertEquals(List.of("Apple", "ul", "class"), seen);
        assertTrue(listPage.canFindElementByCSS("ul > li"));
        assertFalse(listPage.canFindElementById("none"));
        Element root = listPage.getDocumentElement().orElseThrow();
        // findElement takes a root supplier and a lookup that returns an Optional. skip(1) picks
        // the second li, Pear.
        assertEquals("Pear", JxBrowser.findElement(() -> root, e -> e.findElementById("fruit")
                .flatMap(ul -> ul.findElementsByTagName("li").stream().skip(1).findFirst())).textContent());
        assertEquals(2, JxBrowser.findElements(() -> root, e -> e.findElementsByClassName("f")).size());
    }

    @Test
    void missesWaitTheSecondsAsked() throws Exception {
        long start = System.nanoTime();
        // The selector never matches, so the whole two-second wait runs before the exception.
        CannotFindElementException thrown = assertThrows(CannotFindElementException.class,
                () -> listPage.findElementByCssSelector("#missing", 2));
        // nanoTime is in nanoseconds, so dividing by 1_000_000 gives milliseconds.
        long millis = (System.nanoTime() - start) / 1_000_000;
        // The window from 1900 to 3000 ms allows for timer slack around the two seconds asked.
        assertTrue(millis >= 1900 && millis < 3000, "waited " + millis + " ms");
        assertEquals("#missing", thrown.getMessage());
        // The silent variants return empty results instead of throwing, for a single element and
        // for a list alike.
        assertTrue(listPage.findElementByCssSelectorWithSilent("#missing", 1).isEmpty());
        assertTrue(listPage.findElementsByCssSelectorWithSilent("#missing", 1).isEmpty());
    }

    @Test
    void searchMovesTheSelection() {
        JxBrowserSearchParams anyCase = new JxBrowserSearchParams("apple", false);
        // Case-insensitive matches in document order: the li "Apple", then the paragraph's
        // "apple", "Apple" and "APPLE".
        listPage.findNext(anyCase);
        assertEquals("Apple", listPage.getSelectedHtml());
        listPage.findNext(anyCase);
        // The second findNext moves to the paragraph's lowercase "apple".
        assertEquals("apple", listPage.getSelectedHtml());
        listPage.findPrevious(anyCase);
        // findPrevious steps back to the li "Apple".
        assertEquals("Apple", listPage.getSelectedHtml());
        listPage.findNext(new JxBrowserSearchParams("APPLE", true));
        // With case matching, only the uppercase word in the paragraph matches.
        assertEquals("APPLE", listPage.getSelectedHtml());
    }


    @Test
    void runsJavaScript() throws Exception {
        JxBrowser browser = TestSupport.open("default", "script.html", "<script>var fromPage = 'page';</script>");
        // JavaScript numbers come back as Double, so 6*7 is 42.0.
        assertEquals(Optional.of(42.0), browser.executeJavaScriptAndReturnValue("6*7"));
        browser.executeJavaScript("var counter = 5");
        // Variables from an earlier executeJavaScript call persist in the page. The static
        // overload works on the raw Browser.
        assertEquals(Optional.of(6.0), JxBrowser.executeJavaScriptAndReturnValue(browser.getBrowser(), "counter + 1"));
        List<Object> values = new ArrayList<>();
        browser.executeJavaScriptAndReturnValue("fromPage", values::add);
        browser.executeJavaScriptAndReturnValue("1 > 2", values::add);
        // The consumer form passes a string and a boolean through as Java String and Boolean.
        assertEquals(Arrays.asList("page", false), values);
        long start = System.nanoTime();
        browser.waitJavascriptReady(100, 1000);
        // On a page that is already loaded, the wait must return in under 0.9 s (900_000_000 ns).
        assertTrue(System.nanoTime() - start < 900_000_000L);
    }

    @Test
    void screenshotAndPdf() throws Exception {
        JxBrowser browser = TestSupport.open("default", "print.html",
                "<h1 style=\"color:red\">Printed</h1>" + "<p>line</p>".repeat(200));
        BufferedImage before = browser.getScreenshot();
        assertTrue(hasRed(before));
        browser.scrollToEnd();
        // Scrolling to the end moves the red heading out of the captured area.
        assertFalse(hasRed(browser.getScreenshot()));
        browser.setSize(300, 200);
        // The screenshot follows the new view size: 200 pixels high.
        assertEquals(200, browser.getScreenshot().getHeight());

        File pdf = new File("target/test-pages/print.pdf");
        // Deleting first keeps a PDF from an earlier run from passing the check.
        Files.deleteIfExists(pdf.toPath());
        CountDownLatch printed = new CountDownLatch(1);
        browser.addPDFExporterCallbackAndPrint(new PDFExporterCallback(pdf, printed));
        browser.print();
        assertTrue(printed.await(10, TimeUnit.SECONDS));
        // Every PDF file starts with the four bytes "%PDF".
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));
    }

    /**
     * Looks for a pixel exactly equal to opaque red in ARGB, 0xFFFF0000. Blended edge pixels don't
     * match, but a solid red glyph interior does.
     */
    private static boolean hasRed(BufferedImage image) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == 0xFFFF0000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void pageCallbacks() throws Exception {
        // On this page's load, `injected` is not yet defined. The script listener set below
        // defines it before page scripts run.
        JxBrowser browser = TestSupport.open("default", "callbacks.html", "<script>var result = injected;</script>");
        List<String> messages = new ArrayList<>();
        browser.setAlertCallback((params, action) -> {
            messages.add(params.message());
            action.ok();
        });
        browser.setConfirmCallback((params, action) -> action.ok());
        browser.executeJavaScript("alert('hello')");
        assertEquals(List.of("hello"), messages);
        assertEquals(Optional.of(true), browser.executeJavaScriptAndReturnValue("confirm('sure?')"));
        browser.setConfirmCallback((params, action) -> action.cancel());
        // The confirm callback decides the return value of confirm(): ok gives true, cancel gives
        // false.
        assertEquals(Optional.of(false), browser.executeJavaScriptAndReturnValue("confirm('sure?')"));

        browser.setScriptContextListener(params -> {
            // Runs before the page's own script, so `result` picks up the injected value after the
            // refresh.
            params.frame().executeJavaScript("var injected = 'before page'");
            return InjectJsCallback.Response.proceed();
        });
        browser.refreshBlocked();
        assertEquals(Optional.of("before page"), browser.executeJavaScriptAndReturnValue("result"));

        CompletableFuture<Browser> popup = new CompletableFuture<>();
        CompletableFuture<OpenPopupCallback.Response> opened = new CompletableFuture<>();
        browser.setPopupHandler(new JxBrowser.SelfLoadPopupHandler() {
            @Override
            public OpenPopupCallback.Response on(OpenPopupCallback.Params params) {
                popup.complete(params.popupBrowser());
                // Delegates to SelfLoadPopupHandler and keeps both its response and the popup
                // browser, so the test can wait on the popup.
                opened.complete(super.on(params));
                return opened.join();
            }
        });
        // The file must exist before window.open. Its relative name resolves against the directory
        // of callbacks.html.
        TestSupport.page("popup.html", "<title>Popup</title>");
        browser.executeJavaScript("window.open('popup.html')");
        // Wraps the engine's popup browser so its load can be waited on like any other page.
        JxBrowser popupBrowser = new JxBrowser(popup.get(5, TimeUnit.SECONDS));
        popupBrowser.waitReady();
        assertEquals("Popup", popupBrowser.getTitle());
        assertNotNull(opened.get(5, TimeUnit.SECONDS));
        // A handler that returns null. getPopupHandler must then hand back this same instance.
        CreatePopupCallback suppress = params -> null;
        browser.setPopupHandler(suppress);
        assertSame(suppress, browser.getPopupHandler().orElseThrow());

        browser.addBrowserCallback(InjectJsCallback.class, params -> null);
        browser.removeBrowserCallback(InjectJsCallback.class);
        // After removal, no InjectJsCallback is left registered on the engine browser.
        assertTrue(browser.getBrowser().get(InjectJsCallback.class).isEmpty());
    }

    @Test
    void browserState() throws Exception {
        JxBrowser browser = TestSupport.open("default", "state.html", "<body><p>Body</p></body>");
        String defaultAgent = browser.getBrowser().userAgent();
        browser.setUserAgent("Agent/1.0");
        assertEquals("Agent/1.0", browser.getBrowser().userAgent());
        browser.setUserAgent("");
        // An empty string restores the engine's default user agent.
        assertEquals(defaultAgent, browser.getBrowser().userAgent());
        browser.setUserAgent("Agent/1.0");
        browser.setUserAgent(defaultAgent);
        assertEquals(defaultAgent, browser.getBrowser().userAgent());
        browser.setAudioMuted(true);
        assertTrue(browser.getBrowser().audio().isMuted());
        // Point (5, 5) falls inside the body's paragraph, so the node found there reads "Body".
        assertEquals("Body", browser.consumeNodeAtPoint(5, 5).orElseThrow().node().orElseThrow().textContent());

        // Needs two counts: one from the render listener, driven by the crash page, and one from
        // the dispose listener.
        CountDownLatch ended = new CountDownLatch(2);
        browser.addRenderListener(event -> ended.countDown());
        browser.addDisposeListener(event -> ended.countDown());
        // Loading this address makes the engine's renderer crash.
        browser.load("chrome://crash");
        browser.waitReady();
        browser.dispose();
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertTrue(browser.isDisposed());
    }


    @Test
    void cookiesCacheAndProxy() {
        JxBrowser browser = JxBrowserUtils.create("cookies");
        browser.getCookieStorage().set(Cookie.newBuilder("old.test").name("old").value("1").build());
        // setNewCookies replaces the whole store: the "old" cookie goes, and only "a" remains.
        browser.setNewCookies(List.of(Cookie.newBuilder("new.test").name("a").value("2").build()));
        List<Cookie> cookies = browser.getCookieStorage().cookies();
        assertEquals(1, cookies.size());
        assertEquals("a", cookies.get(0).name());
        browser.clearCache();
        // The cache storage is the same object as the profile's HTTP cache.
        assertSame(browser.getBrowser().profile().httpCache(), browser.getCacheStorage());
        browser.configProxy("proxy.test:3128", "localhost");
        // The proxy rules come back exactly as given in the first argument.
        assertEquals("proxy.test:3128", ((CustomProxyConfig) browser.getBrowser().profile().proxy().config()).proxyRules());
        // Resetting switches the profile to a direct connection.
        browser.resetProxy();
        assertInstanceOf(DirectProxyConfig.class, browser.getBrowser().profile().proxy().config());
    }

    @Test
    void multicastUploadCallbacksSeePostedHtml() throws Exception {
        JxBrowser browser = JxBrowserUtils.create("upload");
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        BeforeSendUploadDataCallback one = params -> record(first, params);
        BeforeSendUploadDataCallback two = params -> record(second, params);
        browser.addMulticastBeforeSendUploadDataCallback(one);
        browser.addMulticastBeforeSendUploadDataCallback(two);
        // setHtmlBlocked sends the HTML as upload data, which is why both callbacks see "one".
        browser.setHtmlBlocked("<p>one</p>");
        // Once removed, `one` misses the next post. That leaves first with 1 entry and second with
        // 2.
        browser.removeMulticastBeforeSendUploadDataCallback(one);
        browser.setHtmlBlocked("<p>two</p>");
        assertEquals(1, first.size());
        assertTrue(first.get(0).contains("one"));
        assertEquals(2, second.size());
        assertTrue(second.get(1).contains("two"));
        assertEquals("two", browser.findElementByCssSelector("p").textContent());

        BeforeSendUploadDataCallback.Response decision = BeforeSendUploadDataCallback.Response.proceed();
        // `two` is still registered when this callback is added.
        browser.addMulticastBeforeSendUploadDataCallback(params -> decision);
        BeforeSendUploadDataCallback profileCallback = browser.getBrowser().profile().network()
                .get(BeforeSendUploadDataCallback.class).orElseThrow();
        // The profile holds one composite callback. For these params, the test expects back the
        // very response object the newest callback returns.
        assertSame(decision, profileCallback.on(new BeforeSendUploadDataCallback.Params(TextData.of("x"))));
    }

    private static BeforeSendUploadDataCallback.Response record(List<String> seen, BeforeSendUploadDataCallback.Params params) {
        // Decodes the upload bytes with the platform default charset. Returning proceed lets each
        // post go through.
        seen.add(new String(params.uploadData().bytes()));
        return BeforeSendUploadDataCallback.Response.proceed();
    }

    @Test
    void networkCallbacksAndEvents() throws Exception {
        JxBrowser browser = JxBrowserUtils.create("network");
        List<byte[]> received = new ArrayList<>();
        browser.addResponseBytesReceivedEvent(event -> received.add(event.data()));
        File page = TestSupport.page("bytes.html", "<p>bytes</p>");
        browser.loadFileBlocked(page);
        // The first chunk received holds the whole small file, byte for byte.
        assertArrayEquals(Files.readAllBytes(page.toPath()), received.get(0));

        BeforeSendUploadDataCallback upload = params -> BeforeSendUploadDataCallback.Response.proceed();
        browser.setBeforeSendUploadDataCallback(upload);
        // The remove call hands back the callback that was set.
        assertSame(upload, browser.removeBeforeSendUploadDataCallback());
    }

    @Test
    void downloadsToTheHandlersFile() throws Exception {
        // TestSupport.page writes this text into a file that is served as a download, not as a
        // page.
        File source = TestSupport.page("data.bin", "binary content");
        File target = new File("target/test-pages/downloaded.bin");
        Files.deleteIfExists(target.toPath());
        AtomicInteger updates = new AtomicInteger();
        CountDownLatch complete = new CountDownLatch(1);
        JxBrowser browser = JxBrowserUtils.create();
        // The handler's destination file is where the download is written.
        browser.setDownloadHandler(new DownloadHandler() {
            @Override
            public void downloadUpdate(DownloadUpdated event) {
                updates.incrementAndGet();
            }

            @Override
            public void downloadComplete() {
                complete.countDown();
            }

            @Override
            public File getDestinationFile() {
                return target;
            }
        });
        // loadFile doesn't block, so the completion latch is what waits for the download.
        browser.loadFile(source);
        assertTrue(complete.await(10, TimeUnit.SECONDS));
        // At least one progress update must arrive before completion.
        assertTrue(updates.get() > 0);
        assertEquals("binary content", Files.readString(target.toPath()));
    }
}
