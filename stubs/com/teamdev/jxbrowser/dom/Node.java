// Stand-in for JxBrowser's Node.
package com.teamdev.jxbrowser.dom;

import java.util.stream.Collectors;

import org.jsoup.nodes.TextNode;

public class Node {

    final org.jsoup.nodes.Node node;

    Node(org.jsoup.nodes.Node node) {
        this.node = node;
    }

    static Node of(org.jsoup.nodes.Node node) {
        return node instanceof org.jsoup.nodes.Element ? new Element((org.jsoup.nodes.Element) node) : new Node(node);
    }

    public String textContent() {
        // jsoup's text() collapses and trims whitespace, which DOM textContent keeps.
        if (node instanceof org.jsoup.nodes.Element) {
            return ((org.jsoup.nodes.Element) node).text();
        }
        return node instanceof TextNode ? ((TextNode) node).text() : "";
    }

    /** XPath through jsoup, from the element that this node is or lies in. */
    public XPathResult evaluate(String expression, XPathResultType type) {
        org.jsoup.nodes.Element context = node instanceof org.jsoup.nodes.Element
                ? (org.jsoup.nodes.Element) node : (org.jsoup.nodes.Element) node.parent();
        return new XPathResult(context.selectXpath(expression, org.jsoup.nodes.Node.class).stream()
                .map(Node::of).collect(Collectors.toList()));
    }
}
