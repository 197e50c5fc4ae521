/*
 * Stand-in for the platform SDK's constants (the outside login and ad SDK is not available here).
 */
package gamesdk.core;

public class SdkConstants {
    public static final String APP_TOKEN = "YOUR_APP_TOKEN";
}
