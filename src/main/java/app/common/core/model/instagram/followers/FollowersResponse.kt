package app.common.core.model.instagram.followers

import com.google.gson.annotations.SerializedName

class FollowersResponse(val users: List<User>)

/**
 * Gson skips Kotlin null checks, so absent fields may still be null.
 */
class User(val username: String, @SerializedName("full_name") val name: String, @SerializedName("profile_pic_url") val image: String)
