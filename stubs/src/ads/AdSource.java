package ads;

/** Stand-in for the player SDK's ad config: the texts of the ad overlay and the skip offset. */
public class AdSource {
    public Integer skipOffset;
    public String adMessage;
    public String skipMessage;
    public String skipText;
    public String adPodMessage;
}
