/*
 * Pushes each AllShows it receives into the repository's allShowsState as an ExpiringValue lasting
 * two minutes (120000 ms).
 */
package app.account

import app.ads.ExpiringValue
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit
import nz.co.minonia.common.model.AllShows

class ShowsCacheWriter<T>(val subject: EpisodeFinder) : Consumer<Any> {
  override fun accept(data: Any) {
    val shows = data as AllShows
    val expiresIn = TimeUnit.MINUTES.toMillis(2)
    subject.allShowsState.onNext(ExpiringValue(shows, expiresIn))
  }
}
