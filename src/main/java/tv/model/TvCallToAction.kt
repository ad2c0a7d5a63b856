package tv.model

/**
 * Represents a call to action.
 * @property title The call to action title
 * @property action The call to action action
 * @property genreSlug A list of genre slugs associated with this call to action
 */
class TvCallToAction(
    val title: String,
    val action: String,
    val genreSlug: List<String>
) {
    /**
     * Value equality over all three fields. genreSlug is compared element by element, so the same
     * slugs in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvCallToAction) return false

        if (title != other.title) return false
        if (action != other.action) return false
        if (genreSlug != other.genreSlug) return false

        return true
    }

    /**
     * Uses the same fields as equals, keeping hashCode consistent with it.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + genreSlug.hashCode()
        return result
    }

    override fun toString(): String {
        return "TvCallToAction(title=$title, action=$action, genreSlug=$genreSlug)"
    }
}
