// Stand-in for JxBrowser's EventType.
package com.teamdev.jxbrowser.dom.event.internal.rpc;

public final class EventType {

    private final String value;

    private EventType(String value) {
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String value = "";

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public EventType build() {
            return new EventType(value);
        }
    }
}
