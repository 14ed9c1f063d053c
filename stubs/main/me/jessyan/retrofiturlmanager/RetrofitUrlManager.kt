// Stand-in for RetrofitUrlManager (not served): moves requests to the global domain's scheme, host and port;
// a system property named after its host points it elsewhere, e.g. -Drandomuser.me=http://127.0.0.1:8080/
package me.jessyan.retrofiturlmanager

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object RetrofitUrlManager {
    @Volatile private var globalDomain: HttpUrl? = null

    fun getInstance() = this

    fun setGlobalDomain(url: String) {
        // Unlike the library, a system property named by the host replaces the URL.
        globalDomain = HttpUrl.get(System.getProperty(HttpUrl.get(url).host(), url))
    }

    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor { chain ->
        val request = chain.request()
        val domain = globalDomain ?: return@addInterceptor chain.proceed(request)
        chain.proceed(request.newBuilder().url(request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build()).build())
    }
}
