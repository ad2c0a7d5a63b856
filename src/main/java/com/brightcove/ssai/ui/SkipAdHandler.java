package com.brightcove.ssai.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.ssai.R;
import com.brightcove.ssai.ad.Ad;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handles skip ad button state.
 */
class SkipAdHandler {

    /**
     * Shadow radius of the focused skip button. SHADOW_DEPTH is the radius when unfocused.
     */
    private static final float FOCUS_DEPTH = 6.5f;

    private static final float SHADOW_DEPTH = 1.5f;

    private final EventEmitter mEventEmitter;

    private final TextView mSkipTextView;

    /**
     * Limits the skip-now setup to one run each time the countdown reaches zero. Any countdown
     * tick sets it back to true.
     */
    private boolean updateSkipButton;

    public SkipAdHandler(View playbackLayout, EventEmitter eventEmitter) {
        mEventEmitter = eventEmitter;
        // views
        mSkipTextView = (TextView) playbackLayout.findViewById(R.id.text_ad_skip);
        // set focus and not focused states
        enableSkipButtonFocus(false);
        updateSkipButton = true;
    }

    /**
     * Update skip ad when needed.
     * <p>
     * A negative {@link Ad#getSkipOffset()} means that the ad is not skippable
     * and the skip button is hidden.
     * </p>
     * <p>
     * Skippable ads show the "you can skip in x sec" message until the
     * offset is reached, then the skip message.
     * </p>
     *
     * @param ad the playing ad.
     * @param relativePlayheadPosition the playhead position in milliseconds.
     */
    public void updateSkipButton(Ad ad, long relativePlayheadPosition) {
        long skipOffset = ad.getSkipOffset();
        if (skipOffset >= 0) {
            mSkipTextView.setVisibility(View.VISIBLE);
            // For example, a start of 30000 with offset 5000 gives 35000. A playhead at 31500
            // leaves 3500 ms, shown as 3 s.
            long skipPositionTimeMillis = ad.getAbsoluteStartPosition() + skipOffset;
            long diff = skipPositionTimeMillis - relativePlayheadPosition;
            // toSeconds truncates, so a playhead at 34200 (800 ms left) already gives 0 and
            // switches to skip-now.
            int diffInSeconds = (int)TimeUnit.MILLISECONDS.toSeconds(diff);
            if (diffInSeconds > 0) {
                // still counting down; allow the skip message to be shown once skippable
                updateSkipButton = true;
                showYouCanSkipInSecondsMessage(diffInSeconds);
            } else {
                // only update once when the skip button becomes clickable
                if (updateSkipButton) {
                    updateSkipButton = false;
                    showSkipNowMessage();
                    // Clicking seeks to the ad's absolute end position.
                    setSkipOnClickListener(ad.getAbsoluteEndPosition());
                }
            }
        } else {
            mSkipTextView.setVisibility(View.GONE);
        }
    }

    private void enableSkipButtonFocus(boolean focusEnabled) {
        // findViewById can return null when the layout has no such view.
        if (mSkipTextView != null) {
            if (focusEnabled) {
                // set the focus status
                mSkipTextView.setFocusable(true);
                mSkipTextView.requestFocus();
                // set the box shadow
                mSkipTextView.setShadowLayer(FOCUS_DEPTH, 0, 0, 0xffffffff);
                // invalidate to draw the new box shadow
                mSkipTextView.invalidate();
            } else {
                // clear focus status
                mSkipTextView.clearFocus();
                // set the box shadow
                mSkipTextView.setShadowLayer(SHADOW_DEPTH, -1, 1, 0xffcccccc);
                // invalidate to draw the new box shadow
                mSkipTextView.invalidate();
            }
        }
    }

    private void setSkipOnClickListener(final long seekToPosition) {
        // The seek position is emitted boxed as a Long under seekPosition.
        mSkipTextView.setOnClickListener(view -> {
            Map<String, Object> properties = new HashMap<>();
            properties.put("seekPosition", seekToPosition);
            mEventEmitter.emit("skipAd", properties);
            // only allow the user to click the button once
            mSkipTextView.setVisibility(View.GONE);
            mSkipTextView.setOnClickListener(null);
        });
    }

    private void showSkipNowMessage() {
        if (mSkipTextView != null) {
            mSkipTextView.setText(R.string.skip_text);
            enableSkipButtonFocus(true);
        }
    }

    private void showYouCanSkipInSecondsMessage(int seconds) {
        if (mSkipTextView != null) {
            Resources resources = mSkipTextView.getContext().getResources();
            String youCanSkipInText = resources
                    .getQuantityString(R.plurals.you_can_skip_text, seconds, seconds);
            mSkipTextView.setText(youCanSkipInText);
        }
    }

}
