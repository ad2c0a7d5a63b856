/*
 * Mobile home page: belts plus a hero item taken from the first belt.
 */
package nz.co.minonia.common.model

data class HomePageMobile(
        val belts: List<nz.co.minonia.common.model.Belt>,
        val heroItem: BeltItem?
)
