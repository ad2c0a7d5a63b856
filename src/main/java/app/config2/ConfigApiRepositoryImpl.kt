/*
 * Wraps the data source in cold flows. Each collection builds a new collector, which emits Loading
 * and then the data source's result.
 */
package app.config2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AppParams
import nz.co.minonia.common.model.result.Result

/**
 * The collectors read configApiDataSource through this instance.
 */
class ConfigApiRepositoryImpl(val configApiDataSource: ConfigDataSource) : ConfigRepository {

    override fun getAppParams(): Flow<Result<AppParams>> = flow { GetAppParamsCollector(this@ConfigApiRepositoryImpl).collect(this) }

    override fun getAdParams(): Flow<Result<AdParams>> = flow { GetAdParamsCollector(this@ConfigApiRepositoryImpl).collect(this) }

}
