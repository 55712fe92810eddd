package jxbrowser.impl;

import java.util.concurrent.TimeUnit;

public class BrowserContextFileSystemController {

    public static final String DEFAULT_DATA_DIR;
    private static final boolean assertionsOff;

    private static final long RETENTION_MILLIS;

    static {
        // Decodes the obfuscated default data directory
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 54;
                    break;
                case 4:
                    key = 121;
                    break;
                case 5:
                    key = 97;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        DEFAULT_DATA_DIR = new String(chars).intern();
        assertionsOff = !BrowserContextFileSystemController.class.desiredAssertionStatus();
        RETENTION_MILLIS = TimeUnit.DAYS.toMillis(31L);
    }
}
