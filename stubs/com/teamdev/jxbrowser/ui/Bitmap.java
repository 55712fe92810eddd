// Stand-in for JxBrowser's Bitmap.
package com.teamdev.jxbrowser.ui;

import java.awt.image.BufferedImage;

public final class Bitmap {

    private final BufferedImage image;

    public Bitmap(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage image() {
        return image;
    }
}
