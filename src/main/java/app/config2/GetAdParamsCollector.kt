/*
 * Emits Loading and then the data source's ad parameters result into the flow collector it is
 * given.
 */
package app.config2

import kotlinx.coroutines.flow.FlowCollector
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.result.Result

internal class GetAdParamsCollector(private val repository: ConfigApiRepositoryImpl) {

    suspend fun collect(collector: FlowCollector<Result<AdParams>>) {
        collector.emit(Result.Loading)
        // The fetch runs in the collecting coroutine, after Loading has been emitted.
        collector.emit(repository.configApiDataSource.getAdParams())
    }
}
