/*
 * Stand-in for the platform SDK's configuration (the outside SDK is not available here): it holds
 * the values that its Builder is given.
 */
package gamesdk.core.platform.api;

public class PlatformConfig {
    private boolean debug;
    private boolean landscape;
    private String appId;
    private String appKey;
    private String appToken;

    public static class Builder {
        private final PlatformConfig config = new PlatformConfig();

        public void setDebug(boolean debug) {
            config.debug = debug;
        }

        public void setLandscape(boolean landscape) {
            config.landscape = landscape;
        }

        public void setAppId(String appId) {
            config.appId = appId;
        }

        public void setAppKey(String appKey) {
            config.appKey = appKey;
        }

        public void setAppToken(String appToken) {
            config.appToken = appToken;
        }

        public PlatformConfig build() {
            return config;
        }
    }
}
