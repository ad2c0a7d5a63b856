package app.config2

import app.network.ApiResultAdapter
import nz.co.minonia.common.model.result.Result

class ConfigDataSourceImpl(
    private val api: ConfigApi
) : ApiResultAdapter(), ConfigDataSource {

    /**
     * The inherited toResult does the conversion from Call to Result.
     */
    override fun getAppParams(): Result = api.getAppParams().toResult()

    override fun getAdParams(): Result = api.getAdParams().toResult()

}
