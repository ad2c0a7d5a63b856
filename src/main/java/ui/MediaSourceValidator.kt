package ui

import com.brightcove.player.controller.NoSourceFoundException
import com.brightcove.player.model.DeliveryType
import fe.Function
import nz.co.minonia.common.model.BroadcastMediaModel
import nz.co.minonia.common.model.MediaModel

class MediaSourceValidator : Function<MediaModel, ce.y_2<MediaModel>> {
    override fun apply(model: MediaModel): ce.y_2<MediaModel> {
        // Non-broadcast media must offer a DASH source; broadcast media pass without one. A null
        // video or source map throws here.
        if (!model.video()!!.getSourceCollections()!!.containsKey(DeliveryType.DASH) && model !is BroadcastMediaModel) {
            // The exception is passed into the result rather than thrown.
            return ce.y_2.d(NoSourceFoundException())
        }
        return ce.y_2.e(model)
    }

    companion object {
        @JvmField
        val instance: MediaSourceValidator = MediaSourceValidator()
    }
}
