/*
 * An empty class with no fields or methods. TtsPlayer's onError names the library's SpeechError in
 * full, so that handler never receives this type.
 */
package com.ew.carlife.player;

public class SpeechError {
}
