package nz.co.minonia.common.model

/**
 * The order in which a show lists its episodes.
 */
enum class EpisodeOrder { NewestFirst, OldestFirst }
