/*
 * Consumes values for four unrelated callbacks picked by type: storing fetched app params, logging
 * out on an error, reporting a playback error to analytics, and setting cue points on the player
 * seek bar. Only type 2 filters its input; every other type acts on each value it gets.
 */
package app.account;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

import app.config.UserSession;
import app.analytics2.ContentView;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.ui.widget.PlayerSeekBar;
import nz.co.minonia.common.model.AppParams;
import nz.co.minonia.common.model.MediaModel;
import nz.co.minonia.common.model.state.MediaState;
import nz.co.minonia.common.model.state.PlaybackState;

import fh.AccountState;

public final class SwitchConsumer implements Consumer<Object> {
   public final int type;
   public final Object target;

   public SwitchConsumer(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   // The type selects which callback this consumer stands for.
   @Override
   public final void accept(Object value) {
      int type = this.type;
      Object target = this.target;
      switch(type) {
      case 0:
         AppParamsRepository repository = (AppParamsRepository)target;
         AppParams params = (AppParams)value;
         repository.getClass();
         App.instance.userSession.getClass();
         // UserSession is written before the subject emits, so subscribers already read the new
         // params; appParamsSubject must already exist, and fetchAppParams creates it.
         UserSession.appParams = params;
         repository.appParamsSubject.onNext(params);
         return;
      case 1:
         AccountManager manager = (AccountManager)target;
         Throwable throwable = (Throwable)value;
         // Every error, whatever its kind, ends in LoggedOut, because the throwable is never
         // inspected.
         manager.stateSubject.onNext(AccountState.LoggedOut.INSTANCE);
         return;
      case 2:
         ContentView contentView = (ContentView)target;
         MediaState state = (MediaState)value;

         Throwable error;
         if (state.playbackState() instanceof PlaybackState.Error) {
            error = ((PlaybackState.Error)state.playbackState()).getError();
         } else {
            error = null;
         }

         // Only states that hold an error are reported, and each such state emitted reports again,
         // so repeated error states reach contentView.onError more than once.
         if (error != null) {
            MediaModel model = state.currentPlayingMedia();
            if (model != null) {
               model.video().getId();
            }

            contentView.onError(error);
         }

         return;
      default:
         ((PlayerSeekBar)target).setCuePoints((List)value);
      }
   }
}
