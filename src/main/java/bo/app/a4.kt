/*
 * Serialises a configuration time as {"config_time": b} and reports itself empty whenever the flag
 * c is false.
 */
package bo.app

import com.braze.models.IPutIntoJson
import org.json.JSONObject

/**
 * Configuration time JSON object.
 */
class a4(private val b: Long, private val c: Boolean) : IPutIntoJson<JSONObject>,
    j2_2 {

    override fun forJsonPut(): JSONObject {
        return JSONObject().apply {
            put("config_time", b)
        }
    }

    override val isEmpty: Boolean
        get() = !c

}
