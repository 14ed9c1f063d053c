package app.common.core.network

import android.webkit.CookieManager
import app.common.core.model.instagram.detail.UserDetailResponse
import app.common.core.model.instagram.followers.FollowersResponse
import app.common.core.model.instagram.inbox.Inbox
import app.common.core.model.instagram.user.CurrentUser
import app.common.core.model.random.RandomUserResponse
import io.reactivex.Single
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @GET("accounts/current_user/") fun currentUser(): Single<CurrentUser>
    @GET("users/{id}/info/") fun userDetail(@Path("id") id: Long): Single<UserDetailResponse>
    @GET("friendships/{id}/followers/") fun followers(@Path("id") id: Long): Single<FollowersResponse>
    @GET("direct_v2/inbox/") fun inbox(): Single<Inbox>
    /**
     * The leading slash drops the /api/v1/ base path, so this asks for /api/ on whatever host the
     * URL manager points it to.
     */
    @GET("/api/") fun randomUsers(@Query("results") count: Int): Single<RandomUserResponse>

    companion object {
        // Built once on first use; later logins still take effect through the cookie interceptor.
        val instance: ApiService by lazy {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val cookie = CookieManager.getInstance().getCookie("https://instagram.com")
                val request = chain.request()
                // With no cookie, the request goes out unchanged.
                chain.proceed(if (cookie == null) request else request.newBuilder().header("Cookie", cookie).build())
            }
            Retrofit.Builder()
                .baseUrl("https://i.instagram.com/api/v1/")
                .client(RetrofitUrlManager.getInstance().with(client).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
