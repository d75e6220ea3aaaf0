/*
 * Declares a Retrofit GET request whose Call yields an UpdataModel when executed or enqueued.
 */
package com.ellero.appquery

import com.ellero.appquery.model.UpdataModel
import retrofit2.Call
import retrofit2.http.GET

interface ApiService {
    @GET(value = "endpoint")  // 这里替换成你的API端点
    fun getData() : Call<UpdataModel>
}
