// Stand-in for JxBrowser's PaperSize.
package com.teamdev.jxbrowser.print;

/**
 * Only ISO_A4 exists in this stub, while JxBrowser's PaperSize offers many paper sizes.
 */
public enum PaperSize {
    ISO_A4(595.28f, 841.89f);

    final float width;
    final float height;

    PaperSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
