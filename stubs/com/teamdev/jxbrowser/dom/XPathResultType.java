// Stand-in for JxBrowser's XPathResultType: the kind of XPath result asked for.
package com.teamdev.jxbrowser.dom;

public enum XPathResultType {
    FIRST_ORDERED_NODE
}
