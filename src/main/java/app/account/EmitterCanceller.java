package app.account;

import com.brightcove.player.event.EventEmitterImpl;

public final class EmitterCanceller implements fe.f {
   public final EventEmitterImpl emitter;

   public EmitterCanceller(EventEmitterImpl emitter) {
      this.emitter = emitter;
   }

   @Override
   public final void cancel() {
      EventEmitterImpl emitter = this.emitter;
      // Listeners are removed before the emitter is disabled.
      emitter.off();
      emitter.disable();
   }
}
