// Stand-in for JxBrowser's PdfPrinter: writes the page as PDF pages with PDFBox.
package com.teamdev.jxbrowser.print;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.function.IntFunction;
import java.util.logging.Logger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

public final class PdfPrinter<T> {

    // CSS pixels are 96 to the inch, points 72
    private static final float POINTS_PER_PIXEL = 0.75f;

    private final PrintJob<T> printJob;

    PdfPrinter(PrintJob<T> printJob) {
        this.printJob = printJob;
    }

    public PrintJob<T> printJob() {
        return printJob;
    }

    /**
     * Each PDF sheet here holds a raster image of one slice of the rendered page, so the text
     * cannot be selected or searched, unlike the PDF that JxBrowser prints through Chromium.
     */
    static boolean write(IntFunction<BufferedImage> page, HtmlSettings settings) {
        PageMargins margins = settings.pageMargins;
        PaperSize paper = settings.paperSize;
        float width = paper.width - margins.left - margins.right;
        float height = paper.height - margins.top - margins.bottom;
        BufferedImage image = page.apply(Math.round(width / POINTS_PER_PIXEL));
        int slice = (int) (height / POINTS_PER_PIXEL);
        try (PDDocument pdf = new PDDocument()) {
            for (int top = 0; top < image.getHeight(); top += slice) {
                BufferedImage part = image.getSubimage(0, top, image.getWidth(), Math.min(slice, image.getHeight() - top));
                PDPage sheet = new PDPage(new PDRectangle(paper.width, paper.height));
                pdf.addPage(sheet);
                try (PDPageContentStream content = new PDPageContentStream(pdf, sheet)) {
                    float partHeight = part.getHeight() * POINTS_PER_PIXEL;
                    content.drawImage(LosslessFactory.createFromImage(pdf, part), margins.left,
                            paper.height - margins.top - partHeight, part.getWidth() * POINTS_PER_PIXEL, partHeight);
                }
            }
            pdf.save(settings.pdfFilePath.toFile());
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.getLogger("com.teamdev.jxbrowser").warning("Cannot print: " + e);
            return false;
        }
    }

    /** Backgrounds are always drawn and no header or footer ever is. */
    public static final class HtmlSettings {

        private Path pdfFilePath;
        private PageMargins pageMargins = PageMargins.of(0, 0, 0, 0);
        private PaperSize paperSize = PaperSize.ISO_A4;

        public HtmlSettings pdfFilePath(Path pdfFilePath) {
            this.pdfFilePath = pdfFilePath;
            return this;
        }

        public HtmlSettings enablePrintingBackgrounds() {
            return this;
        }

        public HtmlSettings pageMargins(PageMargins pageMargins) {
            this.pageMargins = pageMargins;
            return this;
        }

        public HtmlSettings paperSize(PaperSize paperSize) {
            this.paperSize = paperSize;
            return this;
        }

        public HtmlSettings disablePrintingHeaderFooter() {
            return this;
        }

        /**
         * Empty in this stub, so settings count without it: the job reads this same settings
         * object when it runs, whereas JxBrowser applies the settings only when apply is called.
         */
        public void apply() {
        }
    }
}

