/*
 * Stand-in for the platform SDK's splash ad configuration (the outside ad service is not available
 * here): it holds the values that its Builder is given.
 */
package gamesdk.core.platform.ad;

import java.util.List;

public class SplashAdConfig {
    private int orientation;
    private long timeout;
    private int appIcon;
    private String appTitle;
    private String appDesc;
    private List<String> placementIds;

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final SplashAdConfig config = new SplashAdConfig();

        public void setOrientation(int orientation) {
            config.orientation = orientation;
        }

        public void setTimeout(long timeout) {
            config.timeout = timeout;
        }

        public void setAppIcon(int appIcon) {
            config.appIcon = appIcon;
        }

        public void setAppTitle(String appTitle) {
            config.appTitle = appTitle;
        }

        public void setAppDesc(String appDesc) {
            config.appDesc = appDesc;
        }

        public void setPlacementIds(List<String> placementIds) {
            config.placementIds = placementIds;
        }

        public SplashAdConfig build() {
            return config;
        }
    }
}
