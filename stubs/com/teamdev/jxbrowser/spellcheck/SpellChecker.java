// Stand-in for JxBrowser's SpellChecker: the stand-in checks no spelling, so disabling changes nothing.
package com.teamdev.jxbrowser.spellcheck;

public final class SpellChecker {

    public void disable() {
    }
}
