package app.delegates

/**
 * What ThrowableSuppressor.createDelegate hands out; nothing in this version asks it for more.
 */
interface SuppressionDelegate
