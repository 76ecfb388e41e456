/*
 * Handles the rate-anchorage screen's buttons. Action 0 collects the answers from the activity's
 * first four fragments into an AnchorRating and stores it, and any other action asks for camera
 * permission. The fragments are read by position, so indices 0 to 3 must hold the star, depth,
 * description and photo-picker views in that order, with the last being a PhotoPickerFragment.
 * When the intent carries a uuid, the rating goes into the stored anchor list. Otherwise it is
 * kept as JSON in the preferences, and a success dialog follows in both cases.
 */
package app.alarm.ui

import android.Manifest
import android.view.View
import android.widget.RadioGroup
import androidx.core.app.ActivityCompat
import com.google.android.material.textfield.TextInputLayout
import androidx.preference.PreferenceManager
import de.lordenor.ankeralarm.R
import de.lordenor.ankeralarm.RateAnchorageActivity
import de.lordenor.ankeralarm.model.AnchorRating
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import listeners.DialogOkListener

class RatingActionListener(
    val fragment: PhotoPickerFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = fragment.requireActivity() as RateAnchorageActivity
                val fragments = activity.supportFragmentManager.fragments

                val generalView = fragments[0].view
                val groupGeneral = generalView?.findViewById<RadioGroup>(R.id.rateAnchorageAnswers)
                // An unchecked group or a missing view yields 0, so 0 means "not rated".
                val rateGeneral = when (groupGeneral?.checkedRadioButtonId) {
                    R.id.star1 -> 1
                    R.id.star2 -> 2
                    R.id.star3 -> 3
                    R.id.star4 -> 4
                    R.id.star5 -> 5
                    else -> 0
                }

                val depthView = fragments[1].view
                val groupDepth = depthView?.findViewById<RadioGroup>(R.id.rateAnchorageAnswers)
                // Depth uses three stars only, so a star4 or star5 selection here maps to 0.
                val rateDepth = when (groupDepth?.checkedRadioButtonId) {
                    R.id.star1 -> 1
                    R.id.star2 -> 2
                    R.id.star3 -> 3
                    else -> 0
                }

                val descView = fragments[2].view
                // Blank or absent fields give empty strings, never null, so AnchorRating always
                // receives four strings.
                val anchorName = descView?.findViewById<TextInputLayout>(R.id.anchor_name)
                    ?.editText?.text?.toString() ?: ""
                val floor = descView?.findViewById<TextInputLayout>(R.id.anchor_floor)
                    ?.editText?.text?.toString() ?: ""
                val currentStrength = descView?.findViewById<TextInputLayout>(R.id.water_current_strength)
                    ?.editText?.text?.toString() ?: ""
                val birdCount = descView?.findViewById<TextInputLayout>(R.id.bird_count)
                    ?.editText?.text?.toString() ?: ""

                val photoPicker = fragments[3] as PhotoPickerFragment
                val photos = photoPicker.photos

                val rating = AnchorRating(
                    rateGeneral, rateDepth, anchorName, floor, currentStrength, birdCount, photos,
                )

                val localUuid = activity.intent.getStringExtra("uuid")
                if (localUuid != null) {
                    val anchors = AnchorStorage.loadAnchors(activity)
                    // If no stored anchor has this uuid, nothing is saved, yet the success dialog
                    // below still appears.
                    val anchor = anchors.firstOrNull { it.uuid == localUuid }
                    if (anchor != null) {
                        anchor.applyRating(rating)
                        // uploaded is reset to null on the edited anchor. The whole list, not just
                        // this anchor, is then written back.
                        anchor.uploaded = null
                        AnchorStorage.saveAnchors(activity, anchors)
                    }
                } else {
                    // No stored anchorage: keep the rating as JSON in the preferences
                    val adapter = ApiConfig.jsonMapper.moshi.adapter(AnchorRating::class.java)
                    val json = adapter.toJson(rating)
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rating", json).apply()
                }

                val dialogBuilder = MaterialAlertDialogBuilder(activity)
                dialogBuilder.setTitle(R.string.rate_anchorage_success)
                dialogBuilder.setPositiveButton(android.R.string.ok, DialogOkListener(1, activity))
                dialogBuilder.show()
            }
            else -> {
                // Request code 0 is what the activity's permission result receives for this camera
                // request.
                ActivityCompat.requestPermissions(
                    fragment.requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    0,
                )
                return
            }
        }
    }
}
