/*
 * Stacks its children vertically. When they do not all fit, it shrinks one "main" child to the
 * leftover height and reveals a "more" child, which otherwise is not laid out, drawn or focusable.
 * The compressed flag, set in onMeasure, is what layout, drawing and focus search read. The main
 * and more children are picked by ids from styled attributes, where 0 means none. A main child
 * that implements HeightFittable can adjust its offered height before the final measure.
 */
package nz.co.valralor.vod.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import nz.co.valralor.vod.R

class CompressibleVerticalLayout : ViewGroup {

  /**
   * An interface that any view that needs to do its own height handling
   * when inside a [CompressibleVerticalLayout] should implement.
   */
  interface HeightFittable {
    /**
     * Receives the height the layout can spare and returns the height to measure the view with.
     */
    fun fitHeight(maxHeight: Int): Int
  }

  /**
   * Id 0 means unset; the child checks below test for nonzero ids, so views without an id never
   * match.
   */
  @IdRes
  private var mainId = 0

  @IdRes
  private var moreId = 0

  /**
   * Written only by onMeasure and read by focus, drawing and layout, so it reflects the most
   * recent measure pass.
   */
  private var compressed: Boolean = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // Attribute index 0 is the main id and index 1 is the more id.
    context.obtainStyledAttributes(attrs, R.styleable.CompressibleVerticalLayout).apply {
      setMainId(getResourceId(0, 0))
      setMoreId(getResourceId(1, 0))
      recycle()
    }
  }

  override fun addFocusables(views: ArrayList<View>, direction: Int, focusableMode: Int) {
    super.addFocusables(views, direction, focusableMode)
    if(!compressed) {
      // While not compressed, views with the more id are removed from the focus candidates. Views
      // with no id always stay.
      views.retainAll { it.id == 0 || it.id != moreId }
    }
  }

  /**
   * Hides the more child while not compressed; onLayout also gives it no space.
   */
  override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean =
    if (!compressed && child.id != 0 && child.id == moreId) {
      false
    } else {
      super.drawChild(canvas, child, drawingTime)
    }

  override fun generateDefaultLayoutParams(): LayoutParams {
    return  MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
  }

  override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
    return MarginLayoutParams(context, attrs)
  }

  override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
    return MarginLayoutParams(p)
  }

  /**
   * Places each included child below the previous one's bottom margin. With paddingTop 10, a
   * 30-pixel child with top margin 4 and bottom margin 6 spans 14 to 44, and the next child starts
   * at 50.
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    val lp = paddingLeft
    var tp = paddingTop
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child.visibility != GONE && (compressed || child.id == 0 || child.id != moreId)) {
        val ml = child.layoutParams as MarginLayoutParams
        val cl = lp + ml.leftMargin
        val ct = tp + ml.topMargin
        val cb = ct + child.measuredHeight
        child.layout(cl, ct, cl + child.measuredWidth, cb)
        tp = cb + ml.bottomMargin
      }
    }
  }

  /**
   * Always reports the full spec sizes as its own size, whatever the spec modes.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val widthMinusPadding = width - paddingLeft - paddingRight

    val height = MeasureSpec.getSize(heightMeasureSpec)
    val heightMinusPadding = height - paddingTop - paddingBottom

    // With no room after padding, children are not measured at all.
    if (widthMinusPadding <= 0 || heightMinusPadding <= 0) {
      setMeasuredDimension(width, height)
      return
    }

    var otherHeight: Int = 0
    var main: View? = null
    var more: View? = null

    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child.visibility == View.GONE) continue

      // Measure the child
      val lp = child.layoutParams as MarginLayoutParams
      // Each child may take up to the padded width minus its margins and up to the full padded
      // height.
      val childMeasuredWidth = MeasureSpec.makeMeasureSpec(widthMinusPadding - lp.leftMargin - lp.rightMargin, MeasureSpec.AT_MOST)
      val childWidthSize = ViewGroup.getChildMeasureSpec(childMeasuredWidth, 0, lp.width)
      val childMeasuredHeight = MeasureSpec.makeMeasureSpec(heightMinusPadding, MeasureSpec.AT_MOST)
      val childHeightSpec = ViewGroup.getChildMeasureSpec(childMeasuredHeight, 0, lp.height)
      child.measure(childWidthSize, childHeightSpec)

      // Keep track of the total extra height we need
      when {
        // Main and more are kept out of otherHeight so they can be handled separately below.
        child.id != 0 && child.id == mainId -> main = child
        child.id != 0 && child.id == moreId -> more = child
        else -> otherHeight += child.measuredHeightWithMargins()
      }
    }

    val mainHeight = main?.measuredHeightWithMargins() ?: 0
    // The more child's height counts only once compression is needed. With padded height 300,
    // other children 120 and main 200, the total of 320 exceeds 300. If more takes 40, main is
    // offered 300 - 160 = 140, minus its margins.
    if (mainHeight + otherHeight <= heightMinusPadding) {
      // Everything fits, so there is no need to compress.
      compressed = false
    } else {
      // Compress the main element
      compressed = true
      val moreHeight = more?.measuredHeightWithMargins() ?: 0
      val height = otherHeight + moreHeight
      main?.takeIf { it.visibility != View.GONE }?.also {
        // Make the main child fill the rest of the available height
        val lp = it.layoutParams as MarginLayoutParams
        var mainWidth = widthMinusPadding - lp.leftMargin - lp.rightMargin
        var mainHeight = heightMinusPadding - height - lp.topMargin - lp.bottomMargin

        // Before measuring for the real let the compressible child take the hint and resize itself
        if (it is HeightFittable) {
          // A HeightFittable child may snap the height to a line boundary, for example 140 down to
          // 120.
          mainHeight = it.fitHeight(mainHeight)
        }

        val childWidthSize = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(mainWidth, MeasureSpec.AT_MOST), 0, lp.width)
        // A negative leftover, when the other children alone overflow, is clamped to 0.
        val childHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(if (mainHeight < 0) 0 else mainHeight, MeasureSpec.AT_MOST), 0, lp.height)
        it.measure(childWidthSize, childHeightSpec)
      }
    }
    setMeasuredDimension(width, height)
  }

  private fun setMainId(@IdRes id: Int) {
    if (mainId != id) {
      mainId = id
      requestLayout()
    }
  }

  private fun setMoreId(@IdRes id: Int) {
    if (moreId != id) {
      moreId = id
      requestLayout()
    }
  }

  /**
   * Forward focus scans children first to last, any other direction last to first. Children that
   * are not visible are skipped, and so is the more child while not compressed.
   */
  override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
    val count = childCount
    val index: Int
    val increment: Int
    val end: Int
    if (direction and FOCUS_FORWARD != 0) {
      index = 0
      increment = 1
      end = count
    } else {
      index = count - 1
      increment = -1
      end = -1
    }

    var i = index
    while (i != end) {
      val child = getChildAt(i)
      if (child != null
        && child.visibility == VISIBLE
        && (compressed || child.id == 0 || child.id != moreId)
        && child.requestFocus(direction, previouslyFocusedRect)
      ) {
        return true
      }
      i += increment
    }
    return false
  }

  /**
   * All children use MarginLayoutParams, because every generateLayoutParams override above creates
   * them.
   */
  fun View.measuredHeightWithMargins(): Int =
    measuredHeight + (layoutParams as MarginLayoutParams).run { topMargin + bottomMargin }

}
