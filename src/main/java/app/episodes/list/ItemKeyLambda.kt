/*
 * Keys season list items by season id, ignoring their index.
 */
package app.episodes.list

import app.model2.TvSeason

internal object ItemKeyLambda {

    val instance: (Int, TvSeason) -> String = { _, item -> item.id }
}
