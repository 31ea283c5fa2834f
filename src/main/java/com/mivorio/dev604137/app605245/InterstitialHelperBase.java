/*
 * Base class that runs a caller's action around an interstitial ad, keeping at most one pending
 * action. Subclasses report the ad state through getState and availability through canShow.
 * showInterstitial runs the action at once when no ad will be shown; otherwise it keeps the action
 * until onAdShown or onAdDismissed runs it, depending on the state. Every completion path notifies
 * AdLoader.onInterstitialDone.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context context;
    boolean enabled = true;

    private Runnable pendingAction;

    protected abstract boolean isReady();

    protected abstract int getState();

    protected abstract boolean isLoading();

    protected abstract boolean canShow();

    protected abstract void load();

    protected abstract boolean show(final Activity activity);

    public final boolean showInterstitial(final Runnable action) {
        boolean result = false;
        // A new call replaces any action still pending from an earlier call, so that older action
        // never runs.
        pendingAction = action;
        if (getState() == AdState.BEFORE_AD) {
            runPendingAction();
            AdLoader.onInterstitialDone();
            return result;
        }
        result = canShow();
        // The action also runs at once when the ad cannot show or the state is AFTER_AD_REQUEST,
        // so the caller is not kept waiting.
        if (!result || getState() == AdState.AFTER_AD_REQUEST) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        return result;
    }

    /**
     * Clearing the field after running keeps each action to one run even when both ad callbacks
     * fire.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onAdClosed() {
    }

    final protected void onAdShown() {
        if (getState() == AdState.ON_AD_SHOWN || getState() == AdState.ON_AD_DISMISSED)
            runPendingAction();
        AdLoader.onInterstitialDone();
    }

    final protected void onAdDismissed() {
        if (getState() == AdState.ON_AD_DISMISSED)
            runPendingAction();
        AdLoader.onInterstitialDone();
    }

    // AudioServiceReceiver
    public static class AudioServiceReceiver extends BroadcastReceiver {

        private static final String KEY_AUDIO_ITEM = "";
        private static final String KEY_PLAYER_STATE = "";
        private static final String ACTION_PLAY_STATE_CHANGED = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the intent's action equals ACTION_PLAY_STATE_CHANGED. On a Paused
            // state while awaitingAudio is set, it stores the item extra in currentAudioItem and
            // clears the flag; every other state is ignored.
            if (intent != null && ACTION_PLAY_STATE_CHANGED.equals(intent.getAction())) {
                String stateName = intent.getStringExtra(KEY_PLAYER_STATE);
                AudioPlayer.PlayerState state = AudioPlayer.PlayerState.valueOf(stateName);

                switch (state) {
                    case Playing:
                    case Preparing:
                    case Stopped:
                        break;
                    case Paused:
                        if (awaitingAudio) {
                            currentAudioItem = intent.getParcelableExtra(KEY_AUDIO_ITEM);
                            awaitingAudio = false;
                        }
                        break;
                    default:
                }
            }
        }
    }
    static AudioServiceReceiver audioServiceReceiver;

    static AudioItem currentAudioItem;
    static boolean awaitingAudio;
}
