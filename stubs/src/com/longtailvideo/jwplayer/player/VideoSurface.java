package com.longtailvideo.jwplayer.player;

/** Stand-in for the player SDK's video surface contract: what the player asks of the view that shows its picture. */
public final class VideoSurface {
    public interface Controller {
        void onSuspend();

        void onResume();

        void prepareVideo(boolean startHidden);

        void showSurface();

        void pushSurface();

        void onSurfaceHidden(boolean released);

        void onSurfaceReady();

        void applyAspectRatio(int width, int height, int degree, float pixelRatio);

        void setDisplayMode(int displayMode);

        void setPlayer(PlayerControls player);
    }
}
