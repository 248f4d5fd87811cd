/*
 * Shows a message dialog built from the server config and requests the notification permission.
 */
package common

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.elvonex.videosoriginal.R
import utils.openLink

object PromptHelper {
    fun showPrompt(context: Context, activity: Activity, promptContent: String, promptOption: String?) {
        val prompt = AlertDialog.Builder(activity).setMessage(promptContent)
            .setNegativeButton(R.string.jssiileljjwukzadyu, null)
        // Without a promptOption the dialog has only its dismissing negative button; with one, OK
        // opens it through openLink.
        if (promptOption != null) prompt.setPositiveButton(android.R.string.ok) { _, _ -> openLink(context, promptOption) }
        prompt.show()
    }

    /**
     * Below API 33 this does nothing, because POST_NOTIFICATIONS is a runtime permission only from
     * API 33 on.
     */
    fun prepare(activity: Activity, context: Context) {
        // Android asks only while the permission isn't granted yet.
        if (Build.VERSION.SDK_INT >= 33) activity.requestPermissions(arrayOf(POST_NOTIFICATIONS), 0)
    }
}
