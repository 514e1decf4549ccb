/*
 * Process-wide mutable statics for the distribution channel and device identifiers, read and
 * written directly by other code.
 */
package app.base.core.config;

public class AppConstants {
    public static String channel = "official";
    public static String imei = "";
    public static String deviceId = "";
}
