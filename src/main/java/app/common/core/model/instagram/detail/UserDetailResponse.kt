package app.common.core.model.instagram.detail

import com.google.gson.annotations.SerializedName

/**
 * Null when the body has no "user"; missing counts read as 0.
 */
class UserDetailResponse(@SerializedName("user") val stats: UserStats?)

class UserStats(
    @SerializedName("follower_count") val followers: Int,
    @SerializedName("following_count") val following: Int,
    @SerializedName("media_count") val posts: Int
)
