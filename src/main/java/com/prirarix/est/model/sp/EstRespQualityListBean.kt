/*
 * Gson target for the quality config JSON, with nullable LAN and WAN entries under snake_case
 * keys.
 */
package com.prirarix.est.model.sp

import com.bradetro.frame.noproguard.NoProguardInterface
import com.google.gson.annotations.SerializedName

data class EstRespQualityListBean(
    @SerializedName("lan_est_config")
    var lanEstConfig: RespQualityBean?,
    @SerializedName("wan_est_config")
    var wanEstConfig: RespQualityBean?
) : NoProguardInterface
