// Stand-in for JxBrowser's Language: the engine's UI language.
package com.teamdev.jxbrowser.engine;

public enum Language {
    ENGLISH_US
}
