package model

/**
 * An item whose id a click on its name hands on.
 */
interface NameClickIdentifier {
    fun getItemId(): String
}
