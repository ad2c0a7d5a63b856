package media.player

import animation.Animator2
import animation.FloatSource
import animation.Sampler
import animation.Target
import app.functions.Block
import kotlin.jvm.internal.Ref
import motion.AnimationUtils
import scope.CoroutineHost

/**
 * Animation helpers that drive a [FloatSource] and report the part of the
 * requested value that was not consumed.
 */
object MotionHelper {

  /**
   * Unchanged by either animation in this object.
   */
  const val DEFAULT_SIZE = 400f

  /**
   * Executes a sliding animation for a numeric [FloatSource] source.
   *
   * @param scope The coroutine scope.
   * @param to The target value.
   * @param source The numeric source to animate.
   * @param spring The animation target configuration.
   * @param onFinished Callback handed to the animation.
   * @return The residual value and the source.
   */
  @JvmStatic
  suspend fun runSlide(
    scope: CoroutineHost,
    to: Float,
    source: FloatSource,
    spring: Target,
    onFinished: SlideBehavior.Callback
  ): MotionResult<Float, FloatSource> {
    val animated = Ref.FloatRef()
    // A zero starting value still goes through animate, with shouldRun false.
    val shouldRun = source.value() != 0f
    Animator2.animate(source, spring, shouldRun) {
      animated.element = it.value()
      onFinished.call(it)
    }
    // If the callback has not run when animate returns, animated stays 0 and all of to remains; to
    // 100 with a final value of 60 leaves 40.
    val remain = to - animated.element
    return MotionResult(remain, source)
  }

  /**
   * Executes a transition animation of a [FloatSource] source towards [from].
   *
   * @param scope The coroutine scope.
   * @param from The value the source is animated to.
   * @param to The value handed to the animation callback.
   * @param source The numeric source to animate.
   * @param timing The animation timing parameters.
   * @param onFinished Callback handed to the animation.
   * @return The residual value and the truncated source.
   */
  @JvmStatic
  suspend fun runTransition(
    scope: CoroutineHost,
    from: Float,
    to: Float,
    source: FloatSource,
    timing: Sampler,
    onFinished: Block
  ): MotionResult<Float, FloatSource> {
    val animated = Ref.FloatRef()
    // Read before animating; it becomes the clamp limit below.
    val progress = source.value()
    val shouldRun = source.value() != 0f
    Animator2.animateTo(source, from, timing, shouldRun) {
      animated.element = it.value()
      onFinished.invoke(it)
    }
    // With progress 50, a current value of 70 becomes 50 and 30 stays 30; with progress 0 the
    // result is 0.
    val truncated = clampToTarget(source.value(), progress)
    val remain = from - animated.element
    val trunc = AnimationUtils.sourceTo(source, 0f, truncated, 29)
    return MotionResult(remain, trunc)
  }

  /**
   * Truncates [value] to [to] when it has passed [to] in the direction of its
   * sign; returns 0 when [to] is 0.
   */
  @JvmStatic
  fun clampToTarget(value: Float, to: Float): Float =
    if (to == 0f) 0f else if (if (to > 0f) value > to else value < to) to else value
}
