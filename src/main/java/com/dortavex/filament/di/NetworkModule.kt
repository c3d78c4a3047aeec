/*
 * Builds the network stack in the singleton component. One Gson feeds the Retrofit converter, and
 * an OkHttp interceptor adds the token to each request and reports a refused token. Retrofit then
 * creates each API interface once from the resolved base URL.
 */
package com.dortavex.filament.di

import android.content.Context
import com.dortavex.filament.R
import com.dortavex.filament.data.network.AuthApi
import com.dortavex.filament.data.network.FilamentApi
import com.dortavex.filament.data.network.ReadingPlanApi
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Named
import javax.inject.Singleton

/**
 * The API client: OkHttp carrying the signed-in account's token, Retrofit with Gson on the base
 * URL setting `api_base_url`, and the API interfaces the repositories call.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    const val BASE_URL_SETTING = "api_base_url"

    /**
     * Shared by the converter and every other injection point, so JSON is read the same way
     * everywhere.
     */
    @Provides
    @Singleton
    fun gson(): Gson = Gson()

    /** The system property `api_base_url` when set, else the string resource of that name. */
    @Provides
    @Named(BASE_URL_SETTING)
    fun baseUrl(@ApplicationContext context: Context): String =
        System.getProperty(BASE_URL_SETTING) ?: context.getString(R.string.api_base_url)

    @Provides
    @Singleton
    fun okHttpClient(accountManager: com.microsoft.clarity.dg.a): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = accountManager.c()
            // With no token the request goes out unchanged, so calls made without a token carry no
            // Authorization header.
            val request = if (token == null) chain.request() else {
                chain.request().newBuilder().header("Authorization", "Token $token").build()
            }
            val response = chain.proceed(request)
            // the stored token refused: the app signs out and starts over
            if (token != null && response.code == 401) com.microsoft.clarity.qd.a.m().postValue(Unit)
            // The response is returned whatever its code, so the failing call still gets its 401;
            // a request sent without a token posts nothing.
            response
        }
        .build()

    /**
     * Retrofit requires the base URL to end in a slash; the relative endpoint paths then resolve
     * beneath it.
     */
    @Provides
    @Singleton
    fun retrofit(client: OkHttpClient, gson: Gson, @Named(BASE_URL_SETTING) baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    @Provides
    @Singleton
    fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun filamentApi(retrofit: Retrofit): FilamentApi = retrofit.create(FilamentApi::class.java)

    @Provides
    @Singleton
    fun readingPlanApi(retrofit: Retrofit): ReadingPlanApi = retrofit.create(ReadingPlanApi::class.java)
}
