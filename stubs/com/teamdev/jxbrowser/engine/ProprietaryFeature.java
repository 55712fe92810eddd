// Stand-in for JxBrowser's ProprietaryFeature.
package com.teamdev.jxbrowser.engine;

public enum ProprietaryFeature {
    H_264
}
