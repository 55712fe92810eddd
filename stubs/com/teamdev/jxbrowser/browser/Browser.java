// Stand-in for JxBrowser's Browser: one page with its navigation, main frame, settings, callbacks and events.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.audio.Audio;
import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.internal.Hub;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.navigation.NavigationEntry;
import com.teamdev.jxbrowser.profile.Profile;
import com.teamdev.jxbrowser.search.TextFinder;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.zoom.Zoom;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public final class Browser extends Hub<Object, Object> {

    private final Profile profile;
    private final BrowserSettings settings = new BrowserSettings();
    private final Navigation navigation = new Navigation(this);
    private final Frame mainFrame = new Frame(this);
    private final Zoom zoom;
    private final Audio audio = new Audio();
    private final TextFinder textFinder = new TextFinder(this);
    private volatile String userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/"
            + VersionInfo.chromiumVersion() + " Safari/537.36";
    private volatile int width = 800;
    private volatile int height = 600;
    private volatile boolean closed;

    public Browser(Profile profile) {
        this.profile = profile;
        this.zoom = new Zoom(profile.zoomLevels());
    }

    public Profile profile() {
        return profile;
    }

    public BrowserSettings settings() {
        return settings;
    }

    public Navigation navigation() {
        return navigation;
    }

    public Optional<Frame> mainFrame() {
        return closed ? Optional.empty() : Optional.of(mainFrame);
    }

    private Optional<NavigationEntry> currentEntry() {
        int index = navigation.currentEntryIndex();
        return index < 0 ? Optional.empty() : Optional.of(navigation.entryAtIndex(index));
    }

    public String url() {
        return currentEntry().map(NavigationEntry::url).orElse("about:blank");
    }

    public String title() {
        return currentEntry().map(NavigationEntry::title).orElse("about:blank");
    }

    public String userAgent() {
        return userAgent;
    }

    public void userAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap bitmap() {
        return new Bitmap(mainFrame.render(width, height));
    }

    public Zoom zoom() {
        return zoom;
    }

    public Audio audio() {
        return audio;
    }

    public TextFinder textFinder() {
        return textFinder;
    }

    /** Writes the page's HTML; the stand-in saves no resources. */
    public boolean saveWebPage(Path file, Path resourcesDir, SavePageType type) {
        try {
            Files.writeString(file, mainFrame.html());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Methods still answer after close here, unlike JxBrowser, which throws when a closed Browser
     * is used.
     */
    public void close() {
        if (!closed) {
            closed = true;
            fire(new BrowserClosed());
        }
    }
}
