/*
 * Zips two values into a pair. Type 0 pairs a (show, episode) pair with an advertising option as
 * an androidx Pair. Any other type pairs a MediaState with a Long as an android.util Pair, which
 * PlayerStateMapper cases 5 and 7 unpack.
 */
package app.account;

import io.reactivex.rxjava3.functions.BiFunction;
import androidx.core.util.Pair;

import app.ads.Option;

import nz.co.minonia.common.model.state.MediaState;

public final class PairCombiner implements BiFunction<Object, Object, Object> {
   public final int type;

   public PairCombiner(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object first, Object second) {
      int type = this.type;
      return type != 0 ? (type != 1 ? android.util.Pair.create((MediaState)first, (Long)second) : android.util.Pair.create((MediaState)first, (Long)second)) : Pair.create((Pair)first, (Option)second);
   }
}
