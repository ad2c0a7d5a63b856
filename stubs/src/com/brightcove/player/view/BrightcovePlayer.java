/*
 * Stand-in for the video player SDK (not served): its player activity, which takes the video view
 * of its content view and stops it when it is destroyed.
 */
package com.brightcove.player.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class BrightcovePlayer extends Activity {
    protected BrightcoveVideoView brightcoveVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (brightcoveVideoView == null) {
            brightcoveVideoView = findVideoView(getWindow().getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        if (brightcoveVideoView != null) {
            brightcoveVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    private static BrightcoveVideoView findVideoView(View view) {
        if (view instanceof BrightcoveVideoView) {
            return (BrightcoveVideoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BrightcoveVideoView found = findVideoView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
