/*
 * Stops a player event emitter when the Rx source it serves is cancelled, unhooking its listeners
 * first and then disabling it.
 */
package app.account;

import com.brightcove.player.event.EventEmitterImpl;

import io.reactivex.rxjava3.functions.Cancellable;

public final class EmitterCanceller implements Cancellable {
   public final EventEmitterImpl emitter;

   public EmitterCanceller(EventEmitterImpl emitter) {
      this.emitter = emitter;
   }

   @Override
   public final void cancel() {
      EventEmitterImpl emitter = this.emitter;
      emitter.off();
      emitter.disable();
   }
}
