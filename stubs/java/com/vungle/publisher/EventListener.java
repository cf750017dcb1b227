// Stand-in for the Vungle (3.x/4.x) SDK's EventListener. The project implements either form of onAdEnd, so
// both have empty defaults; the stand-in VunglePub calls both.
package com.vungle.publisher;

public interface EventListener {

    default void onAdEnd(boolean wasCallToActionClicked) {
    }

    default void onAdEnd(boolean willShowMainAppAfterPlayingTheAd, boolean completedViewOfAd) {
    }

    void onAdStart();

    void onAdUnavailable(String reason);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
