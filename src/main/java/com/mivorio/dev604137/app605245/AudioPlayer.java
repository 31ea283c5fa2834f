/*
 * AdsTest sends the Playing and Paused names as text in broadcasts to the interstitial's audio
 * receiver.
 */
package com.mivorio.dev604137.app605245;

/**
 * The states an audio player reports in its broadcasts. This app has no player of its own.
 */
public final class AudioPlayer {

	private AudioPlayer() {
	}

	public enum PlayerState {
		Playing, Preparing, Stopped, Paused
	}
}
