// Stand-in for JxBrowser's Document.
package com.teamdev.jxbrowser.dom;

import java.util.Optional;

public final class Document extends Node {

    public Document(org.jsoup.nodes.Document document) {
        super(document);
    }

    public Optional<Element> documentElement() {
        return ((org.jsoup.nodes.Document) node).children().stream().findFirst().map(Element::new);
    }
}
