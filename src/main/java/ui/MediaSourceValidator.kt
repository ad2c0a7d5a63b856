/*
 * Fails with NoSourceFoundException when a model has no DASH source collection and is not a
 * BroadcastMediaModel, and passes every other model through unchanged. LoadMediaErrorHandler
 * treats that failure as final.
 */
package ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.brightcove.player.controller.NoSourceFoundException
import com.brightcove.player.model.DeliveryType
import io.reactivex.rxjava3.functions.Function
import nz.co.minonia.common.model.BroadcastMediaModel
import nz.co.minonia.common.model.MediaModel

class MediaSourceValidator : Function<MediaModel, Single<MediaModel>> {
    override fun apply(model: MediaModel): Single<MediaModel> {
        // The !! calls throw if video or its source collections are null, before the Broadcast
        // check is reached.
        if (!model.video()!!.getSourceCollections()!!.containsKey(DeliveryType.DASH) && model !is BroadcastMediaModel) {
            return Single.error(NoSourceFoundException())
        }
        return Single.just(model)
    }

    companion object {
        @JvmField
        val instance: MediaSourceValidator = MediaSourceValidator()
    }
}
