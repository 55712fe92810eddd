// Stand-in for JxBrowser's EngineOptions: records what the builder is given.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EngineOptions {

    private final Map<String, Object> recorded = new LinkedHashMap<>();
    private final List<String> switches = new ArrayList<>();
    private final Map<Scheme, InterceptUrlRequestCallback> schemes = new HashMap<>();

    private EngineOptions(RenderingMode renderingMode) {
        recorded.put("renderingMode", renderingMode);
    }

    public static Builder newBuilder(RenderingMode renderingMode) {
        return new Builder(new EngineOptions(renderingMode));
    }

    public Path userDataDir() {
        return (Path) recorded.get("userDataDir");
    }

    public Path chromiumDir() {
        return (Path) recorded.get("chromiumDir");
    }

    public Map<Scheme, InterceptUrlRequestCallback> schemes() {
        return schemes;
    }

    public static final class Builder {

        private final EngineOptions options;

        private Builder(EngineOptions options) {
            this.options = options;
        }

        private Builder record(String name, Object value) {
            options.recorded.put(name, value);
            return this;
        }

        public Builder licenseKey(String licenseKey) {
            return record("licenseKey", licenseKey);
        }

        public Builder userDataDir(Path userDataDir) {
            return record("userDataDir", userDataDir);
        }

        public Builder chromiumDir(Path chromiumDir) {
            return record("chromiumDir", chromiumDir);
        }

        public Builder language(Language language) {
            return record("language", language);
        }

        /**
         * The port is only recorded and nothing listens on it, unlike JxBrowser, which serves
         * remote debugging there.
         */
        public Builder remoteDebuggingPort(int port) {
            return record("remoteDebuggingPort", port);
        }

        public Builder disableChromiumTraffic() {
            return record("disableChromiumTraffic", true);
        }

        public Builder disableGpu() {
            return record("disableGpu", true);
        }

        public Builder enableAutoplay() {
            return record("enableAutoplay", true);
        }

        public Builder disableTouchMenu() {
            return record("disableTouchMenu", true);
        }

        /**
         * Switches are only collected in a list that nothing reads, whereas JxBrowser passes them
         * to Chromium at start.
         */
        public Builder addSwitch(String chromiumSwitch) {
            options.switches.add(chromiumSwitch);
            return this;
        }

        public Builder addScheme(Scheme scheme, InterceptUrlRequestCallback callback) {
            options.schemes.put(scheme, callback);
            return this;
        }

        public Builder enableProprietaryFeature(ProprietaryFeature feature) {
            return record(feature.name(), true);
        }

        public EngineOptions build() {
            return options;
        }
    }
}
