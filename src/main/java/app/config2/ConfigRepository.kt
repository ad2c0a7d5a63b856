/*
 * Exposes app and ad parameters as flows of Result values for callers to collect.
 */
package app.config2

import kotlinx.coroutines.flow.Flow
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AppParams
import nz.co.minonia.common.model.result.Result

interface ConfigRepository {

    fun getAppParams(): Flow<Result<AppParams>>

    fun getAdParams(): Flow<Result<AdParams>>

}
