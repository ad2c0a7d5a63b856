package ads;

import java.util.List;

/**
 * Stand-in for the player SDK's ad break (not served), which the IMA ads manager queues with its
 * skip offset and a playlist item's ad schedule lists: its ad tags and offset.
 */
public class AdBreak {
    public Integer skipOffset;
    public final List<String> tags;
    public final String offset;

    public AdBreak(List<String> tags, String offset) {
        this.tags = tags;
        this.offset = offset;
    }
}
