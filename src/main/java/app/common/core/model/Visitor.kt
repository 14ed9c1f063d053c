package app.common.core.model

/**
 * type is shown as is, e.g. "GHOST" or "FRIEND".
 */
data class Visitor(val name: String, val username: String, val image: String, val type: String)
