// Stand-in for the navigation SDK's engine manager; the SDK is not served by any registry.
package com.baidu.navisdk;

public class BNaviEngineManager {

    /**
     * Told when the navigation engine starts loading and whether it loaded.
     */
    public interface NaviEngineInitListener {
        void engineInitStart();

        void engineInitSuccess();

        void engineInitFail();
    }
}
