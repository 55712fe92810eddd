// Stand-in for JxBrowser's ProprietaryFeature: codecs that the engine may enable.
package com.teamdev.jxbrowser.engine;

public enum ProprietaryFeature {
    H_264
}
