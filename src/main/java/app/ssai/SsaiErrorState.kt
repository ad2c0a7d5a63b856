package app.ssai

/**
 * The last failed ad insertion request, for the error reports: which episode and what came back.
 */
object SsaiErrorState {
    var showId: String? = null
    var episodeId: String? = null
    var error: SsaiError? = null

    class SsaiError(val httpCode: Int)
}
