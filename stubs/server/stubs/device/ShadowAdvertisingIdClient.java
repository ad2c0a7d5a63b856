package stubs.device;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services on the device, which the Robolectric host doesn't have: the
 * advertising id client gets this device's advertising id, made once per device, with ad tracking
 * not limited. Like Play services, it refuses calls from the main thread.
 */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
  private static final String DEVICE_ADVERTISING_ID = UUID.randomUUID().toString();

  @Implementation
  protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
    }
    return new AdvertisingIdClient.Info(DEVICE_ADVERTISING_ID, false);
  }
}
