// Stand-in for JxBrowser's BitmapImage.
package com.teamdev.jxbrowser.view.swing.graphics;

import com.teamdev.jxbrowser.ui.Bitmap;

import java.awt.image.BufferedImage;

public final class BitmapImage {

    private BitmapImage() {
    }

    public static BufferedImage toToolkit(Bitmap bitmap) {
        return bitmap.image();
    }
}
