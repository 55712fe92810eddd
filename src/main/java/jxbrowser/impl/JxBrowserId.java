/*
 * Identifies a browser by its profile name together with its configuration. Two ids built from
 * equal values are equal and hash alike, so they can stand in for each other as map or set keys.
 */
package jxbrowser.impl;

import java.util.Objects;

import jxbrowser.util.JxBrowserConfiguration;

public class JxBrowserId {

    private final String profileName;
    private final JxBrowserConfiguration browserConfiguration;

    public JxBrowserId(String profileName, JxBrowserConfiguration browserConfiguration) {
        this.profileName = profileName;
        this.browserConfiguration = browserConfiguration;
    }

    public String getProfileName() {
        return profileName;
    }

    public JxBrowserConfiguration getBrowserConfiguration() {
        return browserConfiguration;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JxBrowserId)) {
            return false;
        }
        JxBrowserId that = (JxBrowserId) other;
        // Objects.equals treats two null names or two null configurations as equal; any other
        // pairing with null is unequal.
        return Objects.equals(profileName, that.profileName)
                && Objects.equals(browserConfiguration, that.browserConfiguration);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal ids in the same hash
        // bucket.
        return Objects.hash(profileName, browserConfiguration);
    }
}
