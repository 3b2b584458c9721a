// Stand-in for Umeng's analytics SDK (com.umeng.umsdk:common), whose classes do not load under
// Robolectric: only the members the app calls.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    public static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
