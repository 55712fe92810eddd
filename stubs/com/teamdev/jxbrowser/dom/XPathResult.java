// Stand-in for JxBrowser's XPathResult.
package com.teamdev.jxbrowser.dom;

import java.util.List;
import java.util.Optional;

public final class XPathResult {

    private final List<Node> nodes;

    XPathResult(List<Node> nodes) {
        this.nodes = nodes;
    }

    public Optional<Node> asSingleNode() {
        return nodes.stream().findFirst();
    }
}
