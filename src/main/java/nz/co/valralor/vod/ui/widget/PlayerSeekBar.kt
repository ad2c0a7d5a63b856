/*
 * Draws a horizontal seek track and turns touch gestures into progress changes for a video player.
 * onDraw paints a filled part with a thumb, then a secondary segment, the unfilled rest and white
 * cue markers, all scaled by maxProgress. A GestureDetector feeds SeekGestureListener: touching
 * pauses playback and locks content, while dragging or tapping calls updateProgress, which pushes
 * values to the activity's seekPositionSubject. On release, onTouchEvent sends a Seek in
 * milliseconds and then Resume. The listener must be a TvVideoPlayerActivity, since each callback
 * casts it to one.
 */
package nz.co.valralor.vod.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.valralor.android.tv.R
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity
import nz.co.minonia.common.model.event.Event
import java.util.concurrent.TimeUnit

class PlayerSeekBar(context: Context, attrs: AttributeSet)
  : View(context, attrs) {
  private var barHeight: Int = 0
  /**
   * This setter and the secondaryProgress setter redraw only when the value actually changes.
   */
  var maxProgress: Int = 0
    set(maxProgress) {
      if (field != maxProgress) {
        field = maxProgress
        invalidate()
      }
    }
  /**
   * Assigning this field neither clamps nor redraws, whereas setProgress goes through
   * updateProgress and does both.
   */
  internal var progress: Int = 0
  var secondaryProgress: Int = 0
    set(secondaryProgress) {
      if (field != secondaryProgress) {
        field = secondaryProgress
        invalidate()
      }
    }

  /**
   * The height is the taller of the thumb and the track plus vertical padding; with no thumb it is
   * just the track.
   */
  private fun desiredHeight(): Int {
    var desiredHeight = if (thumb != null) thumb!!.intrinsicHeight else barHeight
    if (desiredHeight < barHeight) {
      desiredHeight = barHeight
    }
    desiredHeight += paddingTop
    return desiredHeight + paddingBottom
  }

  private val cuePoints = ArrayList<Int>()

  private val cueMarkerWidth = resources.getDimensionPixelSize(com.valralor.android.tv.R.dimen.divider_height)

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  private var unfilledDrawable: GradientDrawable? = null
  private var progressDrawable: GradientDrawable? = null

  private var gestureDetector: GestureDetector? = null

  private var secondaryDrawable: Drawable? = null

  internal var thumb: Drawable? = null

  private class SeekGestureListener(private val seekBar: PlayerSeekBar) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
      // Only the x position is tested, against the thumb's vertical center, so a touch anywhere in
      // the thumb's column counts as touching it.
      seekBar.thumbTouched = seekBar.thumb!!.bounds.contains(e.x.toInt(), seekBar.thumb!!.bounds.centerY())
      if (seekBar.thumbTouched!!) {
        seekBar.touchStartProgress = seekBar.progress
      }

      // Setting contentLocked is what lets updateProgress forward positions while the finger is
      // down.
      seekBar.seekListener?.apply {
        this as TvVideoPlayerActivity
        contentLocked = true
        showControlsTemporarily()
        store.handleEvent(Event.Pause)
      }

      return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent,
                          distanceX: Float, distanceY: Float): Boolean {
      val contentWidth = seekBar.contentWidth
      if (seekBar.thumbTouched!! &&
        contentWidth > 0 &&
        distanceX != 0f &&
        seekBar.touchStartProgress != null) {
        // Progress moves relative to where the drag began. Example: 50 px across 1000 px of
        // content with maxProgress 3600 adds 180 to the starting value, rounded up.
        val deltaProgress = (e2.x - e1!!.x).toDouble() / contentWidth * seekBar.maxProgress
        seekBar.updateProgress(seekBar.touchStartProgress!! + Math.ceil(deltaProgress).toInt())
      }

      return seekBar.thumbTouched!!
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
      val contentWidth = seekBar.contentWidth
      if (contentWidth > 0) {
        val x = e.x
        // A tap jumps to the tapped spot. Example: 250 px past the left padding, over 1000 px of
        // content with maxProgress 3600, gives 900.
        val progress = ((x - seekBar.paddingLeft).toDouble() / contentWidth * seekBar.maxProgress).toInt()
        seekBar.updateProgress(progress)
      }
      return true
    }
  }

  internal var touchStartProgress: Int? = null
  internal var thumbTouched: Boolean? = null

  /**
   * The track width between the horizontal paddings, used to map pixels to progress.
   */
  private val contentWidth: Int
    get() = width - paddingLeft - paddingRight


  private var seekListener: OnSeekBarChangeListener? = null

  init {
    val listener = SeekGestureListener(this)

    val attributes = context.obtainStyledAttributes(attrs, R.styleable.PlayerSeekBar, 0, 0)

    unfilledDrawable = GradientDrawable().apply {
      setColor(ContextCompat.getColor(context, R.color.white_30pc))
      cornerRadius = 10f
    }

    progressDrawable = GradientDrawable().apply {
      setColor(ContextCompat.getColor(context, R.color.watermelon))
      cornerRadius = 10f
    }

    gestureDetector = GestureDetector(context, listener)

    // A missing or non-positive trackHeight falls back to the default dimension.
    barHeight = attributes.getDimensionPixelSize(
      R.styleable.PlayerSeekBar_trackHeight, -1)
    if (barHeight <= 0) {
      barHeight = context.resources.getDimensionPixelSize(R.dimen.player_seek_bar_height)
    }

    secondaryDrawable = attributes.getDrawable(
      R.styleable.PlayerSeekBar_progressvodary)

    maxProgress = attributes.getInt(
      R.styleable.PlayerSeekBar_maxProgress, 0)
    progress = attributes.getInt(
      R.styleable.PlayerSeekBar_progressvod, 0)

    thumb = attributes.getDrawable(
      R.styleable.PlayerSeekBar_thumb)

    paint.style = Paint.Style.FILL
    paint.color = Color.WHITE

    // The TypedArray must be recycled only after every attribute has been read.
    attributes.recycle()

    // The layout editor preview shows a half-filled bar.
    if (isInEditMode) {
      progress = 50
      maxProgress = 100
    }
  }

  /**
   * Replaces all markers, and null just clears them. Values use the same scale as progress.
   */
  fun setCuePoints(cuePoints: Collection<Int>?) {
    this.cuePoints.clear()
    if (cuePoints != null) {
      this.cuePoints.addAll(cuePoints)
    }
    invalidate()
  }

  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val w = width
    val h = height

    val cw = w - paddingLeft - paddingRight
    val ch = h - paddingTop - paddingBottom

    // Returns early on empty sizes and on a maxProgress of 0, which would divide by zero in the
    // scaling below.
    if (w <= 0 || ch <= 0 ||
      unfilledDrawable == null ||
      progressDrawable == null ||
      maxProgress == 0 ||
      cw <= 0) {
      return
    }

    // Centers the track vertically within the full view height.
    val top = (h - barHeight) / 2

    // Example: left padding 20, content 1000, maxProgress 200 and progress 50 give right = 270.
    // The filled part still starts at x = 0.
    var right = (paddingLeft + cw.toDouble() / maxProgress * progress).toInt()

    if (right > 0) {
      progressDrawable!!.setBounds(0, top, right, top + barHeight)
      progressDrawable!!.draw(canvas)

      if (thumb != null) {
        // The thumb is scaled to 85%, and its bounds extend that size on each side of the progress
        // end and above and below the track center.
        val thumbWidth = Math.ceil((thumb!!.intrinsicWidth * 0.85f).toDouble()).toInt()
        val thumbHeight = Math.ceil((thumb!!.intrinsicHeight * 0.85f).toDouble()).toInt()

        if (thumbWidth > 0 && thumbHeight > 0) {
          val thumbCenterY = top + barHeight / 2
          thumb!!.setBounds(
            right - thumbWidth,
            thumbCenterY - thumbHeight,
            right + thumbWidth,
            thumbCenterY + thumbHeight)
          thumb!!.draw(canvas)
        }
      }
    } else {
      // With zero progress there is no filled part or thumb, so the segments that follow start at
      // the left edge.
      right = 0
    }

    // The secondary segment covers only the part past progress, and the unfilled part then begins
    // where it ends.
    if (secondaryDrawable != null && secondaryProgress > progress) {
      val secondaryEndX = (paddingLeft + cw.toDouble() / maxProgress * secondaryProgress).toInt()

      if (secondaryEndX > right) {
        secondaryDrawable!!.setBounds(right, top, secondaryEndX, top + barHeight)
        secondaryDrawable!!.draw(canvas)
        right = secondaryEndX
      }
    }

    // The unfilled part runs to the full view width, right padding included.
    if (w > right) {
      unfilledDrawable!!.setBounds(right, top, w, top + barHeight)
      unfilledDrawable!!.draw(canvas)
    }

    val startX = paddingLeft

    for (cuePoint in cuePoints) {
      // Each marker is centered on its scaled position and is cueMarkerWidth wide.
      val offset = cw.toDouble() / maxProgress * cuePoint + startX
      val left = (offset - cueMarkerWidth.toFloat() / 2f).toFloat()
      canvas.drawRect(
        left,
        top.toFloat(),
        left + cueMarkerWidth.toFloat(),
        (top + barHeight).toFloat(),
        paint)
    }
  }

  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Figure out the desired dimensions
    val desiredHeight = desiredHeight()

    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val heightMode = MeasureSpec.getMode(heightMeasureSpec)
    var heightSize = MeasureSpec.getSize(heightMeasureSpec)

    // Width always comes from the parent. Height is capped at the desired height under AT_MOST and
    // set to it when unspecified.
    when (heightMode) {
      MeasureSpec.AT_MOST -> heightSize = Math.min(desiredHeight, heightSize)

      // Keep the height requested by the parent.
      MeasureSpec.EXACTLY -> {}

      else -> heightSize = desiredHeight
    }

    setMeasuredDimension(widthSize, heightSize)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Touches are ignored when there is no thumb, which also keeps onDown from reading a null
    // thumb.
    if (thumb == null) {
      return false
    }

    gestureDetector!!.onTouchEvent(event)

    when (event.actionMasked) {
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        seekListener?.apply {
          this as TvVideoPlayerActivity
          contentLocked = false
          showControlsTemporarily()
          // On a TV device the Seek is sent only when seekPending is false; elsewhere it is always
          // sent. The subject holds seconds, which are converted to milliseconds.
          if (App.instance.isTvDevice) {
            if (!seekPending) {
              store.handleEvent(Event.Seek(TimeUnit.SECONDS.toMillis(seekPositionSubject.value!!.toLong())))
            }
          } else {
            store.handleEvent(Event.Seek(TimeUnit.SECONDS.toMillis(seekPositionSubject.value!!.toLong())))
          }
          store.handleEvent(Event.Resume)
        }
        // Clears the drag state so the next gesture starts fresh.
        touchStartProgress = null
        thumbTouched = false
      }
    }

    return true
  }

  private fun updateProgress(value: Int) {
    // Clamps to 0..maxProgress. An unchanged value does nothing, so duplicate positions are never
    // emitted.
    val progress = Math.max(0, Math.min(maxProgress, value))
    if (this.progress != progress) {
      this.progress = progress

      seekListener?.apply {
        this as TvVideoPlayerActivity
        // Positions are forwarded only while a touch holds the content lock.
        if (contentLocked) {
          seekPositionSubject.onNext(progress)
        }
      }

      invalidate()
    }
  }

  fun setProgress(value: Int) {
    updateProgress(value)
  }

  fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
    seekListener = listener
  }

  interface OnSeekBarChangeListener
}
