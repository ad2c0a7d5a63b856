package tv.defaults

/**
 * Instances hold no state, so every instance compares as equal, which makes sorting by this type a
 * no-op.
 */
class ItemDefaults : Comparable<ItemDefaults> {

    // Instances carry no state, so they all compare as equal.
    override fun compareTo(other: ItemDefaults): Int = 0

    companion object {
        /**
         * Being const, reads of NONE are inlined and never run the init block.
         */
        const val NONE = 0

        init {
            // Reads BeltDefaults so that it is initialised along with this class.
            BeltDefaults.DEFAULT_VALUE
        }
    }
}
