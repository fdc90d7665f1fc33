// Stand-in for the speech synthesis SDK's error; the SDK is not served by any registry.
package com.baidu.speechsynthesizer.publicutility;

public class SpeechError {
}
