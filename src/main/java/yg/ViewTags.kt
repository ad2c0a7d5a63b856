package yg

import android.view.View
import android.view.ViewGroup

/** The views under this group, at any depth, whose tag equals [tag]. */
fun ViewGroup.findViewsWithTag(tag: Any): List<View> = (0 until childCount).flatMap { index ->
    val child = getChildAt(index)
    (if (child.tag == tag) listOf(child) else emptyList()) + ((child as? ViewGroup)?.findViewsWithTag(tag) ?: emptyList())
}
