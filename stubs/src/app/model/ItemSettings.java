package app.model;

/** Stand-in for the player SDK's IMA SDK settings of an ad schedule (not served): the values it is given. */
public class ItemSettings {
    public final String ppid;
    public final int maxRedirects;
    public final String language;
    public final boolean restrictToCustomPlayer;
    public final String playerType;
    public final String playerVersion;
    public final boolean autoPlayAdBreaks;
    public final boolean debugMode;

    public ItemSettings(String ppid, int maxRedirects, String language, boolean restrictToCustomPlayer,
                        String playerType, String playerVersion, boolean autoPlayAdBreaks, boolean debugMode) {
        this.ppid = ppid;
        this.maxRedirects = maxRedirects;
        this.language = language;
        this.restrictToCustomPlayer = restrictToCustomPlayer;
        this.playerType = playerType;
        this.playerVersion = playerVersion;
        this.autoPlayAdBreaks = autoPlayAdBreaks;
        this.debugMode = debugMode;
    }
}
