package nz.co.valralor.vod.content.channel;

/**
 * What a channel or a genre shows of itself in a list: its slug, name and image.
 */
public interface ChannelInfo {
    String getSlug();

    String getDisplayName();

    String getImageLink();
}
