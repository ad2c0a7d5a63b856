package utils

import logging.Logger

/** Logs the query that the search results on screen are for. */
fun resultsLog(query: String?) {
    Logger.log(1, "Search", "results for \"$query\"", null)
}
