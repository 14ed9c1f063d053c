// Stand-in for the random-user and Instagram APIs (tests): N random users; Instagram answers by the sessionid cookie.
package com.quatelix.instaStalker

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ApiStandIn : Dispatcher() {
    class User(val username: String, val full_name: String, val profile_pic_url: String = "http://127.0.0.1:1/$username.jpg")

    class Account(val pk: Long, val user: User, val following: Int, val posts: Int, val followers: List<User>, val threads: List<List<User>>)

    val accounts = HashMap<String, Account>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        fun json(key: String, value: Any) = MockResponse().setBody(Gson().toJson(mapOf(key to value)))
        /**
         * Gives only name, login and picture; randomuser.me also returns fields such as email and
         * location.
         */
        if (url.encodedPath() == "/api/") return json("results", List(url.queryParameter("results")!!.toInt()) {
            val name = mapOf("first" to FIRST.random(), "last" to LAST.random())
            val user = User(name.values.joinToString(".").lowercase() + it, "")
            mapOf("name" to name, "login" to user, "picture" to mapOf("large" to user.profile_pic_url, "thumbnail" to user.profile_pic_url))
        })
        val session = Regex("sessionid=([^;]*)").find(request.getHeader("Cookie") ?: "")?.groupValues?.get(1)
        val account = accounts[session] ?: return MockResponse().setResponseCode(403)
        return when (url.encodedPath().removePrefix("/api/v1/")) {
            "accounts/current_user/" -> json("user", mapOf("pk" to account.pk, "username" to account.user.username,
                "full_name" to account.user.full_name, "hd_profile_pic_url_info" to mapOf("url" to account.user.profile_pic_url)))
            "users/${account.pk}/info/" -> json("user", mapOf("follower_count" to account.followers.size, "following_count" to account.following, "media_count" to account.posts))
            "friendships/${account.pk}/followers/" -> json("users", account.followers)
            "direct_v2/inbox/" -> json("inbox", mapOf("threads" to account.threads.map { mapOf("users" to it) }))
            else -> MockResponse().setResponseCode(404)
        }
    }

    companion object {
        val FIRST = listOf("Ada", "Ben", "Cleo", "Dan")
        val LAST = listOf("Berg", "Cole", "Diaz")
    }
}
