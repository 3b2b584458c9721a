// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

/** SDK settings built by {@link Builder}; appId and data are readable back. */
public final class TTAdConfig {

    private String appId;
    private String data;
    private int[] directDownloadNetworkType = new int[0];
    private boolean allowShowNotify;
    private boolean debug;
    private boolean supportMultiProcess;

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

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType.clone();
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types == null ? new int[0] : types.clone();
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
