// Stand-in for JxBrowser's PrintJob.
package com.teamdev.jxbrowser.print;

import com.teamdev.jxbrowser.internal.Hub;
import com.teamdev.jxbrowser.print.event.PrintCompleted;

import java.util.function.Predicate;

public final class PrintJob<T> extends Hub<Object, PrintCompleted> {

    private final T settings;
    private final Predicate<T> printer;

    PrintJob(T settings, Predicate<T> printer) {
        this.settings = settings;
        this.printer = printer;
    }

    public T settings() {
        return settings;
    }

    /** Stand-in: prints with the settings and reports whether it succeeded. */
    public void run() {
        fire(new PrintCompleted(printer.test(settings)));
    }
}
