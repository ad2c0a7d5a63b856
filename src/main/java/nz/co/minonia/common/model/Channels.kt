package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * The live channels with their programme guide.
 */
data class Channels(@SerializedName("channels") val channels: List<LiveTv>?)
