/*
 * Gathers facts about the app and device into one DeviceInfo2: the app label and package name, the
 * OS version, the device model and a numeric device type. It also records whether system captions
 * and touch exploration are on, plus a comma-joined list of media codec names. Everything is read
 * at call time, so each call reflects the current settings.
 */
package com.longtailvideo.jwplayer.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;


import com.longtailvideo.jwplayer.utils.OsVersion;
import com.longtailvideo.jwplayer.utils.TabletDetector;

public final class DeviceInfoFactory {
  public static DeviceInfo2 createDeviceInfo(Context context) {
    PackageManager packageManager = context.getPackageManager();
    ApplicationInfo applicationInfo;
    try {
      applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      nameNotFoundException.printStackTrace();
      applicationInfo = null;
    } 
    String appName = applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo).toString() : "Unknown";
    String packageName = context.getPackageName();
    String osVersion = OsVersion.get();
    String model = Build.MODEL;
    int deviceType;
    // Tablet detection wins, and otherwise the model string decides between the two remaining
    // codes.
    if (TabletDetector.isTablet()) {
      deviceType = 6;
    } else {
      boolean isKindle;
      // Models with the KF prefix match only when they end in WI or WA, and other models match
      // only on the three exact names.
      if (model.startsWith("KF")) {
        isKindle = model.endsWith("WI") || model.endsWith("WA");
      } else {
        isKindle = model.equals("Kindle Fire") || model.equals("KFOT") || model.equals("KFTT");
      } 
      if (isKindle) {
        deviceType = 8;
      } else {
        deviceType = 1;
      } 
    } 
    boolean captionsEnabled = ((CaptioningManager)context.getSystemService("captioning")).isEnabled();
    boolean touchExplorationEnabled = ((AccessibilityManager)context.getSystemService("accessibility")).isTouchExplorationEnabled();
    String codecNames = getCodecNames();
    return new DeviceInfo2(appName, packageName, osVersion, model, captionsEnabled, touchExplorationEnabled, codecNames, deviceType);
  }
  
  private static String getCodecNames() {
    // Passing 1 asks for all codecs rather than only the regular ones, as
    // MediaCodecList.ALL_CODECS does.
    return joinCodecNames((new MediaCodecList(1)).getCodecInfos());
  }
  
  private static String joinCodecNames(MediaCodecInfo[] infos) {
    String str = "";
    for (int i = 0; i < infos.length; i++) {
      MediaCodecInfo mediaCodecInfo = infos[i];
      // Every name but the last gets a trailing comma, so codecs a, b and c give "a,b,c", and an
      // empty array gives an empty string.
      if (i != infos.length - 1) {
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(mediaCodecInfo.getName());
        stringBuilder.append(",");
        str = stringBuilder.toString();
      } else {
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(mediaCodecInfo.getName());
        str = stringBuilder.toString();
      } 
    } 
    return str;
  }
}
