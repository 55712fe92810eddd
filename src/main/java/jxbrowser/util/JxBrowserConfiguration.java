/*
 * Holds an accepted language and optional login credentials as an immutable value. Equality and
 * hashing cover all four fields, including the password, so configurations that differ only in
 * credentials are different values.
 */
package jxbrowser.util;

import java.util.Objects;

public class JxBrowserConfiguration {

    private final String acceptedLanguage;
    private final boolean useAuth;
    private final String login;
    private final String password;

    public JxBrowserConfiguration(String acceptedLanguage, boolean useAuth, String login, String password) {
        this.acceptedLanguage = acceptedLanguage;
        this.useAuth = useAuth;
        this.login = login;
        this.password = password;
    }

    public static JxBrowserConfiguration createDefault() {
        // Every field is null or false: no language and no authentication.
        return new JxBrowserConfiguration(null, false, null, null);
    }

    public String getAcceptedLanguage() {
        return acceptedLanguage;
    }

    public boolean isUseAuth() {
        return useAuth;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JxBrowserConfiguration)) {
            return false;
        }
        JxBrowserConfiguration that = (JxBrowserConfiguration) other;
        // The boolean is compared with ==, and the strings through Objects.equals, so nulls match
        // only nulls.
        return useAuth == that.useAuth && Objects.equals(acceptedLanguage, that.acceptedLanguage)
                && Objects.equals(login, that.login) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal configurations always hash
        // alike.
        return Objects.hash(acceptedLanguage, useAuth, login, password);
    }
}
