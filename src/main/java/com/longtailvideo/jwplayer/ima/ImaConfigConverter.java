/*
 * Rewrites a player configuration so that IMA advertising settings become the ItemList or
 * StringItem advertising forms. An ImaAdvertisingConfig becomes an ItemList holding its ad
 * schedule, and an ImaVmapAdvertisingConfig becomes a StringItem holding its VMAP tag. In both
 * cases the IMA SDK settings are copied field by field into ItemSettings. Any other advertising
 * config, or none, returns the configuration as given.
 */
package com.longtailvideo.jwplayer.ima;

import app.model.ItemList;
import app.model.ItemSettings;
import app.model.StringItem;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.pub.api.configuration.ads.ima.ImaAdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.ima.ImaVmapAdvertisingConfig;

import player.config.PlayerConfig;

public final class ImaConfigConverter {

  /**
   * The result is a new PlayerConfig built from a Builder seeded with the original, with only the
   * advertising entry replaced; callers must use the return value.
   */
  public static PlayerConfig convert(PlayerConfig playerConfig) {
    if(playerConfig.getAdvertisingConfig() instanceof ImaAdvertisingConfig) {
      ImaAdvertisingConfig imaAdvConfig = (ImaAdvertisingConfig) playerConfig.getAdvertisingConfig();
      ItemList.Builder adScheduleBuilder = new ItemList.Builder();
      adScheduleBuilder.items = imaAdvConfig.getSchedule();
      adScheduleBuilder.setSettings(toAdSettings(imaAdvConfig.getImaSdkSettings()));
      ItemList adSchedule = adScheduleBuilder.build();
      PlayerConfig.Builder configBuilder = new PlayerConfig.Builder(playerConfig);
      configBuilder.setAdvertising(adSchedule);
      playerConfig = configBuilder.build();
    } else if (playerConfig.getAdvertisingConfig() instanceof ImaVmapAdvertisingConfig) {
      ImaVmapAdvertisingConfig imaVmapAdvConfig = (ImaVmapAdvertisingConfig) playerConfig
          .getAdvertisingConfig();
      StringItem.Builder adScheduleBuilder = new StringItem.Builder();
      adScheduleBuilder.text = imaVmapAdvConfig.getTag();
      adScheduleBuilder.setSettings(toAdSettings(imaVmapAdvConfig.getImaSdkSettings()));
      StringItem adSchedule = adScheduleBuilder.build();
      PlayerConfig.Builder configBuilder = new PlayerConfig.Builder(playerConfig);
      configBuilder.setAdvertising(adSchedule);
      playerConfig = configBuilder.build();
    }
    return playerConfig;
  }

  /**
   * Returns null when the config has no IMA SDK settings, so the built advertising item then
   * carries null settings. Arguments follow the ItemSettings constructor order, and several share
   * a type, such as the ppid and language strings, so reordering them would swap values without a
   * compile error.
   */
  private static ItemSettings toAdSettings(ImaSdkSettings imaSdkSettings) {
    ItemSettings result = null;

    if(imaSdkSettings != null) {
      result = new ItemSettings(
          imaSdkSettings.getPpid(),
          imaSdkSettings.getMaxRedirects(),
          imaSdkSettings.getLanguage(),
          imaSdkSettings.doesRestrictToCustomPlayer(),
          imaSdkSettings.getPlayerType(),
          imaSdkSettings.getPlayerVersion(),
          imaSdkSettings.getAutoPlayAdBreaks(),
          imaSdkSettings.isDebugMode()
      );
    }

    return result;
  }
}
