package jxbrowser.debug;

import javax.swing.SwingUtilities;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserCreationCallback;
import jxbrowser.impl.JxBrowserUtils;

public class DebugBrowserComputer {

    private static DebugBrowserComputer INSTANCE;

    private static DebugBrowserFrame desktopFrame;
    private static DebugBrowserFrame mobileFrame;
    private static boolean enabled;

    private static final Object MONITOR;

    static {
        // Decodes the obfuscated string table
        String[] strings = new String[3];
        int count = 0;
        String encoded = "0\u0008A//\u001d5\u0006\u0002T)-Ow\u0010\u0008P1<R'\u00140\u0008A//\u001d5\u0006\u0002T)-Ow\u0019\u0002A3$X\u000f\u001e\u0015A('J$\u0011\u001f\r>-_\"\u0013";
        int encodedLength = encoded.length();
        char chunkLength = '\u0015';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 109;
                        break;
                    case 2:
                        key = 35;
                        break;
                    case 3:
                        key = 90;
                        break;
                    case 4:
                        key = 72;
                        break;
                    case 5:
                        key = 61;
                        break;
                    default:
                        key = 87;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        MONITOR = new Object();
        if (Boolean.TRUE.toString().equals(System.getProperty(strings[2]))) {
            desktopFrame = new DebugBrowserFrame(strings[0], DebugBrowserFrame.BrowserType.DESKTOP);
            mobileFrame = new DebugBrowserFrame(strings[1], DebugBrowserFrame.BrowserType.MOBILE);
            enabled = true;
        }
    }

    private DebugBrowserComputer() {
    }

    public static DebugBrowserComputer getInstance() {
        if (INSTANCE == null) {
            synchronized (DebugBrowserComputer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DebugBrowserComputer();
                }
            }
        }
        return INSTANCE;
    }

    public void createTab(String tabName, String html, boolean forMobile) {
        if (enabled) {
            TabCreationCallback callback = new TabCreationCallback(tabName, html, forMobile);
            JxBrowserUtils.asyncCreate(callback);
        }
    }


    private static class TabCreationCallback implements JxBrowserCreationCallback {

        private final String tabName;
        private final String html;
        private final boolean forMobile;

        private TabCreationCallback(String tabName, String html, boolean forMobile) {
            this.tabName = tabName;
            this.html = html;
            this.forMobile = forMobile;
        }

        @Override
        public void browserCreated(JxBrowser jxBrowser) throws Exception {
            SwingUtilities.invokeAndWait(() -> {
                int mode = DebugBrowserFrame.mode;
                synchronized (MONITOR) {
                    jxBrowser.setHtml(html);
                    if (forMobile) {
                        mobileFrame.createTab(jxBrowser, tabName);
                        if (mode != 0) {
                            desktopFrame.createTab(jxBrowser, tabName);
                        }
                    } else {
                        desktopFrame.createTab(jxBrowser, tabName);
                    }
                }
            });
        }

        @Override
        public void browserCreationFailed(Throwable throwable) throws Exception {

        }
    }
}
