// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

/** SDK settings built by {@link Builder}; appId and data are kept, the other settings are taken and not used. */
public final class TTAdConfig {

    private String appId;
    private String data;

    private TTAdConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getData() {
        return data;
    }

    void setData(String data) {
        this.data = data;
    }

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
