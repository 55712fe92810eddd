package jxbrowser.impl;

import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.BrowserSettings;
import com.teamdev.jxbrowser.browser.WebRtcIpHandlingPolicy;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.Language;
import com.teamdev.jxbrowser.engine.ProprietaryFeature;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.HttpStatus;
import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.TextData;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.net.proxy.Proxy;
import com.teamdev.jxbrowser.profile.Profile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import jxbrowser.callback.network.BeforeSendUploadDataCompositeCallbackDelegate;
import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserNotInitializedException;
import jxbrowser.util.ProxyConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

/**
 * Управление {@link Browser} из {@link JxBrowserUtils}, создание экземпляра
 */

public class JxBrowserUtils {
    private static final int[] XOR_KEY = {84, 99, 34, 5, 24, 37, 18};
    private static final String[] stringTable = decodeStrings();

    private static final Logger logger = LoggerFactory.getLogger(JxBrowserUtils.class);
    private static final Marker marker = MarkerFactory.getMarker(stringTable[14]);
    private static final Map<JxBrowserId, Profile> profiles = new HashMap<>();
    private static volatile Engine engine = null;

    private static ProxyConfig proxyConfig = null;
    private static boolean initialized = false;

    private static String[] decodeStrings() {
        String[] table = new String[38];
        int count = decodeSegment("!\u0010Gw\u0003$\rE\u001e\u0004\u0011M}a\u0005q;\rDl\u007fP`5\u0017Kjv\u0005{'CLjl\u0005a1\u0017\u000e6\u0002Q`.\u00112=\u0010\u0002kmI~\u0000\u00068\u000cEb}W\u0018 \u0006Zq7Mf9\u000f\u0019%{Ms&\u0010Gq%Pf2N\u001a\u000c\u0017\u000cLq}Kfy7[u}\u0017\u0015\u000fN%zW}#\u0010Gwk\u0005s&\u0006\u0002ftJa1\u0007\u001c\u0017\u0002LkwQ28\u000cE%lMwt\u0001PjoVw&CQqyQw\u0017yNFlkDp8\u0006\u000fa}S?'\u000bO(mVs3\u0006\u0007o\u000bVqhV/\u0014yNFlkDp8\u0006\u000f``Qw:\u0010KjvV\u00106\u0011Mrk@`y\u0000P`yQ{;\r\r\u00161mRK`@\u000b0vDL`\u0018yNFlkDp8\u0006\u000fuwUg$N@iwFy=\rEL\u0016\u0011Mrk@`t\u0010Vdl@2/\u001e\u0018%mW~t\u0018_)8Mf9\u000f\u0002-zDa1U\u0016,8^oxCQfj@w:\u0010Jjl\u0005:6\u0002Q`.\u0011;t\u0018_)8Vf5\u0000I%cX\u001byNKbvJ`1NA`jQ{2\nAdl@?1\u0011PjjV\u0017>\u001b@wwRa1\u0011\u000ciwBu=\rE+t@d1\u000f\r=\u000eCb}\u0005{'CLptI\u0005<\u0017Vu%\u0004\u001d-dJ\u0005o\u0005Vu%", 4, table, 0);
        decodeSegment("0\u0006DdmIf\u001d\u0011\rElv@2=\u0010\u0002dtWw5\u0007[%qK{ \nCiq_w0(yNFlkDp8\u0006\u000fgyFy3\u0011MpvA{:\u0004\u000fj{F~!\u0007Ga5R{:\u0007Mrk#7\u000cO+l@s9\u0007Gs6Oj6\u0011Mrk@`z\u0006LbqKwz&LbqKw\u0009!\u0010Gw5As \u0002\u0006>\u001bJquI\u0005\u00017d( \u0019\u0011\rElv@2'\u000bWq|Je:CVlu@vt\u000cWq\u00097\u000bPjuLg9N\u001a\u0011\rElv@2=\rKqqD~=\u0019Ga8L|t\u0018_%k\u0011 \u000bPjoDp8\u0006\u0002lk\u0005|!\u000fN\u0007o\u0010MfsV/ yNFlkDp8\u0006\u000fw}Kv1\u0011Gw5Gs7\u0008EwwP|0\nLb\u0007h\u000fMfyI,%yNFlkDp8\u0006\u000fgyFy3\u0011MpvA? \nO`j\u0008f<\u0011MqlI{:\u0004", 7, table, count);
        return table;
    }

