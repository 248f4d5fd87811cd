/*
 * Reads JSON from the server at baseUrl plus the package name and a file name: config.json for
 * settings and contents.json for the item list. The reads are blocking network calls, so callers
 * run them off the main thread. IO and JSON errors propagate to the caller.
 */
package data

import androidx.activity.BannerConfig
import common.AdsConfig
import model.Content
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

class ContentApi(private val baseUrl: String) {
    // Also fills AdsConfig and BannerConfig, whose field names are the JSON keys.
    fun getConfig(packageName: String): AppConfig {
        val json = JSONObject(read(packageName, "config.json"))
        // Each JSON key that equals a field name writes its JSON value into that static field; a
        // value whose type does not fit the field makes set throw.
        for (field in AdsConfig::class.java.declaredFields + BannerConfig::class.java.declaredFields) if (json.has(field.name)) {
            field.isAccessible = true
            field.set(null, json.get(field.name))
        }
        // Missing and empty strings both become null. isDarkMode defaults to true and
        // isPromptEnabled to false.
        fun text(key: String) = json.optString(key).ifEmpty { null }
        return AppConfig(json.optBoolean("isDarkMode", true), json.optBoolean("isPromptEnabled"),
            text("promptContent"), text("promptOption"), text("privacyPolicyUrl"))
    }

    /**
     * title is required, because getString throws when it is missing; body falls back to an empty
     * string.
     */
    fun getContents(packageName: String) = JSONArray(read(packageName, "contents.json")).let { items ->
        List(items.length()) { items.getJSONObject(it).run { Content(getString("title"), optString("body")) } }
    }

    /**
     * The package name is appended to baseUrl with no separator, so baseUrl must end in one.
     */
    private fun read(packageName: String, file: String) = URL("$baseUrl$packageName/$file").readText()
}
