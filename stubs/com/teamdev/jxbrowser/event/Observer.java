// Stand-in for JxBrowser's Observer.
package com.teamdev.jxbrowser.event;

public interface Observer<E> {

    void on(E event);
}
