/*
 * Adds one throwable to another's suppressed list through reflection, using the public Throwable
 * method addSuppressed(Throwable), which is looked up once when SuppressedMethodHolder is first
 * used. If no such method exists, the holder keeps null and addSuppressed does nothing. Errors
 * from the reflective call reach the caller. createDelegate returns a new
 * DefaultSuppressionDelegate on each call.
 */
package app.errors

import java.lang.reflect.Method
import app.delegates.DefaultSuppressionDelegate
import app.delegates.SuppressionDelegate

public open class ThrowableSuppressor() {

  public open fun addSuppressed(cause: Throwable, exception: Throwable) {
    try {
      SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    } catch (exception: Throwable) {
      throw exception
    }
  }

  public object SuppressedMethodHolder {
    @JvmField
    public val addSuppressedMethod: Method?

    init {
      var result: Method? = null

      val methods = Throwable::class.java.methods

      for (method in methods) {
        if (method.name == "addSuppressed") {
          val parameterTypes = method.parameterTypes
          // Only the overload taking exactly one Throwable is accepted.
          val takesThrowable = parameterTypes.size == 1 && (parameterTypes[0] == Throwable::class.java)

          if (takesThrowable) {
            result = method
            break
          }
        }
      }

      this.addSuppressedMethod = result

      // getSuppressed is looked up as well, but the result is not kept
      for (method in methods) {
        if (method.name == "getSuppressed") {
          break
        }
      }
    }
  }

  public open fun createDelegate(): SuppressionDelegate = DefaultSuppressionDelegate()
}
