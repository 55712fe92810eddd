// Stand-in for JxBrowser's SavePageType: what saveWebPage writes.
package com.teamdev.jxbrowser.browser;

public enum SavePageType {
    ONLY_HTML
}
