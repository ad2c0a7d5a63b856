/*
 * Static helpers that turn small integer codes into names and back, build strings from parts, and
 * wrap logging and service lookup calls. The class also implements three single-method interfaces.
 * Its float transform returns its input unchanged. Its reducer asks a media state how long until
 * the next episode plays. Its track-selection listener forwards invalidation to DownloadHelper.
 * Codes start at 1 in every mapping. The two-way pairs e/v and q/w throw on unknown input, while
 * r, s, t and u return the literal text "null".
 */
package android.support.v4.media;

import android.os.RemoteException;

import androidx.compose.ui.Modifier;

import b0.ShiftableValue;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.measurement.internal.zzgd;

import d1.Container;
import d1.Entry;
import d1.PackedValue;

import fe.ProgressReducerFunction;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import nz.co.minonia.common.model.state.MediaState;

import t.FloatTransform;

import app.dispatch.DefaultServiceProvider;

import yg.ServiceProvider;

public final class f implements TrackSelector.InvalidationListener, ProgressReducerFunction, FloatTransform {
    public static float b(ShiftableValue value) {
        // A shifted value is moved up by 100: a value of 5 gives 105 when shifted and 5 when not.
        return value.isShifted() ? 100 + value.getValue() : value.getValue();
    }

    public static final String c(int type) {
        // Lowercases the name from e, so 1 gives "linear". Any unknown code throws inside e.
        return e(type).toLowerCase();
    }

    public static void d(Container container, Entry entry) {
        // Adds the entry with a count of 1.
        container.add(entry, 1);
    }

    public static String e(int type) {
        if (type == 1) {
            return "LINEAR";
        }
        if (type == 2) {
            return "NONLINEAR";
        }
        // Any code other than 1 or 2 reaches throw null, which throws a NullPointerException.
        throw null;
    }

    public static int f(int value, int multiplier, int divisor, int offset) {
        // Multiplies before an integer division, so f(7, 3, 2, 1) is 21 / 2 + 1 = 11. A divisor of
        // 0 throws ArithmeticException, and a large value times multiplier can overflow int.
        return (value * multiplier) / divisor + offset;
    }

    public static RemoteException g(String message, Throwable error) {
        // Sends the message and the error to the logger first. The returned RemoteException
        // carries neither of them, and the caller decides whether to throw it.
        zzcaa.zzh(message, error);
        return new RemoteException();
    }

    public static Modifier h(float base, float factor, float divisor, Modifier.a_2 modifier, float first, float second, float third, int flags) {
        // The fourth float passed on is derived from the first three parameters: base 2, factor 3
        // and divisor 4 give 1.5.
        return androidx.compose.foundation.layout.d_2.h(modifier,
                first, second, third,
                (base * factor) / divisor,
                flags);
    }

    public static String i(
            int capacity, String first,
            String second, String third,
            String fourth) {
        // The capacity only sizes the builder's initial buffer and does not limit the result's
        // length.
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String j(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String k(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder l(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder m(String first, String second,
                                  String third, String fourth, String fifth) {
        return new StringBuilder(first)
                .append(second)
                .append(third)
                .append(fourth)
                .append(fifth);
    }

    /**
     * Returns an iterator over exactly one DefaultServiceProvider, in the shape a service lookup
     * returns.
     */
    public static Iterator n() {
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            // Any failure while creating the provider becomes a ServiceConfigurationError, keeping
            // its message and cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void o(long value, StringBuilder builder, String suffix) {
        // The value is boxed and appended as an Object, so the box's toString text is what gets
        // written.
        builder.append((Object) PackedValue.box(value));
        builder.append(suffix);
    }

    public static void p(zzgd measurement, String message) {
        measurement.zzaA().zzd().zza(message);
    }

    public static String q(int type) {
        if (type == 1) {
            return "CAPTIONS";
        }
        if (type == 2) {
            return "CHAPTERS";
        }
        if (type == 3) {
            return "THUMBNAILS";
        }
        // Codes outside 1 to 3 throw a NullPointerException through throw null.
        throw null;
    }

    public static String r(int type) {
        if (type == 1) {
            return "EXPONENTIAL";
        }
        if (type == 2) {
            return "LINEAR";
        }
        // Unknown codes give the four-letter string "null", not a null reference. The same holds
        // for s, t and u.
        return "null";
    }

    public static String s(int type) {
        if (type == 1) {
            return "None";
        }
        if (type == 2) {
            return "EpisodesOnly";
        }
        if (type == 3) {
            return "ExtrasOnlyMultiple";
        }
        if (type == 4) {
            return "ExtrasOnlySingle";
        }
        if (type == 5) {
            return "EpisodesAndExtras";
        }
        return "null";
    }

    public static String t(int type) {
        if (type == 1) {
            return "PRE_COMP";
        }
        if (type == 2) {
            return "SOLID";
        }
        if (type == 3) {
            return "IMAGE";
        }
        if (type == 4) {
            return "NULL";
        }
        if (type == 5) {
            return "SHAPE";
        }
        if (type == 6) {
            return "TEXT";
        }
        if (type == 7) {
            return "UNKNOWN";
        }
        return "null";
    }

    public static String u(int type) {
        if (type == 1) {
            return "SHOWS";
        }
        if (type == 2) {
            return "CHANNELS";
        }
        if (type == 3) {
            return "PLACEHOLDER";
        }
        return "null";
    }

    public static int v(String name) {
        // Reverses e: "LINEAR" gives 1 and "NONLINEAR" gives 2. A null name throws
        // NullPointerException, and any other name throws IllegalArgumentException.
        if (name != null) {
            if (name.equals("LINEAR")) {
                return 1;
            }
            if (!name.equals("NONLINEAR")) {
                throw new IllegalArgumentException("No enum constant com.jwplayer.pub.api.media.ads.AdType.".concat(name));
            } else {
                return 2;
            }
        } else {
            throw new NullPointerException("Name is null");
        }
    }

    public static int w(String name) {
        // Reverses q: "CAPTIONS", "CHAPTERS" and "THUMBNAILS" give 1, 2 and 3. A null name and
        // unknown names throw as in v.
        if (name != null) {
            if (name.equals("CAPTIONS")) {
                return 1;
            }
            if (name.equals("CHAPTERS")) {
                return 2;
            }
            if (!name.equals("THUMBNAILS")) {
                throw new IllegalArgumentException("No enum constant com.jwplayer.pub.api.media.captions.CaptionType.".concat(name));
            } else {
                return 3;
            }
        } else {
            throw new NullPointerException("Name is null");
        }
    }

    @Override
    public float transform(float fraction) {
        // Identity transform: 0.25 returns 0.25.
        return fraction;
    }

    @Override
    public Object apply(Object state, Object millis) {
        // Both arguments are cast, so a state that is not a MediaState, or a millis that is not a
        // Long, throws ClassCastException.
        return ((MediaState) state).millsToPlayNextEpisode((Long) millis);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // Ignores which selector was invalidated and only calls the static DownloadHelper.d().
        DownloadHelper.d();
    }
}
