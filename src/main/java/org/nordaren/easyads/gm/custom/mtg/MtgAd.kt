/*
 * Supplies implementers a default reader for the required "unitId" string in JSON text.
 */
package org.nordaren.easyads.gm.custom.mtg

import org.json.JSONObject

internal interface MtgAd {
    fun getUnitId(json: String): String {
        return JSONObject(json).getString("unitId")
    }
}
