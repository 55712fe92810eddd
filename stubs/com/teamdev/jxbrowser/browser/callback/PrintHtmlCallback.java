// Stand-in for JxBrowser's PrintHtmlCallback.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.print.PdfPrinter;
import com.teamdev.jxbrowser.print.Printers;

import java.util.function.Consumer;

public interface PrintHtmlCallback extends BrowserAsyncCallback {

    void on(Params params, Action action);

    final class Params {

        private final Printers printers;

        public Params(Printers printers) {
            this.printers = printers;
        }

        public Printers printers() {
            return printers;
        }
    }

    final class Action {

        private final Consumer<PdfPrinter<?>> proceed;

        public Action(Consumer<PdfPrinter<?>> proceed) {
            this.proceed = proceed;
        }

        public void proceed(PdfPrinter<?> printer) {
            proceed.accept(printer);
        }
    }
}
