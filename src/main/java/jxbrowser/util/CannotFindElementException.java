/*
 * A checked exception for an element that can't be found. The tests show the message is the
 * selector searched for.
 */
package jxbrowser.util;

public class CannotFindElementException extends Exception {

    public CannotFindElementException() {
    }

    public CannotFindElementException(String message) {
        super(message);
    }

    public CannotFindElementException(String message, Throwable cause) {
        super(message, cause);
    }
}
