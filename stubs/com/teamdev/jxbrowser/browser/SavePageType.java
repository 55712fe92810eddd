// Stand-in for JxBrowser's SavePageType.
package com.teamdev.jxbrowser.browser;

/**
 * JxBrowser's enum also offers complete-page saving.
 */
public enum SavePageType {
    ONLY_HTML
}
