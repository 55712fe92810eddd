// Stand-in for JxBrowser's Element: finds through jsoup; its DOM never changes after load, so no DOM event fires.
package com.teamdev.jxbrowser.dom;

import com.teamdev.jxbrowser.dom.event.internal.rpc.EventType;
import com.teamdev.jxbrowser.event.Observer;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class Element extends Node implements SearchContext {

    public Element(org.jsoup.nodes.Element element) {
        super(element);
    }

    private org.jsoup.nodes.Element element() {
        return (org.jsoup.nodes.Element) node;
    }

    private static List<Element> wrap(List<org.jsoup.nodes.Element> elements) {
        return elements.stream().map(Element::new).collect(Collectors.toList());
    }

    @Override
    public Optional<Element> findElementByCssSelector(String selector) {
        // jsoup can match this element itself, while JxBrowser searches only descendants.
        return Optional.ofNullable(element().selectFirst(selector)).map(Element::new);
    }

    public List<Element> findElementsByCssSelector(String selector) {
        return wrap(element().select(selector));
    }

    public Optional<Element> findElementById(String id) {
        return Optional.ofNullable(element().getElementById(id)).map(Element::new);
    }

    public Optional<Element> findElementByClassName(String className) {
        return findElementsByClassName(className).stream().findFirst();
    }

    public List<Element> findElementsByClassName(String className) {
        return wrap(element().getElementsByClass(className));
    }

    public List<Element> findElementsByTagName(String tagName) {
        return wrap(element().getElementsByTag(tagName));
    }

    /**
     * The listener is dropped here, whereas JxBrowser registers it.
     */
    public void addEventListener(EventType eventType, Observer<?> listener, boolean useCapture) {
    }

    public void removeEventListener(EventType eventType, Observer<?> listener, boolean useCapture) {
    }
}
