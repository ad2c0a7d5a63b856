package network

import logging.Logger
import nz.co.minonia.common.model.result.Result
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs API calls and turns their outcome into a Result.
 */
open class ApiResultAdapter {

    /**
     * Blocks until the answer arrives. A 2xx answer gives Success, even without a body; any other
     * status gives Error with the status as code; a call that fails is logged and gives Error.
     */
    fun <T> Call<T>.toResult(): Result<T> = try {
        val response = execute()
        if (response.isSuccessful) {
            Result.Success(response.body())
        } else {
            Result.Error(HttpException(response), code = response.code())
        }
    } catch (e: Exception) {
        Logger.log(e)
        Result.Error(e)
    }
}
