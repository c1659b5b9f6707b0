// Stand-in for the parts of Anko the app calls, which no registry here serves: alert dialogs,
// intents, sharing and starting activities, done with the framework's own classes.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

class AlertBuilder(val ctx: Context, message: String) {

    private val builder = AlertDialog.Builder(ctx).setMessage(message)

    fun positiveButton(textRes: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setPositiveButton(textRes) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(textRes: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setNegativeButton(textRes) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(message: String, init: AlertBuilder.() -> Unit) = AlertBuilder(this, message).apply(init)

inline fun <reified T : Any> Context.intentFor() = Intent(this, T::class.java)

inline fun <reified T : Any> Context.startActivity() = startActivity(intentFor<T>())

fun Context.share(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, null))
}
