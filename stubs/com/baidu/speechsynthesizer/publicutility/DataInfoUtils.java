// Stand-in for the speech synthesis SDK's model file checks; the SDK is not served by any
// registry and its model files are not here, so a missing file reads as unverified.
package com.baidu.speechsynthesizer.publicutility;

import java.io.File;

public class DataInfoUtils {
    public static boolean verifyDataFile(String path) {
        return new File(path).isFile();
    }

    public static String getDataFileParam(String path, int type) {
        return verifyDataFile(path) ? String.valueOf(type) : null;
    }
}
