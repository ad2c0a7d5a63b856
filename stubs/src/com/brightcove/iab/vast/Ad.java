/*
 * Stand-in for the video player SDK's VAST model, which is not served: one ad of an ad break.
 */
package com.brightcove.iab.vast;

public class Ad {
    private final String id;
    private final InLine inLine;

    public Ad(String id, InLine inLine) {
        this.id = id;
        this.inLine = inLine;
    }

    public String getId() {
        return id;
    }

    public InLine getInLine() {
        return inLine;
    }

    /** In milliseconds, from the first creative's "hours:minutes:seconds". */
    public long durationMs() {
        if (inLine.getCreatives().isEmpty()) {
            return 0;
        }
        String[] parts = inLine.getCreatives().get(0).getLinear().getDuration().split(":");
        return Math.round((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Double.parseDouble(parts[2])) * 1000);
    }
}
