/*
 * Stand-in for the video player SDK, which is not served: one error the playback API gave.
 */
package com.brightcove.player.edge;

public class CatalogError {
    private final String subcode;

    public CatalogError(String subcode) {
        this.subcode = subcode;
    }

    public String getCatalogErrorSubcode() {
        return subcode == null ? "" : subcode;
    }
}
