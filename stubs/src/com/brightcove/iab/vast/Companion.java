/*
 * Stand-in for the video player SDK's VAST model, which is not served: a companion ad, the
 * framework it is meant for and the page it shows in an iframe.
 */
package com.brightcove.iab.vast;

public class Companion {
    private final String apiFramework;
    private final BaseResource iFrameResource;

    public Companion(String apiFramework, BaseResource iFrameResource) {
        this.apiFramework = apiFramework;
        this.iFrameResource = iFrameResource;
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public BaseResource getIFrameResource() {
        return iFrameResource;
    }
}
