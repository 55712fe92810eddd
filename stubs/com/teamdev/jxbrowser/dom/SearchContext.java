// Stand-in for JxBrowser's SearchContext.
package com.teamdev.jxbrowser.dom;

import java.util.Optional;

public interface SearchContext {

    Optional<Element> findElementByCssSelector(String selector);
}
