package validation

/** The login fields' check: a field is valid once it holds something other than blanks. */
object InputValidation {
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()
}
