/*
 * Describes one belt as a data class: its items plus optional extras such as the sponsor, ad
 * positions and call to action. Only items is a var and can be reassigned after construction.
 */
package nz.co.minonia.common.model

data class Belt(val dataSource: DataSource,
                var items: List<BeltItem>,
                val orientation : Orientation,
                val placeholderType: String?,
                val positionOfAds : List<Int>?,
                val presentationStyle : PresentationStyle,
                val sponsor : Sponsor?,
                val title: String,
                val caption: String?,
                val callToAction: CallToAction?,
                val platformGroupConfig: PlatformGroupConfig?,
                val sponsorAdTile: SponsorAdTile? = null)
