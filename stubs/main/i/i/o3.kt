// Stand-in for an obfuscated outside class that no registry serves: keeps the tags it is given.
package i.i

object o3 {
    val tags = HashMap<String, String?>()

    fun N(key: String, value: String?) {
        tags[key] = value
    }
}
