package adparams

import nz.co.minonia.common.model.result.Result

/**
 * The last failure to load the ad params, if any.
 */
object AdParamsStatus {
    @Volatile
    var error: Result.Error? = null
}
