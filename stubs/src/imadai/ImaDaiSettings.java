package imadai;

/** Stand-in for the player SDK's IMA DAI stream settings (not served): the stream's ids and keys. */
public class ImaDaiSettings {
    public final String videoId;
    public final String cmsId;
    public final String assetKey;
    public final String apiKey;

    public ImaDaiSettings(String videoId, String cmsId, String assetKey, String apiKey) {
        this.videoId = videoId;
        this.cmsId = cmsId;
        this.assetKey = assetKey;
        this.apiKey = apiKey;
    }
}
