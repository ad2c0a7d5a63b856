/*
 * Consumes a result in one of two roles picked by type. Type 0 finishes a session restore: a
 * non-null account sets LoggedIn, null sets LoggedOut, and the Completable emitter then completes
 * in both cases. Any other type runs when a show loads in the TV player. It copies the channel's
 * display name onto the episode, reports the stream start to Braze and makes the episode the
 * activity's current one.
 */
package app.account;


import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.Episode;
import nz.co.minonia.common.model.Show;

import braze.BrazeManager;
import fh.AccountState;

public final class ShowLoadConsumer implements Consumer<Object> {
   public final int type;
   public final Object target;
   public final Object extra;

   public ShowLoadConsumer(int type, Object target, Object extra) {
      this.type = type;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void accept(Object value) {
      int type = this.type;
      Object extra = this.extra;
      Object target = this.target;
      switch(type) {
      case 0:
         AccountManager manager = (AccountManager)target;
         CompletableEmitter emitter = (CompletableEmitter)extra;
         MWAccount account = (MWAccount)value;
         BehaviorSubject<AccountState> stateSubject = manager.stateSubject;
         // The state is pushed before completion, so work chained after the Completable sees the
         // final state.
         if (account != null) {
            stateSubject.onNext(new AccountState.LoggedIn(account));
         } else {
            stateSubject.onNext(AccountState.LoggedOut.INSTANCE);
         }

         emitter.onComplete();
         return;
      default:
         TvVideoPlayerActivity activity = (TvVideoPlayerActivity)target;
         Episode episode = (Episode)extra;
         Show show = (Show)value;
         int flag = TvVideoPlayerActivity.defaultFlag;
         activity.getClass();
         // The display name is set before onStreamStarted, so the reported episode carries it.
         episode.setChannelDisplayName(show.getChannel().getDisplayName());
         App app = BrazeManager.app;
         BrazeManager.INSTANCE.onStreamStarted(episode, null);
         activity.currentEpisode = episode;
      }
   }
}
