// Stand-in for JxBrowser's EditorCommand.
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
