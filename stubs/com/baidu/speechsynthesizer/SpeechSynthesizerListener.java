// Stand-in for the speech synthesis SDK's listener; the SDK is not served by any registry.
package com.baidu.speechsynthesizer;

import com.baidu.speechsynthesizer.publicutility.SpeechError;

/**
 * Of these callbacks, the SpeechSynthesizer here calls only onSpeechStart and onSpeechFinish.
 */
public interface SpeechSynthesizerListener {
    void onStartWorking(SpeechSynthesizer synthesizer);

    void onSpeechStart(SpeechSynthesizer synthesizer);

    void onSpeechProgressChanged(SpeechSynthesizer synthesizer, int currentTextIndex);

    void onSpeechResume(SpeechSynthesizer synthesizer);

    void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] audioData, boolean isLastData);

    void onBufferProgressChanged(SpeechSynthesizer synthesizer, int bufferLength);

    void onCancel(SpeechSynthesizer synthesizer);

    void onSynthesizeFinish(SpeechSynthesizer synthesizer);

    void onSpeechPause(SpeechSynthesizer synthesizer);

    void onError(SpeechSynthesizer synthesizer, SpeechError error);

    void onSpeechFinish(SpeechSynthesizer synthesizer);
}
