/*
 * Stand-in for the video player SDK, which is not served: one error the playback API gave.
 */
package com.brightcove.player.edge;

public class CatalogError {
    private final String code;
    private final String subcode;
    private final String message;

    public CatalogError(String code, String subcode, String message) {
        this.code = code;
        this.subcode = subcode;
        this.message = message;
    }

    public String getCatalogErrorCode() {
        return code;
    }

    public String getCatalogErrorSubcode() {
        return subcode == null ? "" : subcode;
    }

    public String getMessage() {
        return message;
    }
}
