package jxbrowser.impl;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.SavePageType;
import com.teamdev.jxbrowser.browser.callback.AlertCallback;
import com.teamdev.jxbrowser.browser.callback.BrowserAsyncCallback;
import com.teamdev.jxbrowser.browser.callback.BrowserSyncCallback;
import com.teamdev.jxbrowser.browser.callback.ConfirmCallback;
import com.teamdev.jxbrowser.browser.callback.CreatePopupCallback;
import com.teamdev.jxbrowser.browser.callback.InjectJsCallback;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.callback.PrintCallback;
import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.browser.callback.input.MoveMouseWheelCallback;
import com.teamdev.jxbrowser.browser.callback.input.PressKeyCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.event.RenderProcessTerminated;
import com.teamdev.jxbrowser.browser.event.StatusChanged;
import com.teamdev.jxbrowser.cache.HttpCache;
import com.teamdev.jxbrowser.cookie.Cookie;
import com.teamdev.jxbrowser.cookie.CookieStore;
import com.teamdev.jxbrowser.deps.org.checkerframework.checker.nullness.qual.Nullable;
import com.teamdev.jxbrowser.dom.Document;
import com.teamdev.jxbrowser.dom.Element;
import com.teamdev.jxbrowser.dom.Node;
import com.teamdev.jxbrowser.dom.PointInspection;
import com.teamdev.jxbrowser.dom.SearchContext;
import com.teamdev.jxbrowser.dom.XPathResultType;
import com.teamdev.jxbrowser.dom.event.internal.rpc.EventType;
import com.teamdev.jxbrowser.download.event.DownloadFinished;
import com.teamdev.jxbrowser.download.event.DownloadUpdated;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.frame.EditorCommand;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.LoadUrlParams;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.navigation.NavigationEntry;
import com.teamdev.jxbrowser.navigation.callback.NavigationCallback;
import com.teamdev.jxbrowser.navigation.callback.StartNavigationCallback;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFailed;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.navigation.event.LoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationEvent;
import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.TextData;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.callback.CanGetCookiesCallback;
import com.teamdev.jxbrowser.net.callback.NetworkCallback;
import com.teamdev.jxbrowser.net.event.NetworkEvent;
import com.teamdev.jxbrowser.net.event.ResponseBytesReceived;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.view.swing.graphics.BitmapImage;
import com.teamdev.jxbrowser.zoom.ZoomLevel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import jxbrowser.api.BrowserSearch;
import jxbrowser.api.NavigationUrlAcceptor;
import jxbrowser.callback.PDFExporterCallback;
import jxbrowser.callback.network.BeforeSendUploadDataCompositeCallbackDelegate;
import jxbrowser.util.CannotFindElementException;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxBrowser {
    private static final Logger logger = LoggerFactory.getLogger(JxBrowser.class);

    public static final int JS_TIMEOUT_MILLIS = 10_000;
    public static final long JS_READY_REPEAT_CHECK_TIMEOUT_MILLIS = 3_000;

    public static int javaScriptReadyCount;

    private static final String[] strings;

    private final Browser browser;
    private final BrowserSearch search;
    private final String defaultUserAgent;

    public JxBrowser(Browser browser) {
        this.browser = browser;

        defaultUserAgent = browser.userAgent();
        search = new JxBrowserSearch(browser);

        browser.set(ConfirmCallback.class, (params, action) -> {
        });
        browser.set(CreatePopupCallback.class, params -> CreatePopupCallback.Response.create());
        browser.set(StartDownloadCallback.class, (params, action) -> {
        });
        browser.set(PrintCallback.class, (params, action) -> {
        });
    }

    public Browser getBrowser() {
        return browser;
    }

    public void clearCache() {
        browser.profile().httpCache().clear().join();
    }

    public <T extends BrowserSyncCallback> void addBrowserCallback(Class<T> callbackClass, T callback) {
        browser.set(callbackClass, callback);
    }

    public <T extends BrowserSyncCallback> void removeBrowserCallback(Class<T> callbackClass) {
        browser.remove(callbackClass);
    }

    public <T extends BrowserAsyncCallback> T setBrowserAsyncCallback(Class<T> callbackClass, T callback) {
        return browser.set(callbackClass, callback);
    }

    public <T extends BrowserAsyncCallback> T removeBrowserAsyncCallback(Class<T> callbackClass) {
        return browser.remove(callbackClass);
    }

    public void load(@NotNull String url) {
        browser.navigation().loadUrl(url);
    }

    public void loadBlocked(@NotNull String url) throws InterruptedException {
        loadBlocked(url, 60000);
    }

    public void loadBlocked(@NotNull String url, long waitUntilMs) throws InterruptedException {
        runAndWaitForLoad(() -> load(url), waitUntilMs);
    }

    public void loadFile(@NotNull File file) {
        browser.navigation().loadUrl(file.getAbsolutePath());
    }

    public void loadFileBlocked(@NotNull File file) throws InterruptedException {
        loadFileBlocked(file, 60000);
    }

    public void loadFileBlocked(@NotNull File file, long waitUntilMs) throws InterruptedException {
        runAndWaitForLoad(() -> loadFile(file), waitUntilMs);
    }

    public void load(@NotNull LoadUrlParams params) {
        browser.navigation().loadUrl(params);
    }

    public void loadBlocked(@NotNull LoadUrlParams params) throws InterruptedException {
        loadBlocked(params, 60000);
    }

    public void loadBlocked(@NotNull LoadUrlParams params, long waitUntilMs) throws InterruptedException {
        runAndWaitForLoad(() -> load(params), waitUntilMs);
    }

    /**
     * Load String as HTML document using given charset.
     * If the head of the document has no matching element,
     * an element carrying the charset is added as its first child.
     *
     * @param html html document as string
     * @param charset charset that will be used for encoding the given HTML document
     */
    public void loadHtml(@NotNull String html, @NotNull String charset) {
        String encodedHtml = addCharsetMeta(html, charset);

        setHtml(encodedHtml, getCurrentLocation());
    }

    /**
     * Load String as HTML document without url set for current window.
     *
     * @param html html document as string
     * @param charset charset that will be used for encoding the given HTML document
     */
    public void loadHtmlWithoutUrl(@NotNull String html, @NotNull String charset) {
        String encodedHtml = addCharsetMeta(html, charset);

        setHtmlWithoutUrl(encodedHtml);
    }

    private String addCharsetMeta(@NotNull String html, @NotNull String charset) {
        org.jsoup.nodes.Document doc = parseHtml(html, charset);
        org.jsoup.nodes.Element head = doc.head();

        org.jsoup.nodes.Element metaCharset = head.selectFirst(strings[14]);
        if (metaCharset == null) {
            org.jsoup.nodes.Element charsetMeta = new org.jsoup.nodes.Element(strings[2]);
            charsetMeta.attr(strings[8], charset);

            if (head.childrenSize() == 0) {
                charsetMeta.appendTo(head);
            } else {
                head.child(0).before(charsetMeta);
            }
        }

        return doc.outerHtml();
    }

    /**
     * Load given HTML document on the page
     * without setting baseUrl of this document to current url of page
     *
     * @param html html page data as string
     */
    public void loadHtmlBlocked(@NotNull String html, @NotNull String charset) throws InterruptedException {
        runAndWaitForLoad(() -> loadHtmlWithoutUrl(html, charset), 60000);
    }

    /**
     * Load given HTML document on the page
     * with setting baseUrl of this document to current url of page
     *
     * @param html html page data as string
     */
    public void loadHtmlBlocked(@NotNull String html, @NotNull String charset, long waitUntilMs)
            throws InterruptedException {
        runAndWaitForLoad(() -> loadHtml(html, charset), waitUntilMs);
    }

    /**
     * Doesn't guarantee to wait for Document Ready state in JavaScript.
     */
    public void waitReady() throws InterruptedException {
        waitWhileLoading(browser, 60000);
    }

    public String getHtml() {
        MemoizationConsumer<String> consumer = new MemoizationConsumer<>();
        browser.mainFrame().ifPresent(f -> consumer.accept(f.html()));
        return consumer.getValue().get();
    }

    public void setHtml(String html) {
        setHtml(html, null);
    }

    public void setHtml(String html, @Nullable String location) {

        String baseUrl;
        if (location == null) {
            baseUrl = location;
        } else {
            baseUrl = location.substring(location.indexOf(strings[6]) + 3);
        }

        TextData content = TextData.of(html);
        LoadUrlParams params = LoadUrlParams
                .newBuilder(strings[16] + baseUrl)
                .uploadData(content)
                .addExtraHeader(HttpHeader.of(strings[9], strings[11]))
                .build();
        browser.navigation().loadUrl(params);
    }

    public void setHtmlWithoutUrl(String html) {

        TextData content = TextData.of(html);
        LoadUrlParams params = LoadUrlParams
                .newBuilder(strings[7])
                .uploadData(content)
                .addExtraHeader(HttpHeader.of(strings[13], strings[0]))
                .build();
        load(params);
    }

    public void setHtmlBlocked(String html) throws InterruptedException {
        runAndWaitReady(() -> setHtml(html));
    }

    public void saveHtml(Path file, Path resourceDir) {
        browser.saveWebPage(file, resourceDir, SavePageType.ONLY_HTML);
    }

    public void setDownloadHandler(DownloadHandler downloadHandler) {
        browser.set(StartDownloadCallback.class, (params, action) -> {
            params.download().on(DownloadUpdated.class, downloadHandler::downloadUpdate);
            params.download().on(DownloadFinished.class, event -> downloadHandler.downloadComplete());
            action.download(downloadHandler.getDestinationFile().toPath());
        });
    }

    public void executeCommand(EditorCommand command) {
        browser.mainFrame().ifPresent(frame -> frame.execute(command));

    }

    public void setSize(int width, int height) {
        browser.resize(width, height);
    }

    public void setAudioMuted(boolean mute) {
        if (mute) {
            browser.audio().mute();
        } else {
            browser.audio().unmute();
        }
    }

    public void stop() {
        browser.navigation().stop();
    }

    public void refresh() {
        browser.navigation().reload();
    }

    public void refreshBlocked() throws InterruptedException {
        runAndWaitReady(this::refresh);
    }

    public String getCurrentLocation() {
        return browser.url();
    }

    public boolean canGoBack() {
        return browser.navigation().canGoBack();
    }

    public void goBack() {
        browser.navigation().goBack();
    }

    public boolean canGoForward() {
        return browser.navigation().canGoForward();
    }

    public void goForward() {
        browser.navigation().goForward();
    }

    public void zoomIn() {
        browser.zoom().in();
    }

    public void zoomOut() {
        browser.zoom().out();
    }

    public void executeJavaScript(final String script) {
        browser.mainFrame().ifPresent(f -> f.executeJavaScript(script));
    }

    public <V> void executeJavaScriptAndReturnValue(String script, Consumer<V> consumer) {
        browser.mainFrame()
                .ifPresent(frame ->
                        consumer.accept((V) frame
                                .executeJavaScript(script)));
    }

    public <V> Optional<V> executeJavaScriptAndReturnValue(String script) {
        return executeJavaScriptAndReturnValue(browser, script);
    }

    public static <V> Optional<V> executeJavaScriptAndReturnValue(Browser browser, String script) {
        Optional<V> result = Optional.empty();
        Optional<Frame> frameOpt = browser.mainFrame();
        if (frameOpt.isPresent()) {
            result = Optional.ofNullable(frameOpt.get().executeJavaScript(script));
        }
        return result;
    }

    public String getSelectedHtml() {
        return browser.mainFrame().map(Frame::selectionAsHtml).orElse("");
    }

    public Optional<Document> getDocument() {
        return getMainDocument(browser);
    }

    public Optional<Element> getDocumentElement() {
        MemoizationConsumer<Element> memoization = new MemoizationConsumer<>();

        getDocument()
                .flatMap(Document::documentElement)
                .ifPresent(memoization);
        return memoization.getValue();
    }

    public Document getReadyDocument() throws InterruptedException {
        return awaitReadyDocument(browser);
    }

    public boolean canFindElementByCSS(final String selector) throws InterruptedException {
        Document doc = getReadyDocument();
        boolean result = doc.documentElement().isPresent();
        if (result) {
            Element htmlElement = doc.documentElement().get();
            Optional<Element> target = htmlElement.findElementByCssSelector(selector);
            result = target.isPresent();
        }
        return result;
    }

    public boolean canFindElementById(final String id) throws InterruptedException {
        Document doc = getReadyDocument();
        boolean result = doc.documentElement().isPresent();
        if (result) {
            Element htmlElement = doc.documentElement().get();
            Optional<Element> target = htmlElement.findElementById(id);
            result = target.isPresent();
        }
        return result;
    }

    private static Optional<Document> getMainDocument(Browser browser) {
        if (browser.mainFrame().isPresent()) {
            return browser.mainFrame().get().document();
        }

        return Optional.empty();
    }

    private static Document awaitReadyDocument(Browser browser) throws InterruptedException {
        int timeout = 600;
        while (true) {
            Optional<Document> documentOptional = getMainDocument(browser);
            if (documentOptional.isPresent() && documentOptional.get().documentElement().isPresent()) {
                return documentOptional.get();
            }
            if (timeout-- < 0) {
                throw new RuntimeException(new TimeoutException());
            }
            Thread.sleep(100);
        }
    }

    public void dispose() {
        try {
            if (!browser.isClosed()) {
                browser.navigation().stop();
                browser.close();
            }
        } catch (IllegalStateException e) {
            logger.error("", e);
        }
    }

    public BufferedImage getScreenshot() {
        return BitmapImage.toToolkit(browser.bitmap());
    }

    public CookieStore getCookieStorage() {
        return browser.profile().cookieStore();
    }

    public void setNewCookies(List<Cookie> cookies) {
        if (Objects.nonNull(cookies)) {
            browser.profile().cookieStore().deleteAll();
            cookies.forEach(c -> browser.profile().cookieStore().set(c));
        }
    }

    public void configProxy(String host, String port) {
        CustomProxyConfig proxyConfig = CustomProxyConfig.newInstance(host, port);
        browser.profile().proxy().config(proxyConfig);
    }

    public void resetProxy() {
        DirectProxyConfig config = DirectProxyConfig.newInstance();
        browser.profile().proxy().config(config);
    }

    public HttpCache getCacheStorage() {
        return browser.profile().httpCache();
    }

    public BrowserSearch getSearch() {
        return search;
    }

    public void findPrevious(JxBrowserSearchParams params) {
        search.findPrevious(params);
    }

    public void findNext(JxBrowserSearchParams params) {
        search.findNext(params);
    }

    public <T extends NetworkCallback> void addNetworkCallback(Class<T> clazz, T callback) {
        browser.profile().network().set(clazz, callback);
    }

    public void setNavigationUrlAcceptor(NavigationUrlAcceptor acceptor) {
        browser.navigation().set(StartNavigationCallback.class, new NavigationUrlFilter(acceptor));
    }

    public void setPressKeyCallback(PressKeyCallback callback) {
        browser.set(PressKeyCallback.class, callback);
    }

    public void setMouseWheelCallBack(MoveMouseWheelCallback callback) {
        browser.set(MoveMouseWheelCallback.class, callback);
    }

    public Optional<CreatePopupCallback> getPopupHandler() {
        return browser.get(CreatePopupCallback.class);
    }

    public void setPopupHandler(CreatePopupCallback callback) {
        browser.set(CreatePopupCallback.class, callback);
    }

    public void setPopupHandler(LiveCycleOpenPopupCallback callback) {
        browser.set(CreatePopupCallback.class, (params) -> {
            callback.setCreatePopupCallbackParams(params);
            return CreatePopupCallback.Response.create();
        });
        browser.set(OpenPopupCallback.class, callback);
    }

    public <T extends NavigationEvent> Subscription addNavigationEvent(
            Class<T> eventClass, Consumer<? super T> consumer) {
        return browser.navigation().on(eventClass, consumer::accept);
    }

    public <T extends NavigationCallback> void addNavigationCallback(Class<T> clazz, T callback) {
        browser.navigation().set(clazz, callback);
    }

    public <T extends NavigationCallback> void removeNavigationProcessing(Class<T> clazz) {
        browser.navigation().remove(clazz);
    }

    public Subscription addStatusListener(Consumer<StatusChanged> statusConsumer) {
        return browser.on(StatusChanged.class, statusConsumer::accept);
    }

    public AlertCallback setAlertCallback(AlertCallback callback) {
        return browser.set(AlertCallback.class, callback);
    }

    public ConfirmCallback setConfirmCallback(ConfirmCallback callback) {
        return browser.set(ConfirmCallback.class, callback);
    }

    public void setScriptContextListener(InjectJsCallback injectJsCallback) {
        browser.set(InjectJsCallback.class, injectJsCallback);
    }

    public void addZoomLevelWhenContentLoaded(double zoom) {
        addNavigationEvent(FrameLoadFinished.class, new ZoomOnFrameLoad(zoom));
    }

    public void setContextMenuHandler(ShowContextMenuCallback contextMenuHandler) {
        browser.set(ShowContextMenuCallback.class, contextMenuHandler);
    }

    public void addDisposeListener(Consumer<BrowserClosed> listener) {
        browser.on(BrowserClosed.class, listener::accept);
    }

    public Subscription addRenderListener(Consumer<RenderProcessTerminated> listener) {
        return browser.on(RenderProcessTerminated.class, listener::accept);
    }

    public boolean isDisposed() {
        return browser.isClosed();
    }

    public boolean isLoading() {
        return browser.navigation().isLoading();
    }

    public NavigationEntry getCurrentNavigationEntry() {
        return browser.navigation().entryAtIndex(browser.navigation().currentEntryIndex());
    }

    public void consumeNodeAtPoint(int x, int y, Consumer<PointInspection> consumer) {
        browser.mainFrame()
                .ifPresent(frame -> consumer.accept(frame.inspect(x, y)));
    }

    public Optional<PointInspection> consumeNodeAtPoint(int x, int y) {
        MemoizationConsumer<PointInspection> memoization = new MemoizationConsumer<>();

        browser.mainFrame()
                .ifPresent(frame -> memoization.accept(frame.inspect(x, y)));

        return memoization.getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JxBrowser)) {
            return false;
        }

        JxBrowser that = (JxBrowser) other;

        return this.browser.equals(that.browser);
    }

    @Override
    public int hashCode() {
        return browser.hashCode();
    }

    public Node findElementByText(String text)
            throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(),
                    element -> byText(element, text))
                    .orElseThrow(() -> new CannotFindElementException(text));
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(
                    strings[5] + text, e);
        }
    }

    public static Optional<Node> byText(Node base, String text) {
        String xpath = strings[3] + text + strings[12];
        return base.evaluate(xpath, XPathResultType.FIRST_ORDERED_NODE).asSingleNode();
    }

    public static <S extends SearchContext> List<Element> findElements(Supplier<S> baseElement,
            Function<S, List<Element>> getter) throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(Optional.ofNullable(baseElement.get()), getter);
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(strings[1]
                    + e);
        }
    }

    public static <S extends SearchContext> Element findElement(Supplier<S> baseElement,
            Function<S, Optional<Element>> getter) throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(Optional.ofNullable(baseElement.get()), getter).get();
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(strings[15] + e);
        }
    }

    public Element findElementByCssSelector(String query)
            throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementByCssSelector(query))
                    .orElseThrow(() -> new CannotFindElementException(query));
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public Element findElementByCssSelector(String query, int timeOutSeconds)
            throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementByCssSelector(query), timeOutSeconds * 4)
                    .orElseThrow(() -> new CannotFindElementException(query));
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public void findElementByCssSelector(String query, Consumer<Element> consumer)
            throws CannotFindElementException, InterruptedException {
        try {
            awaitResult(getDocumentElement(), element ->
                    element.findElementByCssSelector(query))
                    .ifPresent(consumer);
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public List<Element> findElementsByCssSelector(String query)
            throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementsByCssSelector(query));
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public List<Element> findElementsByCssSelector(String query, int timeOutSeconds)
            throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementsByCssSelector(query), timeOutSeconds * 4);
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public Element findElementByClassName(String query) throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementByClassName(query)).get();
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public void findElementByClassName(String query, Consumer<Element> consumer)
            throws CannotFindElementException, InterruptedException {
        try {
            awaitResult(getDocumentElement(), element ->
                    element.findElementByClassName(query))
                    .ifPresent(consumer);
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public List<Element> findElementsByClassName(String query) throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementsByClassName(query));
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public List<Element> findElementsByTagName(final String query)
            throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element -> element.findElementsByTagName(query));
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public Element findElementById(final String query)
            throws CannotFindElementException, InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementById(query))
                    .orElseThrow(() -> new CannotFindElementException(query));
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public void findElementById(String query, Consumer<Element> consumer)
            throws CannotFindElementException, InterruptedException {
        try {
            awaitResult(getDocumentElement(), element ->
                    element.findElementById(query))
                    .ifPresent(consumer);
        } catch (CannotFindElementException e) {
            throw new CannotFindElementException(query, e);
        }
    }

    public Optional<Element> findElementByCssSelectorWithSilent(String query, int timeOutSeconds)
            throws InterruptedException {
        return findElementByCssSelectorWithSilent(this::getDocumentElement, query, timeOutSeconds);
    }

    public static <S extends SearchContext> Optional<Element> findElementByCssSelectorWithSilent(
            Supplier<Optional<S>> baseElement, String query, int timeOutSeconds) throws InterruptedException {
        return awaitOptionalResult(baseElement.get(), element ->
                element.findElementByCssSelector(query), timeOutSeconds * 4);
    }

    public <S extends SearchContext> List<Element> findElementsByCssSelectorWithSilent(String query, int timeOutSeconds)
            throws InterruptedException {
        try {
            return awaitResult(getDocumentElement(), element ->
                    element.findElementsByCssSelector(query), timeOutSeconds * 4);
        } catch (CannotFindElementException ignore) {
            return List.of();
        }
    }

    private static <T, S extends SearchContext> T awaitResult(Optional<S> baseElement,
            Function<S, T> getter) throws CannotFindElementException, InterruptedException {
        // Default number of tries: 240 tries 250 ms apart, about one minute
        final int defaultTries = 240;
        return awaitResult(baseElement, getter, defaultTries);
    }

    private static <T, S extends SearchContext> T awaitResult(Optional<S> baseElement,
            Function<S, T> getter, int count) throws CannotFindElementException, InterruptedException {
        int countTries = 0;
        Object result;
        do {
            if (++countTries > count) {
                throw new CannotFindElementException();
            }
            result = baseElement.map(getter).orElse(null);
            if (result == null
                    || (result instanceof Collection && ((Collection) result).isEmpty())
                    || (result instanceof Optional && !((Optional) result).isPresent())) {
                Thread.sleep(250);
            } else {
                break;
            }
        } while (true);
        return (T) result;
    }

    private static <T, S extends SearchContext> Optional<T> awaitOptionalResult(Optional<S> baseElement,
            Function<S, Optional<T>> getter, int count) throws InterruptedException {
        int countTries = 0;
        Optional<T> result;
        do {
            if (++countTries > count) {
                return Optional.empty();
            }
            result = baseElement.isPresent() ? getter.apply(baseElement.get()) : Optional.empty();
            if (!result.isPresent()) {
                Thread.sleep(250);
            } else {
                break;
            }
        } while (true);
        return result;
    }

    private void runAndWaitReady(Runnable runnable) throws InterruptedException {
        runAndWaitForLoad(runnable, 60000);
    }

    private void runAndWaitForLoad(Runnable run, long waitUntilMs) throws InterruptedException {
        final CountDownLatch waiter = new CountDownLatch(1);
        Subscription loadFinished = browser.navigation().on(LoadFinished.class, event -> {
            waiter.countDown();
        });
        Subscription loadFailed = browser.navigation().on(FrameLoadFailed.class, event -> {
            if (event.frame().isMain()) {
                waiter.countDown();
            }
        });
        try {
            run.run();
            if (!waiter.await(waitUntilMs, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException(new TimeoutException(browser.url()));
            }
        } finally {
            loadFailed.unsubscribe();
            loadFinished.unsubscribe();
        }
    }

    /**
     * Periodically check if page Ready or not
     *
     * @param maxWaitTimeMs Max wait page loading
     * @throws InterruptedException if interrupted while sleeping
     */
    private static void waitWhileLoading(Browser browser, long maxWaitTimeMs) throws InterruptedException {
        long waitedMs = 0;
        int sleepTimeout = 250;
        while (browser.navigation().isLoading() && (waitedMs <= maxWaitTimeMs)) {
            if (maxWaitTimeMs > 0) {
                waitedMs += sleepTimeout;
            }
            TimeUnit.MILLISECONDS.sleep(sleepTimeout);
        }
    }

    public void waitJavascriptReady() throws InterruptedException {
        waitJavascriptReady(JS_READY_REPEAT_CHECK_TIMEOUT_MILLIS, JS_TIMEOUT_MILLIS);
    }

    /**
     * Waits until an interval passes without the watched event on the document element,
     * for at most timeoutMillis in total.
     */
    public void waitJavascriptReady(long interval, long timeoutMillis) throws InterruptedException {

        long elapsed = 0;
        AtomicBoolean isReady = new AtomicBoolean(false);

        EventType eventType = EventType.newBuilder().setValue(strings[4]).build();
        Observer observer = event -> isReady.set(true);

        Element el = getReadyDocument().documentElement().get();
        el.addEventListener(eventType, observer, false);
        try {
            while (elapsed <= timeoutMillis) {
                Thread.sleep(interval);
                if (!isReady.get()) {
                    break;
                }
                isReady.set(false);
                elapsed += interval;
            }
        } finally {
            el.removeEventListener(eventType, observer, false);
        }
    }

    public String getTitle() {
        return browser.title();
    }

    public String getURL() {
        return browser.url();
    }

    public void scrollToEnd() {
        executeCommand(EditorCommand.scrollToEndOfDocument());
    }

    public void setUserAgent(String userAgent) {
        if (userAgent == null || userAgent.isEmpty()) {
            browser.userAgent(defaultUserAgent);
            return;
        }

        if (defaultUserAgent.equals(userAgent)) {
            browser.userAgent(defaultUserAgent);
            return;
        }

        browser.userAgent(userAgent);
    }

    public <T extends NetworkCallback> T setNetworkCallback(Class<T> clazz, T callback) {
        return browser.profile().network().set(clazz, callback);
    }

    public <T extends NetworkCallback> void removeNetworkCallback(Class<T> clazz) {
        browser.profile().network().remove(clazz);
    }

    public <T extends NetworkEvent> Subscription addNetworkEvent(Class<T> clazz, Consumer<T> consumer) {
        return browser.profile().network().on(clazz, consumer::accept);
    }

    public void setBeforeSendUploadDataCallback(BeforeSendUploadDataCallback callback) {
        browser.profile().network().set(BeforeSendUploadDataCallback.class, callback);
    }

    public void setCanGetCookiesCallback(CanGetCookiesCallback callback) {
        browser.profile().network().set(CanGetCookiesCallback.class, callback);
    }

    public @Nullable BeforeSendUploadDataCallback removeBeforeSendUploadDataCallback() {
        return browser.profile().network().remove(BeforeSendUploadDataCallback.class);
    }

    public void addMulticastBeforeSendUploadDataCallback(BeforeSendUploadDataCallback callback) {
        Optional<BeforeSendUploadDataCallback> optional = browser
                .profile()
                .network()
                .get(BeforeSendUploadDataCallback.class);

        if (optional.isPresent() && optional.get() instanceof BeforeSendUploadDataCompositeCallbackDelegate) {
            BeforeSendUploadDataCompositeCallbackDelegate delegate =
                    (BeforeSendUploadDataCompositeCallbackDelegate) optional.get();
            delegate.add(callback);
        } else {
            assert false;
        }
    }

    public void removeMulticastBeforeSendUploadDataCallback(BeforeSendUploadDataCallback callback) {
        Optional<BeforeSendUploadDataCallback> optional = browser
                .profile()
                .network()
                .get(BeforeSendUploadDataCallback.class);

        if (optional.isPresent() && optional.get() instanceof BeforeSendUploadDataCompositeCallbackDelegate) {
            BeforeSendUploadDataCompositeCallbackDelegate delegate =
                    (BeforeSendUploadDataCompositeCallbackDelegate) optional.get();
            delegate.remove(callback);
        } else {
            assert false;
        }
    }

    public Subscription addResponseBytesReceivedEvent(Consumer<ResponseBytesReceived> consumer) {
        return browser.profile().network().on(ResponseBytesReceived.class, consumer::accept);
    }

    public Navigation navigation() {
        return browser.navigation();
    }

    public void addPDFExporterCallbackAndPrint(PDFExporterCallback printHtmlHandler) {
        browser.set(PrintHtmlCallback.class, printHtmlHandler);
        browser.set(PrintCallback.class, (params, action) -> action.print());
    }

    public void print() {
        browser.mainFrame().ifPresent(Frame::print);
    }

    public boolean isBlank() {
        return strings[10].equals(getCurrentLocation());
    }

    private static org.jsoup.nodes.Document parseHtml(String html, String charset) {
        html = trimHtml(html);
        return Jsoup.parse(html, charset);
    }

    private static String trimHtml(String html) {
        if (StringUtil.isBlank(html)) {
            return html;
        }
        int currentIndex = html.indexOf("<");
        if (currentIndex != -1) {
            html = html.substring(currentIndex);
        }
        currentIndex = html.lastIndexOf(">");
        if (currentIndex != -1) {
            html = html.substring(0, currentIndex + 1);
        }
        return html;
    }

    private static class NavigationUrlFilter implements StartNavigationCallback {

        private final NavigationUrlAcceptor acceptor;

        private NavigationUrlFilter(NavigationUrlAcceptor acceptor) {
            this.acceptor = acceptor;
        }

        @Override
        public Response on(Params params) {
            if (acceptor.acceptURL(params.url())) {
                return Response.start();
            } else {
                return Response.ignore();
            }
        }
    }

    public static class MemoizationConsumer<V>
            implements Consumer<V> {

        private Optional<V> value = Optional.empty();

        @Override
        public void accept(V t) {
            value = Optional.ofNullable(t);
        }

        public Optional<V> getValue() {
            return value;
        }
    }

    private static class ZoomOnFrameLoad implements Consumer<FrameLoadFinished> {

        private final double zoomFactor;

        private ZoomOnFrameLoad(double zoomFactor) {
            this.zoomFactor = zoomFactor;
        }

        @Override
        public void accept(FrameLoadFinished event) {
            Browser browser = event.frame().browser();
            if (Double.compare(zoomFactor, 0.5) <= 0) {
                browser.zoom().level(ZoomLevel.of(-3.2));
            } else if (Double.compare(zoomFactor, 0.75) <= 0) {
                browser.zoom().level(ZoomLevel.of(-1.2));
            } else {
                ZoomLevel zoomLevel = ZoomLevel.of(zoomFactor);
                browser.profile().zoomLevels().defaultLevel(zoomLevel);
            }
        }
    }

    public abstract static class LiveCycleOpenPopupCallback implements OpenPopupCallback {

        private CreatePopupCallback.Params createPopupCallbackParams;

        public CreatePopupCallback.Params getCreatePopupCallbackParams() {
            return createPopupCallbackParams;
        }

        public void setCreatePopupCallbackParams(CreatePopupCallback.Params createPopupCallbackParams) {
            this.createPopupCallbackParams = createPopupCallbackParams;
        }

    }

    public static class SelfLoadPopupHandler extends LiveCycleOpenPopupCallback {

        @Override
        public OpenPopupCallback.Response on(OpenPopupCallback.Params params) {
            CreatePopupCallback.Params popupParams = getCreatePopupCallbackParams();
            Browser popupBrowser = params.popupBrowser();
            if (Objects.nonNull(popupBrowser)) {
                popupBrowser.navigation().loadUrl(popupParams.targetUrl());
            }
            return OpenPopupCallback.Response.proceed();
        }
    }

    static {
        String[] table = new String[17];
        int next = unpackStrings("gd\r'\\D'rh\u001b", 10, table, 0);
        unpackStrings("P`\u001b=\u001c@kuh\u001b7SU%j!\u0010?\u0016Y.}u\u0006iS\u0004~d\u00012\u0015<._\u0008\u0010[%g`\u001c=\u0000\u001c?vy\u0001{Z\u0018l\u0012WN8\u0000\u0006V?ad\u0010\u001e\u001cP\"uh\u00107\u001fP`\u001b=\u001c@kuh\u001b7SQ'vl\u0010=\u0007\u0014<zu\u001ds\u0007Q3g;U\u0003).Z\ryy\u001d'\u001eXq<.\u001d'\u001eX\u0007pi\u0014!\u0000Q?\u000cPn\u001b'\u0016Z?>U\u000c#\u0016\u000brc\u001a&\u0007\u000e)\u007f`\u001b8\u0018gd\r'\\\\?~mNs\u0010\\*ar\u0010'NA?u,M\u00034((\u000cPn\u001b'\u0016Z?>U\u000c#\u0016,~d\u00012(W#rs\u00066\u0007ig3l\u0010'\u0012o#gu\u0005~\u0016E>zwH\u0010\u001cZ?vo\u0001~'M;v\\\u0015P`\u001b=\u001c@kuh\u001b7SQ'vl\u0010=\u0007\u000ek\u0009yy\u001d'\u001eXq<.", 26, table, next);
        strings = table;
    }

    /**
     * Splits a packed string into segments and stores each decoded segment into the table.
     * The first segment has the given length; every later segment is preceded by a character
     * holding its length.
     *
     * @return the table index after the last stored segment
     */
    private static int unpackStrings(String packed, int firstLength, String[] table, int index) {
        int length = firstLength;
        int position = 0;
        while (true) {
            String segment = packed.substring(position, position + length);
            table[index++] = decodeString(segment);
            position += length;
            if (position >= packed.length()) {
                return index;
            }
            length = packed.charAt(position);
            position++;
        }
    }

    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ keyAt(i));
        }
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 19;
            case 1:
                return 1;
            case 2:
                return 117;
            case 3:
                return 83;
            case 4:
                return 115;
            case 5:
                return 52;
            default:
                return 75;
        }
    }

}
