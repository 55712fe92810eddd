// Stand-in for JxBrowser's Navigation: loads pages off the caller's thread (see STANDIN.md) and keeps the history.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.browser.event.RenderProcessTerminated;
import com.teamdev.jxbrowser.download.Download;
import com.teamdev.jxbrowser.download.event.DownloadFinished;
import com.teamdev.jxbrowser.download.event.DownloadUpdated;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.internal.Hub;
import com.teamdev.jxbrowser.navigation.callback.NavigationCallback;
import com.teamdev.jxbrowser.navigation.callback.StartNavigationCallback;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFailed;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.navigation.event.LoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationEvent;
import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;
import com.teamdev.jxbrowser.net.event.ResponseBytesReceived;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class Navigation extends Hub<NavigationCallback, NavigationEvent> {

    private static final Logger LOG = Logger.getLogger("com.teamdev.jxbrowser");
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w.:-]+)");
    private static final int CRASH_EXIT_CODE = 139;

    private final Browser browser;
    // one loader thread a browser, ended when idle, so that loads run in order
    private final ExecutorService loader = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), task -> {
        Thread thread = new Thread(task, "navigation");
        thread.setDaemon(true);
        return thread;
    });
    private final List<NavigationEntry> entries = new CopyOnWriteArrayList<>();
    private final AtomicInteger loading = new AtomicInteger();
    private volatile int currentIndex = -1;
    private volatile int generation;

    public Navigation(Browser browser) {
        this.browser = browser;
    }

    public void loadUrl(String url) {
        loadUrl(LoadUrlParams.newBuilder(url).build());
    }

    public void loadUrl(LoadUrlParams params) {
        start(params, -1);
    }

    public void reload() {
        if (currentIndex >= 0) {
            start(entries.get(currentIndex).params, currentIndex);
        }
    }

    public boolean canGoBack() {
        return currentIndex > 0;
    }

    public boolean canGoForward() {
        return currentIndex < entries.size() - 1;
    }

    public void goBack() {
        if (canGoBack()) {
            start(entries.get(currentIndex - 1).params, currentIndex - 1);
        }
    }

    public void goForward() {
        if (canGoForward()) {
            start(entries.get(currentIndex + 1).params, currentIndex + 1);
        }
    }

    public boolean isLoading() {
        return loading.get() > 0;
    }

    /** Loads that have not yet shown their page are dropped. */
    public void stop() {
        generation++;
    }

    public int currentEntryIndex() {
        return currentIndex;
    }

    public NavigationEntry entryAtIndex(int index) {
        return entries.get(index);
    }

    private void start(LoadUrlParams params, int entryIndex) {
        int startedIn = generation;
        loading.incrementAndGet();
        loader.execute(() -> {
            try {
                load(params, entryIndex, startedIn);
            } finally {
                loading.decrementAndGet();
            }
        });
    }

    private void load(LoadUrlParams params, int entryIndex, int startedIn) {
        String url = params.url();
        Optional<StartNavigationCallback> filter = get(StartNavigationCallback.class);
        if (filter.isPresent() && !filter.get().on(new StartNavigationCallback.Params(url)).isStart()) {
            return;
        }
        if (url.equals("chrome://crash")) {
            browser.fire(new RenderProcessTerminated());
            return;
        }
        if (url.equals("chrome://inducebrowsercrashforrealz")) {
            Engine engine = browser.profile().engine();
            engine.close();
            engine.fire(new EngineCrashed(CRASH_EXIT_CODE));
            return;
        }
        Frame frame = browser.mainFrame().orElseThrow();
        try {
            Response response = fetch(params);
            // The whole body arrives in one event after the fetch, while JxBrowser reports
            // response bytes chunk by chunk as they come in.
            browser.profile().network().fire(new ResponseBytesReceived(response.body));
            if (startedIn != generation) {
                return;
            }
            String type = response.type == null ? "text/html" : response.type.toLowerCase(Locale.ROOT);
            // The choice to download looks only at the content type; a Content-Disposition
            // attachment header is not read, unlike in Chromium.
            if (!type.startsWith("text/") && !type.contains("html") && !type.contains("xml")) {
                download(response.body);
                return;
            }
            Matcher charset = CHARSET.matcher(type);
            // A charset named in the page's own meta tag is never used, since jsoup parses an
            // already decoded string; Chromium honours it.
            String encoding = charset.find() ? charset.group(1) : browser.settings().defaultEncoding();
            Document page = Jsoup.parse(new String(response.body, Charset.forName(encoding)), response.url);
            NavigationEntry entry = new NavigationEntry(params, response.url,
                    page.title().isEmpty() ? response.url : page.title());
            if (entryIndex < 0) {
                while (entries.size() > currentIndex + 1) {
                    entries.remove(entries.size() - 1);
                }
                entries.add(entry);
                currentIndex = entries.size() - 1;
            } else {
                entries.set(entryIndex, entry);
                currentIndex = entryIndex;
            }
            frame.load(page);
            // Only these two events fire on success; JxBrowser also reports navigation started and
            // finished and other load events.
            fire(new FrameLoadFinished(frame));
            fire(new LoadFinished());
        } catch (IOException | RuntimeException e) {
            LOG.warning("Cannot load " + url + ": " + e);
            fire(new FrameLoadFailed(frame));
        }
    }

    private Response fetch(LoadUrlParams params) throws IOException {
        String url = params.url();
        if (url.equals("about:blank")) {
            return new Response(url, new byte[0], "text/html");
        }
        Optional<UploadData> upload = params.uploadData();
        Network network = browser.profile().network();
        upload.ifPresent(data -> network.get(BeforeSendUploadDataCallback.class)
                .ifPresent(callback -> callback.on(new BeforeSendUploadDataCallback.Params(data))));
        int colon = url.indexOf(':');
        InterceptUrlRequestCallback scheme = colon < 0 ? null
                : browser.profile().engine().options().schemes().get(Scheme.of(url.substring(0, colon)));
        if (scheme != null) {
            UrlRequestJob job = scheme.on(new InterceptUrlRequestCallback.Params(upload)).job()
                    .orElseThrow(() -> new IOException("Not intercepted"));
            String type = job.options().httpHeaders().stream()
                    .filter(header -> header.name().equalsIgnoreCase("Content-Type"))
                    .map(HttpHeader::value).findFirst().orElse(null);
            return new Response(url, job.response().orElseThrow(() -> new IOException("Not complete")), type);
        }
        String address = url.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") ? url : Paths.get(url).toUri().toString();
        return read(address, params, null);
    }

    private Response read(String url, LoadUrlParams params, String login) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            params.extraHeaders().forEach(header -> http.setRequestProperty(header.name(), header.value()));
            http.setRequestProperty("User-Agent", browser.userAgent());
            Network network = browser.profile().network();
            if (!network.acceptLanguage().isEmpty()) {
                http.setRequestProperty("Accept-Language", network.acceptLanguage());
            }
            if (login != null) {
                http.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8)));
            }
            if (params.uploadData().isPresent()) {
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(params.uploadData().get().bytes());
                }
            }
            // Only a 401 asks for a login, once, sent as Basic; JxBrowser also asks for proxy
            // logins and handles other schemes.
            if (http.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED && login == null) {
                String[] answer = new String[1];
                network.get(AuthenticateCallback.class).ifPresent(callback -> callback.on(
                        new AuthenticateCallback.Params(false),
                        new AuthenticateCallback.Action((user, password) -> answer[0] = user + ":" + password)));
                if (answer[0] != null) {
                    return read(url, params, answer[0]);
                }
            }
        }
        try (InputStream in = connection.getInputStream()) {
            String address = connection instanceof HttpURLConnection ? connection.getURL().toString() : url;
            return new Response(address, in.readAllBytes(), connection.getContentType());
        }
    }

    private void download(byte[] body) {
        Download download = new Download();
        browser.get(StartDownloadCallback.class).ifPresent(callback -> callback.on(
                new StartDownloadCallback.Params(download), new StartDownloadCallback.Action(target -> {
                    try {
                        Files.write(target, body);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    download.fire(new DownloadUpdated());
                    download.fire(new DownloadFinished());
                })));
    }

    private static final class Response {

        private final String url;
        private final byte[] body;
        private final String type;

        private Response(String url, byte[] body, String type) {
            this.url = url;
            this.body = body;
            this.type = type;
        }
    }
}
