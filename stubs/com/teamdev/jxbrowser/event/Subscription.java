// Stand-in for JxBrowser's Subscription: ends an event subscription.
package com.teamdev.jxbrowser.event;

public interface Subscription {

    void unsubscribe();
}
