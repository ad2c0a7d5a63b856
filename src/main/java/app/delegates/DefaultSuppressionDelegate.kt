package app.delegates

/**
 * The delegate that ThrowableSuppressor makes unless a subclass makes another.
 */
class DefaultSuppressionDelegate : SuppressionDelegate
