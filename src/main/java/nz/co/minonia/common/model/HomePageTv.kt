/*
 * TV home page: a plain belt list with no separate hero item.
 */
package nz.co.minonia.common.model

data class HomePageTv(
        val belts: List<nz.co.minonia.common.model.Belt>
)
