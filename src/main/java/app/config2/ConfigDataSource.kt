package app.config2

import nz.co.minonia.common.model.result.Result

/**
 * Each method returns one Result, which covers both success and failure.
 */
interface ConfigDataSource {

    fun getAppParams() : Result

    fun getAdParams() : Result

}
