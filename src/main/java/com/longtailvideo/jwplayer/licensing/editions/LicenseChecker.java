package com.longtailvideo.jwplayer.licensing.editions;

import android.content.Context;

import com.longtailvideo.jwplayer.common.R;
import com.longtailvideo.jwplayer.utils.FeatureChecks;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import advertising.AdvertisingConfig;
import player.config.PlayerConfig;
import ima.ImaDaiAdvertisingConfig;
import player.media.Cue;

/**
 * Helper class for checking which key editions allow which license features.
 */
public final class LicenseChecker {

    /**
     * Filled once when the class loads and only read afterwards.
     */
    private static final HashMap<Feature, KeyType[]> editionsByFeature = new HashMap<Feature, KeyType[]>();

    static {
        Feature[] features = Feature.values();
        int count = features.length;

        for(int index = 0; index < count; ++index) {
            Feature feature = features[index];
            // The listed cases fall through to one put, so every listed feature allows the same
            // five editions. Features not listed get no entry.
            switch(feature) {
                case SETUP:
                case DRM:
                case RECOMMENDATIONS:
                case IMA_DAI:
                case CASTING:
                case ADS:
                    editionsByFeature.put(feature, new KeyType[]{KeyType.ENTERPRISE, KeyType.UNLIMITED, KeyType.LEGACY_ADS, KeyType.TRIAL, KeyType.DEVELOPER});
                default:
                    break;
            }
        }

    }

    /**
     * Returns whether the edition of the given token supports the feature.
     *
     * @param c Context to get strings from resources
     * @param feature Feature to check edition against
     * @param edition Edition of the token
     * @return true if the edition supports the feature
     */
    public static boolean checkEdition(Context c, Feature feature, KeyType edition) {
        boolean editionAllowed = isEditionAllowed(feature, edition);
        if (!editionAllowed) {
            // The message is looked up, but the result does not depend on it.
            c.getString(R.string.invalid_key_edition, new Object[]{edition});
        }
        return editionAllowed;
    }

    /**
     * The feature must have an entry in editionsByFeature; a feature without one throws a
     * NullPointerException at allowedEditions.length.
     */
    private static boolean isEditionAllowed(Feature feature, KeyType edition) {
        KeyType[] allowedEditions = (KeyType[])editionsByFeature.get(feature);
        int count = allowedEditions.length;

        for(int index = 0; index < count; ++index) {
            KeyType allowed = allowedEditions[index];
            if(allowed == edition) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the key edition and expiration date and looks up the message for an invalid one.
     *
     * @param c Context to get String resources
     * @param edition Edition of the key
     * @param exp Expiration of the key
     */
    public static void checkLicenseExpiry(Context c, KeyType edition, long exp) {
            if (!isEditionAllowed(Feature.SETUP, edition)) {
                c.getString(R.string.license_edition_not_valid_for_player, new Object[]{edition});
            }

            // An exp of 0 or less means the key carries no expiration.
            if (edition == KeyType.INVALID && exp > 0L) {
                c.getString(R.string.license_has_expired);
            } else {
                // Only trial and developer keys may carry an expiration; any other edition with
                // exp > 0 gets the contains-expiration message.
                boolean developerKey = edition == KeyType.TRIAL || edition == KeyType.DEVELOPER;
                if (!developerKey && exp > 0L) {
                    c.getString(R.string.license_contains_expiration);
                }
            }


    }

    /**
     * Returns which gated features are required by the given config.
     * 
     * @param config to be interrogated
     * @return feature array that are required
     */
    public static Feature[] getRequiredFeatures(PlayerConfig config) {
        // Features are added in the order ADS, DRM, IMA_DAI. An empty list gives an empty array.
        LinkedList<Feature> privs = new LinkedList<Feature>();
        AdvertisingConfig aci = config.advertising;
        List<Cue> items = config.playlist;

        if (FeatureChecks.requiresAds(aci, items)) {
            privs.add(Feature.ADS);
        }

        if (FeatureChecks.requiresDrm(items)) {
            privs.add(Feature.DRM);
        }

        boolean hasDai = false;
        // DAI set on the advertising config is checked first. The item loop below runs only when
        // it is absent, so IMA_DAI is never added twice.
        if (aci != null && aci instanceof ImaDaiAdvertisingConfig) {
            privs.add(Feature.IMA_DAI);
            hasDai = true;
        }
        if (!hasDai && items != null) {
            for (Cue item : items) {
                if (item.imaDaiSettings != null) {
                    privs.add(Feature.IMA_DAI);
                    hasDai = true;
                    break;
                }
            }
        }

        return privs.toArray(new Feature[privs.size()]);
    }
}
