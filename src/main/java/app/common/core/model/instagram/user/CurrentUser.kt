package app.common.core.model.instagram.user

import com.google.gson.annotations.SerializedName

data class CurrentUser(@SerializedName("user") val info: UserInfo?)

/**
 * pk maps to id; the other fields may be absent, so they are nullable.
 */
data class UserInfo(
    @SerializedName("pk") val id: Long,
    val username: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("hd_profile_pic_url_info") val profilePicture: ProfilePicture?
)

data class ProfilePicture(val url: String?)
