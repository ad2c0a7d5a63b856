package nz.co.minonia.common.model.state

/**
 * Data class equality compares all four fields.
 */
data class UpNextRequest(
    val previousShowId: String,
    val isSameAsCurrentShow: Boolean,
    val hadUserInteraction: Boolean,
    val isFromComingUp: Boolean,
)
