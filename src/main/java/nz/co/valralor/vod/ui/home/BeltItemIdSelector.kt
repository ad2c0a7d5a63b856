package nz.co.valralor.vod.ui.home

import tv.model.TvBelt

/**
 * Selects the id of a belt.
 */
object BeltItemIdSelector : (Int, TvBelt) -> Any {
    /**
     * The index is ignored. Belt ids become lazy list keys, so they must be unique in the list.
     */
    override fun invoke(index: Int, belt: TvBelt): Any = belt.id
}
