// Stand-in for JxBrowser's Cookie.
package com.teamdev.jxbrowser.cookie;

public final class Cookie {

    private final String domain;
    private final String name;
    private final String value;

    private Cookie(String domain, String name, String value) {
        this.domain = domain;
        this.name = name;
        this.value = value;
    }

    public static Builder newBuilder(String domain) {
        return new Builder(domain);
    }

    public String domain() {
        return domain;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }

    public static final class Builder {

        private final String domain;
        private String name = "";
        private String value = "";

        private Builder(String domain) {
            this.domain = domain;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        /**
         * Only domain, name and value are kept; JxBrowser's builder also takes path, expiry and
         * secure flags.
         */
        public Cookie build() {
            return new Cookie(domain, name, value);
        }
    }
}
