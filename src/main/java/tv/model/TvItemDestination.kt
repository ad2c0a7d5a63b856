package tv.model

/**
 * Where selecting an item leads: a show's page, an episode's playback, live TV, or a call to
 * action's page.
 */
object TvItemDestination {
    const val SHOW = 1
    const val EPISODE = 2
    const val LIVE = 3
    const val CTA = 4
}
