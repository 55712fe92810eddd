// Stand-in for JxBrowser's Observer: receives the events it is subscribed to.
package com.teamdev.jxbrowser.event;

public interface Observer<E> {

    void on(E event);
}
