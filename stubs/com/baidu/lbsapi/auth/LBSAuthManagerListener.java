// Stand-in for the navigation SDK's key-check callback; the SDK is not served by any registry.
package com.baidu.lbsapi.auth;

/**
 * Told the result of the key check: 0 is accepted, any other status is refused.
 */
public interface LBSAuthManagerListener {
    void onAuthResult(int status, String msg);
}
