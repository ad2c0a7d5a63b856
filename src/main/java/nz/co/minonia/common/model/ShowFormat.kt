package nz.co.minonia.common.model

/**
 * Show.format yields Programme for the "P" code and Series for every other code.
 */
enum class ShowFormat {
    Programme,
    Series,
}
