/*
 * Declares the Retrofit endpoints the app calls: each POST sends a caller-built RequestBody and
 * returns an RxJava Observable of an ApiResult, which callers subscribe to themselves.
 */
package com.ellero.appquery.api

import com.ellero.appquery.model.UpdataModel
import com.ellero.appquery.model.UserModel
import com.xuexiang.xhttp2.model.ApiResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    /**
     * The only call returning a Retrofit Call, so the caller runs it with execute or enqueue; the
     * path resolves against the client's base URL.
     */
    @GET("endpoint")
    fun getData(): Call<UpdataModel>

    //登录接口
    @POST("api/appdis/login")
    fun setLogin(@Body jsonBody: RequestBody): Observable<ApiResult<UserModel>>

    //请求短信验证码接口
    @POST
    fun sendSMS(
        @Url url: String,
        @Body jsonBody: RequestBody,
        @Header("Cookie") cookie: String?
    ): Observable<ApiResult<List<String>>>

    //获取用户信息
    @POST("api/appdis/getuser")
    fun getUserInfo(@Body jsonBody: RequestBody): Observable<ApiResult<UserModel>>

    //修改手机号码接口
    @POST("api/appdis/changemobile")
    fun changePhone(@Body jsonBody: RequestBody): Observable<ApiResult<List<String>>>
}
