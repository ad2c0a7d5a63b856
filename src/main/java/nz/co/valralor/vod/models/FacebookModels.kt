/*
 * Error subcode constant, an Int like FBError.subCode.
 */
package nz.co.valralor.vod.models

const val FB_ERROR_EXPIRED = 1349152
