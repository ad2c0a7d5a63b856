/*
 * Contract for getting app and ad parameters synchronously, each wrapped in a Result.
 */
package app.config2

import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AppParams
import nz.co.minonia.common.model.result.Result

interface ConfigDataSource {

    fun getAppParams() : Result<AppParams>

    fun getAdParams() : Result<AdParams>

}
