// Stand-in for JxBrowser's Printers.
package com.teamdev.jxbrowser.print;

import java.awt.image.BufferedImage;
import java.util.function.IntFunction;

public final class Printers {

    private final PdfPrinter<PdfPrinter.HtmlSettings> pdfPrinter;

    /** @param page draws the whole page at a width in pixels */
    public Printers(IntFunction<BufferedImage> page) {
        pdfPrinter = new PdfPrinter<>(new PrintJob<>(new PdfPrinter.HtmlSettings(),
                settings -> PdfPrinter.write(page, settings)));
    }

    public PdfPrinter<PdfPrinter.HtmlSettings> pdfPrinter() {
        return pdfPrinter;
    }
}
