/*
 * Stand-in for the video player SDK's VAST model, which is not served: a resource's text (an
 * address, for an iframe).
 */
package com.brightcove.iab.vast;

public class BaseResource {
    private final String text;

    public BaseResource(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
