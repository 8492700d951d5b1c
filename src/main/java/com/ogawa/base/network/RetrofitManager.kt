package com.ogawa.base.network

import com.brinevan.project8701f.R
import com.brinevan.project8701f.app.ProjectApp
import com.brinevan.project8701f.network.ApiDatacallectService
import com.brinevan.project8701f.utils.SpUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit client for the account and usage-event server. The base URL is the server_url
 * setting; every request carries the saved sign-in token, so the server knows whose account a
 * call is for.
 */
class RetrofitManager private constructor() {
    val mApiDatacallectService: ApiDatacallectService

    init {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = SpUtil.get(SpUtil.USER_TOKEN, "") as String
            chain.proceed(chain.request().newBuilder().header("token", token).build())
        }.build()
        mApiDatacallectService = Retrofit.Builder()
            .baseUrl(ProjectApp.context.getString(R.string.server_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(ApiDatacallectService::class.java)
    }

    companion object {
        val INSTANCE: RetrofitManager by lazy { RetrofitManager() }
    }
}
