package catalog

import tv.model.TvItem

/**
 * One entry of the categories list: a genre or a channel of the show list, with its shows as
 * tiles. [id] is the focus key of its button.
 */
sealed class CategoryEntry {
    abstract val id: String
    abstract val slug: String
    abstract val label: String?
    abstract val items: List<TvItem>?
    abstract val isAll: Boolean

    /** A channel's category shows the live belt above its shows. */
    val hasLiveBelt: Boolean get() = this is LinkCategory

    /** The title over the category's tiles. */
    val heading: String? get() = label
}

/** A genre. */
data class TitledCategory(
    override val id: String,
    override val slug: String,
    val title: String?,
    override val label: String?,
    override val items: List<TvItem>?,
    override val isAll: Boolean,
) : CategoryEntry()

/** A channel, with its logo. */
data class LinkCategory(
    override val id: String,
    override val slug: String,
    val title: String?,
    override val label: String?,
    override val items: List<TvItem>?,
    override val isAll: Boolean,
    val logo: String?,
) : CategoryEntry()
