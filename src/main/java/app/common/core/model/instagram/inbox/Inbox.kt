package app.common.core.model.instagram.inbox

import app.common.core.model.instagram.followers.User
import com.google.gson.annotations.SerializedName

class Inbox(@SerializedName("inbox") val data: InboxData)

class InboxData(val threads: List<InboxThread>)

/**
 * Thread users reuse the followers User JSON shape.
 */
class InboxThread(val users: List<User>)
