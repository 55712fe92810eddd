// Stand-in for the Nullable annotation that JxBrowser carries: marks what may be null.
package com.teamdev.jxbrowser.deps.org.checkerframework.checker.nullness.qual;

import java.lang.annotation.Documented;

@Documented
public @interface Nullable {
}
