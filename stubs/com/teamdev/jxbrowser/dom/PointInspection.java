// Stand-in for JxBrowser's PointInspection: the stand-in lays nothing out, so the node at any point is the body.
package com.teamdev.jxbrowser.dom;

import java.util.Optional;

public final class PointInspection {

    private final Node node;

    public PointInspection(org.jsoup.nodes.Document document) {
        this.node = new Element(document.body());
    }

    public Optional<Node> node() {
        return Optional.of(node);
    }
}
