// Stand-in for an obfuscated outside class that no registry serves: does nothing.
package i.d.g0

import android.app.Activity

object a {
    fun k(activity: Activity) {}
}