    // Each segment holds XOR-masked strings; every string after the first is prefixed by its length
    private static int decodeSegment(String blob, int firstLength, String[] table, int count) {
        int length = firstLength;
        int position = 0;
        while (true) {
            char[] chars = blob.substring(position, position + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                chars[index] = (char) (chars[index] ^ XOR_KEY[index % 7]);
            }
            table[count++] = new String(chars).intern();
            position += length;
            if (position >= blob.length()) {
                return count;
            }
            length = blob.charAt(position);
            position++;
        }
    }

    public static void forceInitialize(final File dataDir, final ProxyConfig proxyConfig,
                                       boolean remoteDebugging, boolean enableH264) throws ReflectiveOperationException {
        synchronized (profiles) {
            if (engine == null || engine.isClosed()) {
                initialized = false;
                profiles.clear();
                initialize(dataDir, proxyConfig, remoteDebugging, enableH264);
            }
        }
    }

    public static void initialize(final File dataDir, final ProxyConfig proxyConfig,
                                  boolean remoteDebugging, boolean enableH264) throws ReflectiveOperationException {
        synchronized (profiles) {
            if (initialized) {
                logger.error(stringTable[24]);
                Thread.dumpStack();
                return;
            }
            installLogBridge();
            System.setProperty(stringTable[18], stringTable[21]);

            final long startTime = System.currentTimeMillis();

            JxBrowserUtils.proxyConfig = proxyConfig;

            String chromiumVersion = VersionInfo.chromiumVersion();
            File chromiumDir = new File(dataDir, stringTable[31] + chromiumVersion);
            File chromiumData = new File(chromiumDir, stringTable[27]);

            EngineOptions.Builder builder = EngineOptions
                    .newBuilder(RenderingMode.OFF_SCREEN)
                    .licenseKey(stringTable[4])
                    .userDataDir(chromiumData.toPath())
                    .chromiumDir(chromiumDir.toPath())
                    .language(Language.ENGLISH_US)
                    .disableChromiumTraffic()
                    .disableGpu()
                    .enableAutoplay()
                    .disableTouchMenu();

            if (remoteDebugging) {
                builder.remoteDebuggingPort(9222);
            }

            builder.addSwitch(stringTable[17]);
            builder.addSwitch(stringTable[10]);
            builder.addSwitch(stringTable[37]);
            builder.addSwitch(stringTable[35]);
            builder.addSwitch(stringTable[25]);
            builder.addSwitch(stringTable[12]);
            builder.addSwitch(stringTable[15]);

            builder.addScheme(Scheme.of(stringTable[28]), (InterceptUrlRequestCallback.Params params) -> {
                Optional<UploadData> uploadData = params
                        .uploadData();

                Supplier<byte[]> supplier;
                if (!uploadData.isPresent()) {
                    return InterceptUrlRequestCallback.Response.proceed();
                } else if (!(uploadData.get() instanceof TextData)) {
                    supplier = () -> uploadData.get().bytes();
                } else {
                    String data = ((TextData) uploadData.get()).data();
                    supplier = () -> data.getBytes(StandardCharsets.UTF_8);
                }
                UrlRequestJob.Options.Builder options = UrlRequestJob.Options.newBuilder(HttpStatus.OK);
                UrlRequestJob job = params.newUrlRequestJob(options
                        .addHttpHeader(HttpHeader.of(stringTable[7], stringTable[6]))
                        .build());
                job.write(supplier.get());
                job.complete();
                return InterceptUrlRequestCallback.Response.intercept(job);
            });

            if (enableH264) {
                builder.enableProprietaryFeature(ProprietaryFeature.H_264);
            }
            EngineOptions engineOptions = builder.build();

            BrowserContextFileSystemController.prepareUserDataDir(engineOptions.userDataDir().toFile());

            engine = Engine.newInstance(engineOptions);

            addEngineCrashedListener(new EngineCrashedConsumer<>(dataDir, proxyConfig,
                    remoteDebugging, enableH264));
            initialized = true;

            long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime);
            logger.info(stringTable[32], timeInSeconds);
        }
    }

    public static void shutdown() {
        synchronized (profiles) {
            try {
                if (engine != null && !engine.isClosed()) {
                    CompletableFuture.runAsync(() -> {
                        engine.browsers().forEach(Browser::close);
                        logger.info(stringTable[8]);
                        engine.close();
                    }).get(20, TimeUnit.SECONDS);
                }
            } catch (TimeoutException e) {
                logger.info(stringTable[30]);
            } catch (Throwable e) {
                logger.error("", e);
            }
        }
    }

    private static JxBrowser createBrowser(String userProfile, JxBrowserConfiguration configuration) throws Throwable {
        synchronized (profiles) {
            if (!initialized) {
                throw new JxBrowserNotInitializedException();
            }
            Profile profile = profiles.computeIfAbsent(new JxBrowserId(userProfile, configuration), JxBrowserUtils::createProfile);
            final Browser browser = profile.newBrowser();
            configureBrowser(browser);
            return new JxBrowser(browser);
        }
    }

    private static Profile createProfile(JxBrowserId id) {
        String profileName = BrowserContextFileSystemController.buildName(id);
        Profile profile = engine.profiles().list().stream().filter(existing -> existing.name().equals(profileName)).findFirst().orElseGet(() -> engine.profiles().newProfile(profileName));
        configureProfile(profile, id.getBrowserConfiguration());
        return profile;
    }

    private static void configureProfile(Profile profile, JxBrowserConfiguration configuration) {
        profile.spellChecker().disable();
        if (configuration.getAcceptedLanguage() != null && configuration.getAcceptedLanguage().trim().length() > 0) {
            profile.network().acceptLanguage(configuration.getAcceptedLanguage());
        }
        profile.network().set(BeforeSendUploadDataCallback.class, new BeforeSendUploadDataCompositeCallbackDelegate());
        configureProxy(profile, proxyConfig, configuration);
    }

    private static void configureBrowser(Browser browser) {
        final BrowserSettings browserSettings = browser.settings();
        browserSettings.defaultEncoding(stringTable[29]);
        browserSettings.webRtcIpHandlingPolicy(WebRtcIpHandlingPolicy.DEFAULT);
        browserSettings.enableJavaScript();
        browserSettings.allowLoadingImagesAutomatically();
        browserSettings.enableImages();
        browserSettings.enablePlugins();
        browserSettings.enableLocalStorage();
        browserSettings.allowRunningInsecureContent();
        browser.resize(1920, 1080);
    }

    private static void configureProxy(Profile profile, ProxyConfig proxyConfig, JxBrowserConfiguration configuration) {
        assert proxyConfig != null : stringTable[2];

        final Proxy proxy = profile.proxy();

        if (proxyConfig.isUseProxy()) {
            proxy.config(CustomProxyConfig.newInstance(buildProxyRules(proxyConfig.getProxyHost(), proxyConfig.getProxyPort()), stringTable[36]));

            profile.network().set(AuthenticateCallback.class, (params, action) -> {
                if (params.isProxy()) {
                    if (proxyConfig.isUseProxyAuth()) {
                        action.authenticate(proxyConfig.getUserName(), proxyConfig.getPassword());
                    }
                } else if (configuration.isUseAuth()) {
                    action.authenticate(configuration.getLogin(), configuration.getPassword());
                }
            });
        } else {
            proxy.config(DirectProxyConfig.newInstance());
            profile.network().set(AuthenticateCallback.class, (params, action) -> {
                if (!params.isProxy()) {
                    if (configuration.isUseAuth()) {
                        action.authenticate(configuration.getLogin(), configuration.getPassword());
                    }
                }
            });
        }
    }

    private static String buildProxyRules(String host, int port) {
        String address = host + ":" + port;
        return stringTable[20] + address + stringTable[11] + address + stringTable[22] + address + stringTable[34] + address;
    }

    public static void asyncCreate(final JxBrowserCreationCallback creationCallback) {
        asyncCreate(stringTable[23], JxBrowserConfiguration.createDefault(), creationCallback);
    }

    public static void asyncCreate(final String userProfile, final JxBrowserConfiguration configuration, JxBrowserCreationCallback creationCallback) {
        Thread thread = new Thread(new BrowserCreationTask(userProfile, configuration, creationCallback), stringTable[13]);
        thread.start();
    }

    public static JxBrowser create() {
        return create(stringTable[23], JxBrowserConfiguration.createDefault());
    }

    public static JxBrowser create(final String userProfile) {
        return create(userProfile, JxBrowserConfiguration.createDefault());
    }

    public static JxBrowser create(final JxBrowserConfiguration configuration) {
        return create(stringTable[0], configuration);
    }

    public static JxBrowser create(final String userProfile, final JxBrowserConfiguration configuration) {
        try {
            return createBrowser(userProfile, configuration);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static void updateProxyConfiguration(ProxyConfig proxyConfig) {
        synchronized (profiles) {
            if (JxBrowserUtils.proxyConfig == null || !JxBrowserUtils.proxyConfig.equals(proxyConfig)) {
                JxBrowserUtils.proxyConfig = proxyConfig;
                profiles.forEach((id, profile) -> configureProxy(profile, JxBrowserUtils.proxyConfig, id.getBrowserConfiguration()));
            }
        }
    }

    public static BufferedImage fromBase64ToImagePNG(@NotNull final String base64) throws IOException {
        final byte[] bytes = Base64.getDecoder().decode(Objects.requireNonNull(base64, stringTable[3]).getBytes());
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private static String stackTraceToString(@NotNull final Throwable throwable) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PrintStream stream = new PrintStream(out)) {
            Objects.requireNonNull(throwable, stringTable[33]).printStackTrace(stream);
        }
        return out.toString();
    }

    private static void installLogBridge() throws ReflectiveOperationException {
        Method loggerGetter = Class.forName(stringTable[26])
                .getDeclaredMethod(stringTable[5]);
        loggerGetter.setAccessible(true);
        java.util.logging.Logger engineLogger = (java.util.logging.Logger) loggerGetter.invoke(null);
        loggerGetter.setAccessible(false);
        Stream.of(engineLogger.getHandlers()).forEach(engineLogger::removeHandler);
        engineLogger.addHandler(new SLF4JBridgeHandler());
    }

    @Nullable
    public static Subscription addEngineCrashedListener(Consumer<EngineCrashed> consumer) {
        synchronized (profiles) {
            return (engine != null) ? engine.on(EngineCrashed.class, consumer::accept) : null;
        }
    }

    public static void logErrorBrowserStateSilently(JxBrowser browser, Logger logger, String key, Throwable e) {
        try {
            String html = Base64.getEncoder().encodeToString(
                    browser.getHtml()
                            .getBytes(StandardCharsets.UTF_8)
            );
            String image = encodeImageToBase64(browser.getScreenshot());
            String stack = stackTraceToString(e);
            logger.error(marker, stringTable[16],
                    key, browser.getCurrentLocation(), html, image, stack);
        } catch (NullPointerException | IOException | IllegalArgumentException | IllegalStateException ioe) {
            logger.error(stringTable[9], ioe);
        }
    }

    private static String encodeImageToBase64(@NotNull final BufferedImage image) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(Objects.requireNonNull(image, stringTable[19]), stringTable[1], baos);
        return Base64.getEncoder().encodeToString(baos.toByteArray());
    }

    private static class BrowserCreationTask implements Runnable {
        private final String userProfile;
        private final JxBrowserConfiguration configuration;
        private final JxBrowserCreationCallback callback;

        private BrowserCreationTask(String userProfile, JxBrowserConfiguration configuration, JxBrowserCreationCallback callback) {
            this.userProfile = userProfile;
            this.configuration = configuration;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                callback.browserCreated(JxBrowserUtils.createBrowser(userProfile, configuration));
            } catch (Throwable e) {
                logger.error("", e);
                try {
                    callback.browserCreationFailed(e);
                } catch (Exception e1) {
                    logger.error("", e1);
                }
            }
        }
    }
}
