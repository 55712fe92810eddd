// Stand-in for JxBrowser's EditorCommand: a named editing command that a frame executes.
package com.teamdev.jxbrowser.frame;

public final class EditorCommand {

    private final String name;

    private EditorCommand(String name) {
        this.name = name;
    }

    public static EditorCommand scrollToEndOfDocument() {
        return new EditorCommand("ScrollToEndOfDocument");
    }

    public String name() {
        return name;
    }
}
