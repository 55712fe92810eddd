// Stand-in for JxBrowser's XPathResultType.
package com.teamdev.jxbrowser.dom;

public enum XPathResultType {
    FIRST_ORDERED_NODE
}
