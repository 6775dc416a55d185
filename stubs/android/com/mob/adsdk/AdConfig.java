// Stand-in for mob AdSdk's AdConfig: the app id, debug switch and user id, made with its Builder.
package com.mob.adsdk;

public class AdConfig {
    final String appId;
    final boolean debug;
    final String userId;

    AdConfig(String appId, boolean debug, String userId) {
        this.appId = appId;
        this.debug = debug;
        this.userId = userId;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private String userId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId, debug, userId);
        }
    }
}
