package jxbrowser.impl;

import com.teamdev.jxbrowser.engine.event.EngineCrashed;

import java.io.File;
import java.util.function.Consumer;

import jxbrowser.util.ProxyConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EngineCrashedConsumer<T> implements Consumer<EngineCrashed> {

    private static final Logger LOG;
    private final File dataDir;
    private final ProxyConfig proxyConfig;
    private final boolean remoteDebugging;
    private final boolean enableH264;

    public EngineCrashedConsumer(File dataDir, ProxyConfig proxyConfig, boolean remoteDebugging, boolean enableH264) {
        this.dataDir = dataDir;
        this.proxyConfig = proxyConfig;
        this.remoteDebugging = remoteDebugging;
        this.enableH264 = enableH264;
    }

    @Override
    public void accept(EngineCrashed crashed) {
        try {
            LOG.info(MESSAGES[0], crashed.exitCode());
            JxBrowserUtils.forceInitialize(dataDir, proxyConfig, remoteDebugging, enableH264);
            LOG.info(MESSAGES[2]);
        } catch (Exception e) {
            LOG.error(MESSAGES[1], e);
        }
    }

    private static final String[] MESSAGES;

    static {
        // Decodes the obfuscated log messages
        String[] strings = new String[3];
        int count = 0;
        String encoded = "Bmb\u001bpF4dqd\u0001vFp+#`\nwW4dla\u0017>Xi\u0019Dbk\u001cqW4ufv\u0006\u007fQ`'wm\u0017>Fz`jk\u0017\u0010Bmb\u001bpF4ufv\u0006\u007fQ`bg";
        int encodedLength = encoded.length();
        char chunkLength = '\u001c';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 7;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 114;
                        break;
                    case 4:
                        key = 30;
                        break;
                    case 5:
                        key = 35;
                        break;
                    default:
                        key = 20;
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
        MESSAGES = strings;
        LOG = LoggerFactory.getLogger(EngineCrashedConsumer.class);
    }


}
