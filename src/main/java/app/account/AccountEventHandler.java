/*
 * Reacts to account and playback events with one consumer whose type, set at construction, picks
 * the reaction. Types 0 to 3 push a new AccountState into the manager's stateSubject, and any
 * other type saves the last playback position as a watch state through the manager's api. Every
 * account case writes to the same stateSubject, so its subscribers see each change in the order
 * the events arrive. Type 0 moves to LoggedIn only out of Pending, while types 1 to 3 write
 * whatever the current state is.
 */
package app.account;

import java.util.concurrent.TimeUnit;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;
import nz.co.minonia.common.model.WatchState;

import app.playback2.ProgressUpdates;

import fh.AccountState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class AccountEventHandler implements Consumer<Object> {
   /**
    * Picks the branch in accept: 0 completes a pending login, 1 sets LoggedIn, 2 sets
    * Loading(false), 3 sets Loading(true), and any other value saves progress.
    */
   public final int type;
   public final AccountManager manager;

   public AccountEventHandler(AccountManager manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final void accept(Object value) {
      int type = this.type;
      AccountManager manager = this.manager;
      switch(type) {
      case 0:
         MWAccount account = (MWAccount)value;
         BehaviorSubject<AccountState> stateSubject = manager.stateSubject;
         Object current;
         boolean hasValue;
         // stateSubject starts with a default value in AccountManager, so this is false only once
         // the subject has ended.
         if (stateSubject.hasValue()) {
            hasValue = true;
         } else {
            hasValue = false;
         }

         if (hasValue) {
            current = stateSubject.getValue();
            // An account that arrives in any other state, such as LoggedIn or LoggedOut, is
            // dropped, so a late result does not replace a state that was reached meanwhile.
            if (current instanceof AccountState.Pending) {
               // User info is updated before LoggedIn is emitted, so observers reacting to the new
               // state read the new user.
               App.instance.userSession.updateUserInfo(account.getUserInfo());
               stateSubject.onNext(new AccountState.LoggedIn(account));
            }
         }

         return;
      case 1:
         MWAccount loggedInAccount = (MWAccount)value;
         manager.getClass();
         AccountState.LoggedIn loggedIn = new AccountState.LoggedIn(loggedInAccount);
         manager.stateSubject.onNext(loggedIn);
         return;
      case 2:
         // The disposable is only the signal here; its arrival pushes Loading(false) in this case
         // and Loading(true) in the next.
         Disposable disposable = (Disposable)value;
         manager.getClass();
         AccountState.Loading notLoading = new AccountState.Loading(false);
         manager.stateSubject.onNext(notLoading);
         return;
      case 3:
         disposable = (Disposable)value;
         manager.getClass();
         AccountState.Loading loading = new AccountState.Loading(true);
         manager.stateSubject.onNext(loading);
         return;
      default:
         ProgressUpdates.ProgressUpdateState updateState = (ProgressUpdates.ProgressUpdateState)value;
         int initialValue = ProgressUpdates.INITIAL_VALUE;
         ProgressUpdates.ProgressUpdate update = updateState.getLastProgressUpdate();
         // Without a last update nothing is saved.
         if (update != null) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            unit.toMinutes(update.getPositionMillis());
            unit.toSeconds(update.getPositionMillis());
            String videoId = update.getEpisode().episode().videoId;
            String externalMediaId = update.getEpisode().episode().externalMediaId;
            long positionMillis = update.getPositionMillis();
            String showId = update.getEpisode().episode().showId;
            String seasonId = update.getEpisode().episode().getSeasonId();
            // The position is sent in whole seconds and is truncated, so 61999 ms goes out as 61.
            Completable saveRequest = manager.api.saveWatchState(new WatchState(videoId, externalMediaId, "", positionMillis / 1000L, null, seasonId,
                  "", "", null, showId));
            // Completion is observed on the Android main thread; the subscription below is not
            // kept, so nothing here can cancel the save.
            Scheduler scheduler = AndroidSchedulers.mainThread();
            saveRequest.getClass();
            Completable subscribed = saveRequest.observeOn(scheduler);
            // Errors while saving the position are dropped.
            subscribed.onErrorComplete().subscribe();
         }

         return;
      }
   }
}
