// Stand-in for JxBrowser's PageMargins.
package com.teamdev.jxbrowser.print;

public final class PageMargins {

    final int left;
    final int right;
    final int top;
    final int bottom;

    private PageMargins(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public static PageMargins of(int left, int right, int top, int bottom) {
        return new PageMargins(left, right, top, bottom);
    }
}
