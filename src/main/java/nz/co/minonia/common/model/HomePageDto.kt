/*
 * Converts the deserialized belt list into TV or mobile home page models; each belt gets its
 * original index.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

data class HomePageDto(
        @SerializedName("belts")
        val belts: List<BeltDto>
) {
    fun toTvModel(platformGroup: PlatformGroup): HomePageTv = HomePageTv(
            belts.mapIndexed { index, beltDto ->
                beltDto.toModel(platformGroup, index)
            }
    )

    fun toMobileModel(platformGroup: PlatformGroup): HomePageMobile {
        val _belts = belts.mapIndexed { index, beltDto ->
            beltDto.toModel(platformGroup, index)
        }
        // Example: belts [A(a1,a2), B] give hero a1 and belts [B, A(a2)]; empty belts or an empty
        // first belt throw.
        val heroItem = _belts.first()
        val selectedHeroItem = heroItem.copy(items = heroItem.items.drop(1).toMutableList())

        return HomePageMobile(
                belts = (_belts.drop(1) + listOf(selectedHeroItem)).toMutableList(),
                heroItem = heroItem.items.first())
    }
}
