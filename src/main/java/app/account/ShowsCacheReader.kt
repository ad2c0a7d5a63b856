/*
 * Returns the cached show list while its lifetime lasts. Otherwise it hands a listShows request
 * and a ShowsCacheWriter for the same repository to qe.g_2.
 */
package app.account

import android.os.SystemClock
import app.ads.ExpiringValue
import app.api.MinoNiaApi
import nz.co.minonia.common.model.AllShows

class ShowsCacheReader<T, R>(val repository: EpisodeFinder) : fe.o_2<Any?, Any?> {

  override fun apply(data: Any?): Any {
    val item = data as ExpiringValue<*>
    var value = item.value
    val expiresIn = item.expiresIn
    // A cached value is dropped once its lifetime has passed
    if (value != null && expiresIn != null) {
      val elapsedRealtime = SystemClock.elapsedRealtime()
      // With createdAt 10000 ms and expiresIn 120000 ms, the value is dropped from 130000 ms of
      // elapsedRealtime; without expiresIn it is kept.
      if (elapsedRealtime >= item.createdAt + expiresIn) {
        value = null
      }
    }

    if (value != null) {

      return ce.y_2.e(value as AllShows)
    }
    return qe.g_2(
      (repository.api as MinoNiaApi).listShows(),
      ShowsCacheWriter<Any>(repository)
    )
  }
}
