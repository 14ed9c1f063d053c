package app.common.core.model.random

class RandomUserResponse(val results: List<RandomUser>)

/**
 * All parts are nullable because Gson leaves missing JSON fields null.
 */
class RandomUser(val name: Name?, val login: Login?, val picture: Picture?)

class Name(val first: String?, val last: String?)

class Login(val username: String?)

class Picture(val large: String?, val thumbnail: String?)
