package jxbrowser.impl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jxbrowser.util.JxBrowserConfiguration;

public class BrowserContextFileSystemController {

    public static final String DEFAULT_DATA_DIR;
    private static final boolean assertionsOff;

    private static final long RETENTION_MILLIS;

    static {
        // Decodes the obfuscated default data directory
        char[] chars = "P\u0011:A\n\u0004\u0015\u001f\u00074B\u0018".toCharArray();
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

    public static void prepareUserDataDir(File userDataDir) {
        try {
            Files.createDirectories(userDataDir.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String buildName(JxBrowserId id) {
        JxBrowserConfiguration configuration = id.getBrowserConfiguration();
        String key = String.join("\n", id.getProfileName(), configuration.getAcceptedLanguage(),
                String.valueOf(configuration.isUseAuth()), configuration.getLogin(), configuration.getPassword());
        return id.getProfileName().replaceAll("[^A-Za-z0-9_-]", "_") + "-"
                + UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
    }
}
