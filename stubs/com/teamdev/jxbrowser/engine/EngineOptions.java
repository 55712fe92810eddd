// Stand-in for JxBrowser's EngineOptions: records what the builder is given.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EngineOptions {

    private final RenderingMode renderingMode;
    private String licenseKey;
    private Path userDataDir;
    private Path chromiumDir;
    private Language language;
    private int remoteDebuggingPort;
    private final Set<String> flags = new LinkedHashSet<>();
    private final List<String> switches = new ArrayList<>();
    private final Map<Scheme, InterceptUrlRequestCallback> schemes = new HashMap<>();
    private final Set<ProprietaryFeature> proprietaryFeatures = EnumSet.noneOf(ProprietaryFeature.class);

    private EngineOptions(RenderingMode renderingMode) {
        this.renderingMode = renderingMode;
    }

    public static Builder newBuilder(RenderingMode renderingMode) {
        return new Builder(new EngineOptions(renderingMode));
    }

    public Path userDataDir() {
        return userDataDir;
    }

    public Path chromiumDir() {
        return chromiumDir;
    }

    public Map<Scheme, InterceptUrlRequestCallback> schemes() {
        return schemes;
    }

    public static final class Builder {

        private final EngineOptions options;

        private Builder(EngineOptions options) {
            this.options = options;
        }

        private Builder flag(String name) {
            options.flags.add(name);
            return this;
        }

        public Builder licenseKey(String licenseKey) {
            options.licenseKey = licenseKey;
            return this;
        }

        public Builder userDataDir(Path userDataDir) {
            options.userDataDir = userDataDir;
            return this;
        }

        public Builder chromiumDir(Path chromiumDir) {
            options.chromiumDir = chromiumDir;
            return this;
        }

        public Builder language(Language language) {
            options.language = language;
            return this;
        }

        public Builder remoteDebuggingPort(int port) {
            options.remoteDebuggingPort = port;
            return this;
        }

        public Builder allowFileAccessFromFiles() {
            return flag("allowFileAccessFromFiles");
        }

        public Builder disableWebSecurity() {
            return flag("disableWebSecurity");
        }

        public Builder disableChromiumTraffic() {
            return flag("disableChromiumTraffic");
        }

        public Builder disableGpu() {
            return flag("disableGpu");
        }

        public Builder enableAutoplay() {
            return flag("enableAutoplay");
        }

        public Builder disableTouchMenu() {
            return flag("disableTouchMenu");
        }

        public Builder addSwitch(String chromiumSwitch) {
            options.switches.add(chromiumSwitch);
            return this;
        }

        public Builder addScheme(Scheme scheme, InterceptUrlRequestCallback callback) {
            options.schemes.put(scheme, callback);
            return this;
        }

        public Builder enableProprietaryFeature(ProprietaryFeature feature) {
            options.proprietaryFeatures.add(feature);
            return this;
        }

        public EngineOptions build() {
            return options;
        }
    }
}
