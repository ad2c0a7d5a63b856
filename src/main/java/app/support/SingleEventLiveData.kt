/*
 * Setting a value raises one shared flag; whichever observer clears it first receives the value,
 * and all others skip it.
 */
package app.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each set value to observers at most once.
class SingleEventLiveData<T> : MutableLiveData<T>() {
  private val pending = AtomicBoolean()

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    super.observe(
      owner
    ) { t ->
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(t)
      }
    }
  }

  override fun setValue(value: T?) {
    // Must precede super, whose dispatch reads the flag.
    pending.set(true)
    super.setValue(value)
  }
}
