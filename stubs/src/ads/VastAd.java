package ads;

import java.util.List;

/** Stand-in for the player SDK's VAST ad config: its ad schedule, one break each. */
public class VastAd extends AdSource {
    public List<AdBreak> schedule;
}
