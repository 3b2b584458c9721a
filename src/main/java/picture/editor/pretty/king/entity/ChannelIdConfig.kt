/*
 * Maps the channel string resource to a numeric channel id, so a build's channel name can be
 * turned into the number it is registered under.
 */
package picture.editor.pretty.king.entity

import com.hhhegnn.nsjezgi.zuio.R

import picture.editor.pretty.king.App

object ChannelIdConfig {
    private val values = hashMapOf(
        "huawei" to 8,
        "vivo" to 9,
        "xiaomi" to 11,
        "oppo" to 12,
        "tecent" to 13,
        "wandoujia" to 14,
        "three" to 15,
        "baidu" to 16,
        "honor" to 21,
        "meizu" to 17
    )

    @JvmStatic
    fun getValue(): Int? {
        // Reads the channel name from the app context on each call; a name that is not a key in
        // the map yields null.
        return values[App.getAppContext().getString(R.string.channel)]
    }
}
