package com.longtailvideo.jwplayer.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * XXTEA block cipher over UTF-8 strings with a 16 byte key.
 */
public final class XxteaCodec {
  // XXTEA "MX" mixing function
  private static int mix(int sum, int y, int z, int p, int e, int[] key) {
    // Java ranks + above shifts and & above ^, so this is ((sum^y)+(key[(p&3)^e]^z)) ^
    // ((y<<2^z>>>5)+(z<<4^y>>>3)). Keep that grouping if you add parentheses.
    return (sum ^ y) + (key[p & 3 ^ e] ^ z) ^ (y << 2 ^ z >>> 5) + (z << 4 ^ y >>> 3);
  }

  /**
   * @param text Base64 encrypted string
   * @param key Encryption Key
   * @return decrypted plain text string
   */
  public static final String decrypt(String text, String key) {
    String result = null;
    try {
      byte[] decrypt = decryptBytes(Base64.decode(text, Base64.NO_WRAP), key);
      if (decrypt != null) {
        // Packing pads to whole 4-byte words with zeros, so 5 bytes become 8. Stripping trailing
        // NULs removes that padding, and also any NULs the text itself ended with.
        result = new String(decrypt, "UTF-8").replaceAll("\0+$", "");
      }
    } catch (UnsupportedEncodingException unsupportedEncodingException) {
    } catch (IllegalArgumentException illegalArgumentException) {
      // Malformed Base64 gives an empty string, while an encoding failure leaves null.
      result = "";
    }
    return result;
  }

  /**
   * @param text String to encrypt, UTF-8 characters only
   * @param key Encryption key
   * @return Encrypted bytes
   */
  public static final byte[] encrypt(String text, String key) {
    // Output is raw cipher bytes, but decrypt takes them Base64 encoded, so callers must encode in
    // between.
    byte[] result = null;

    try {
      byte[] plaintext = text.getBytes("UTF-8");
      byte[] keyAltBytes = key.getBytes("UTF-8");

      if (plaintext.length == 0) {
        result = plaintext;
      } else {

        int[] v = toIntArray(plaintext);
        int[] k = toIntArray(padKey(keyAltBytes));

        if (v.length != 0) {
          // a single word is extended to two words
          if (v.length <= 1) {
            // The rounds need at least two words, so 1 to 4 bytes of text encrypt to 8 bytes.
            v = new int[]{v[0], 0};
          }
          int n = v.length;
          int p, e, q, z, y = 0;
          int mx, sum;
          z = v[n - 1];
          sum = 0;
          // Rounds shrink with length: n=2 gives 32, n=13 gives 10, and n of 53 or more gives 6.
          for (q = 6 + 52 / n; q > 0; q--) {
            // Relies on int wraparound. decryptBytes starts from this same step times q and counts
            // back to zero.
            sum -= 1640531527;
            e = sum >>> 2 & 3;
            for (p=0; p< n; p++) {
              y = v[(p+1) % n];
              mx = mix(sum, y, z, p, e, k);
              z = v[p] += mx;
            }
          }
        }
        result = toByteArray(v);
      }
    } catch (UnsupportedEncodingException e) {
      result = null;
    }

    return result;
  }

  /**
   * Packs the bytes little-endian into an int array.
   *
   * @param plaintext bytes to pack
   * @return packed ints
   */
  private static int[] toIntArray(byte[] plaintext) {
    int[] result;

    if((plaintext.length & 3) == 0) {
      result = new int[plaintext.length >>> 2];
    } else {
      result = new int[(plaintext.length >>> 2) + 1];
    }

    for(int i = 0, len = plaintext.length; i < len; i++) {
      // The mask stops sign extension. Byte i lands in word i/4 at bit 8*(i%4), so 01 02 03 04
      // packs to 0x04030201.
      result[i >>> 2] |= (0x000000ff & plaintext[i]) << ((i & 3) << 3);
    }

    return result;
  }

  /**
   * @param data Encrypted bytes
   * @param key Encryption key
   * @return decrypted bytes
   */
  private static byte[] decryptBytes(byte[] data, String key) {
    byte[] result = null;

    try {
      byte[] keyAltBytes = key.getBytes("UTF-8");

      if (data.length == 0) {
        result = data;
      } else {
        int[] v = toIntArray(data);
        int[] k = toIntArray(padKey(keyAltBytes));

        if (v.length != 0) {
          int n = v.length;
          int p, e, q, z, y, mx, sum;
          y = v[0];
          q = 6 + 52 / n;
          sum = -1640531527 * q;

          // Ends when sum wraps back to exactly zero, after the same q cycles that encryption ran.
          while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p=n-1; p >= 0; p--) {
              z = v[p > 0 ? p-1 : n-1];
              mx = mix(sum, y, z, p, e, k);
              y = v[p] -= mx;
            }
            sum += 1640531527;
          }
        }
        result = toByteArray(v);
      }
    } catch (UnsupportedEncodingException e) {
      // encoding exception is irrecoverable
      result = null;
    }

    return result;
  }

  /**
   * Pads or truncates keyAltBytes to 16 bytes
   */
  private static byte[] padKey(byte[] data) {
    byte[] result;

    // Length is counted in UTF-8 bytes, not characters. Short keys are zero-filled and long ones
    // are cut at 16.
    if (data.length == 16) {
      result = data;
    } else {
      result = new byte[16];
      if (data.length < 16) {
        System.arraycopy(data, 0, result, 0, data.length);
      } else {
        System.arraycopy(data, 0, result, 0, 16);
      }
    }

    return result;
  }

  /**
   * Unpacks the ints little-endian into a byte array.
   *
   * @param v ints to unpack
   * @return unpacked bytes
   */
  private static byte[] toByteArray(int[] v) {
    byte[] result;
    // Always 4 bytes per word, padding zeros included.
    int size = (v.length << 2);

    result = new byte[size];
    for(int i = 0; i < size; i++) {
      result[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
    }
    return result;
  }
}
