// Stand-in for JxBrowser's Engine: options, profiles and their open browsers; no Chromium process behind it.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;
import com.teamdev.jxbrowser.internal.Hub;
import com.teamdev.jxbrowser.profile.Profiles;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public final class Engine extends Hub<Object, EngineCrashed> {

    private static final Logger LOG = Logger.getLogger("com.teamdev.jxbrowser");

    static {
        LOG.setUseParentHandlers(false);
        LOG.addHandler(new ConsoleHandler());
    }

    private final EngineOptions options;
    private final Profiles profiles = new Profiles(this);
    private volatile boolean closed;

    private Engine(EngineOptions options) {
        this.options = options;
    }

    /** The logger that the stand-in logs to. */
    private static Logger logger() {
        return LOG;
    }

    /**
     * The licence key is never checked, whereas JxBrowser's newInstance refuses to start an engine
     * without a valid one.
     */
    public static Engine newInstance(EngineOptions options) {
        String level = System.getProperty("jxbrowser.logging.level");
        if (level != null) {
            LOG.setLevel(Level.parse(level));
        }
        try {
            // Leaving userDataDir or chromiumDir unset throws NullPointerException here, while
            // JxBrowser falls back to default directories of its own.
            Files.createDirectories(options.userDataDir());
            Files.createDirectories(options.chromiumDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOG.info("Engine started, user data in " + options.userDataDir());
        return new Engine(options);
    }

    public EngineOptions options() {
        return options;
    }

    public Profiles profiles() {
        return profiles;
    }

    public List<Browser> browsers() {
        return profiles.list().stream().flatMap(profile -> profile.browsers().stream()).collect(Collectors.toList());
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (!closed) {
            closed = true;
            browsers().forEach(Browser::close);
            LOG.info("Engine closed");
        }
    }
}
