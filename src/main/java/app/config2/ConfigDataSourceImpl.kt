/*
 * Turns each ConfigApi call into a Result with the toResult conversion from ApiResultAdapter,
 * returning it synchronously to the caller.
 */
package app.config2

import network.ApiResultAdapter
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AppParams
import nz.co.minonia.common.model.result.Result

class ConfigDataSourceImpl(
    private val api: ConfigApi
) : ApiResultAdapter(), ConfigDataSource {

    override fun getAppParams(): Result<AppParams> = api.getAppParams().toResult()

    override fun getAdParams(): Result<AdParams> = api.getAdParams().toResult()

}
