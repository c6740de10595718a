/*
 * Reports API build details read from the informix.api.Version resource bundle. Each method looks
 * up one or more keys, and the major and minor numbers are parsed to short.
 */
package informix.api;

import java.util.ResourceBundle;

public abstract class Version {

    /**
     * Joins the major, minor and suffix entries as major.minor.suffix. The '.' chars are appended
     * as text because the left operand is already a String.
     */
    public static String APIBuild() {
        return VersionInfo.getString("MajorVersion") + '.' + VersionInfo.getString("MinorVersion") + '.' + VersionInfo.getString("VersionSuffix");
    }

    public static String APIBuildDate() {
        return VersionInfo.getString("APIBuildDate");
    }

    public static String APIBuildHost() {
        return VersionInfo.getString("APIBuildHost");
    }

    /**
     * Short.parseShort throws NumberFormatException if the entry is not an integer within the
     * short range.
     */
    public static short APIMajorVersion() {
        return Short.parseShort(VersionInfo.getString("MajorVersion"));
    }

    public static short APIMinorVersion() {
        return Short.parseShort(VersionInfo.getString("MinorVersion"));
    }

    public static String ClientBuild() {
        return VersionInfo.getString("ClientBuild");
    }

    public static String JavaBuild() {
        return VersionInfo.getString("JavaBuild");
    }

    /**
     * Loaded once at class initialization. A missing bundle or key throws
     * MissingResourceException.
     */
    static ResourceBundle VersionInfo = ResourceBundle.getBundle("informix.api.Version");
}
