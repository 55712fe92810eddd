/*
 * Exports the page being printed to a PDF file with fixed layout settings: A4 paper, backgrounds
 * printed, no header or footer, and margins of zero except one side of 20. The latch is counted
 * down only when the print job reports success, so a thread waiting on it stays blocked if the job
 * fails.
 */
package jxbrowser.callback;

import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.print.PageMargins;
import com.teamdev.jxbrowser.print.PaperSize;
import com.teamdev.jxbrowser.print.PdfPrinter;
import com.teamdev.jxbrowser.print.PrintJob;
import com.teamdev.jxbrowser.print.event.PrintCompleted;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import jxbrowser.impl.JxBrowser;

public class PDFExporterCallback implements PrintHtmlCallback {

    private final File file;
    private final CountDownLatch latch;

    public PDFExporterCallback(File file, CountDownLatch latch) {
        boolean flag = printing;
        this.file = file;
        this.latch = latch;
        if (JxBrowser.javaScriptReadyCount != 0) {
            printing = !flag;
        }
    }

    public static boolean printing;

    @Override
    public void on(Params params, Action action) {
        boolean flag = printing;
        PdfPrinter<PdfPrinter.HtmlSettings> printer = params.printers().pdfPrinter();
        PrintJob<PdfPrinter.HtmlSettings> printJob = printer.printJob();
        // The settings are applied before proceeding, so the job writes to this file with this
        // layout.
        printJob.settings()
                .pdfFilePath(file.toPath())
                .enablePrintingBackgrounds()
                .pageMargins(PageMargins.of(0, 0, 20, 0))
                .paperSize(PaperSize.ISO_A4)
                .disablePrintingHeaderFooter()
                .apply();
        // The listener is registered before proceeding so that the completion event cannot be
        // missed.
        printJob.on(PrintCompleted.class, event -> {
            if (event.isSuccess()) {
                latch.countDown();
            }
        });
        // Handing back the configured PDF printer starts the job.
        action.proceed(printer);
        if (flag) {
            JxBrowser.javaScriptReadyCount++;
        }
    }
}
