/*
 * Maps one VAST ad to an Ad positioned at the given absolute start. Only InLine ads are accepted.
 * Its creatives are combined by Creatives.create using a CreativeMapper built with the length
 * passed in. The result is a BaseAd when that creative is linear, otherwise the shared invalid
 * sentinel. Impression and error URIs become tracking events keyed by type.
 */
package com.brightcove.ssai.ad;

import com.brightcove.iab.vast.Impression;
import com.brightcove.iab.vast.InLine;
import com.brightcove.player.util.collection.Multimap;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.exception.InvalidVMAPException;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.net.URI;
import java.util.List;

class AdMapper implements Function2<com.brightcove.iab.vast.Ad, Long, Ad> {

    private final CreativeMapper mCreativeMapper;

    public AdMapper(long contentLength) {
        mCreativeMapper = new CreativeMapper(contentLength);
    }

    @Override
    public Ad apply(com.brightcove.iab.vast.Ad adEntity, Long adStartPosition) throws InvalidVMAPException {
        InLine inLine;

        if (adEntity.getType() == com.brightcove.iab.vast.Ad.Type.IN_LINE){
            inLine = adEntity.getInLine();
        } else {
            throw new InvalidVMAPException("non-InLine adType is not supported");
        }
        // A missing id or title becomes an empty string, so the ad never reports null for either.
        final String adId = adEntity.getId() == null ? "" : adEntity.getId();
        final String adTitle = inLine.getAdTitle() == null ? "" : inLine.getAdTitle();
        Multimap<Ad.TrackingType, TrackingEvent> trackingEvents = mapTrackingEvents(inLine);
        List creatives = inLine.getCreatives();
        if(creatives != null) {
            com.brightcove.ssai.ad.Creative creative =
                    Creatives.create(adStartPosition.longValue(), creatives, mCreativeMapper);

            if (creative.isLinear()) {
                return Ads.create(adId, adTitle, creative, trackingEvents, adEntity);
            }
        }

        // Reached when the InLine has no creatives list or its creative is not linear;
        // AdBreakMapper drops this sentinel via Ads.isValid.
        return Ads.invalid();
    }

    private Multimap<Ad.TrackingType, TrackingEvent>mapTrackingEvents(InLine inline) {
        List<Impression> impressions = inline.getImpressionList();
        Multimap<Ad.TrackingType, TrackingEvent> trackingEvents = new Multimap<>();

        for(Impression impression: impressions) {
            // Impressions whose text yields no URI are skipped; all others are kept, several of
            // them under IMPRESSION if present.
            if (impression.getTextAsUri() != null) {
                trackingEvents.put(Ad.TrackingType.IMPRESSION,
                        TrackingEvent.create(impression.getTextAsUri(), impression));
            }
        }

        URI errorLocation = inline.getErrorAsUri();
        if (errorLocation != null){
            trackingEvents.put(Ad.TrackingType.ERROR, TrackingEvent.create(errorLocation, inline.getError()));
        }

        return trackingEvents;
    }
}
