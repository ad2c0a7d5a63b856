package app.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.u_2
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each set value to observers at most once.
class SingleEventLiveData<T> : u_2<T>() {
  private val pending = AtomicBoolean()

  override fun e(owner: LifecycleOwner, observer: Observer<in T>) {
    super.e(
      owner
    ) { t ->
      if (pending.compareAndSet(true, false)) {
        // The flag is cleared atomically, so only one observer receives each value.
        observer.onChanged(t)
      }
    }
  }

  override fun k(value: T?) {
    // The flag is raised before the value is passed on.
    pending.set(true)
    super.k(value)
  }
}
