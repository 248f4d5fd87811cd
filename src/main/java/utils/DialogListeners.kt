/*
 * Click handlers for the exit and about dialogs, plus openLink, which starts an ACTION_VIEW intent
 * for a URL.
 */
package utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.content.Intent
import android.net.Uri
import data.AppConfig

class ExitConfirmClickListener : OnClickListener {
    /**
     * Follows baseContext links from the dialog's context and finishes the first Activity it
     * finds.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog's context wraps its activity.
        generateSequence((dialog as Dialog).context) { (it as ContextWrapper).baseContext }
            .filterIsInstance<Activity>().first().finish()
    }
}

class ExitCancelClickListener : OnClickListener {
    /**
     * Only dismisses the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

class AboutPositiveClickListener : OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/**
 * A null config or a null privacyPolicyUrl skips openLink.
 */
class AboutNegativeClickListener(private val context: Context, private val config: AppConfig?) : OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        config?.privacyPolicyUrl?.let { openLink(context, it) } // the dialog closes itself
    }
}

/**
 * startActivity throws ActivityNotFoundException when no app handles the URI.
 */
fun openLink(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
