/*
 * Acts on a voucher code from a dialog button, with mode choosing one of three actions: open the
 * voucher page, share its address as text, or copy the code.
 */
package app.alarm.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import de.lordenor.ankeralarm.MapsActivity

import java.util.Locale

class VoucherDialogClickListener(
    val text: String,
    val activity: MapsActivity,
    val mode: Int
) : DialogInterface.OnClickListener {

    /**
     * This two-argument form swaps the argument order and fixes mode 2, so it always copies to the
     * clipboard.
     */
    constructor(activity: MapsActivity, text: String) : this(text, activity, 2)

    override fun onClick(di: DialogInterface?, i: Int) {
        val target = activity
        val code = text
        var url: String? = null
        val intent: Intent
        val clipboard: ClipboardManager

        when (mode) {
            0 -> {
                // The default locale's language picks the German or English voucher address, and
                // the code is appended untrimmed.
                url = if (Locale.getDefault().language == "de") {
                    "https://shop.example/apps/ankeralarm/gutschein/" + code
                } else {
                    "https://shop.example/en/apps/ankeralarm/gutschein/" + code
                }
                // Nutze globale Intent-Konstanten
                val item = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                target.startActivity(item)
            }
            1 -> {
                url = if (Locale.getDefault().language == "de") {
                    "https://shop.example/apps/ankeralarm/gutschein/" + code
                } else {
                    "https://shop.example/en/apps/ankeralarm/gutschein/" + code
                }
                // Nutze globale Intent-Konstanten
                intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, url)
                intent.type = "text/plain"
                // Shares the address as plain text through the system chooser, which is given no
                // title.
                target.startActivity(Intent.createChooser(intent, null as String?))
            }
            else -> {
                // Any mode other than 0 or 1 copies the code with surrounding whitespace trimmed;
                // "clipboard" is the clipboard service name.
                clipboard = target.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Example Marine", code.trim()))
            }
        }
    }
}
