// Stand-in for mob AdSdk's AdConfig: made with its Builder; there is no ad service here to use the app id, debug switch or user id.
package com.mob.adsdk;

public class AdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
