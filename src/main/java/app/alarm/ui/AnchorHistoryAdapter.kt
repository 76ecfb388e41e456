/*
 * Feeds a RecyclerView with a host activity's recorded anchor positions: one card per entry, plus
 * one trailing footer row while the host is not unlocked. The constructor's viewType picks the
 * data source. 0 reads positionHistory, centerLocation and the area settings from an
 * AnchorageHistoryDetailsActivity. Any other value reads them from a MapsActivity, taking the list
 * from its locationService. getItemCount and getItemViewType agree that entries sit at 0..size-1
 * and the footer, when present, at index size. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills entry cards using the unit stored under the "unit" preference.
 */
package app.alarm.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import bindings.HistoryItemBinding

import helpers.AreaGeometry

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity
import de.lordenor.ankeralarm.MapsActivity
import de.lordenor.ankeralarm.R

import layouts.FooterBinding
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import androidx.preference.PreferenceManager
import app.alarm.ui.UnlockClickListener as FooterViewHolder

import java.text.DateFormat
import java.util.Date

/**
 * owner must be the activity type that matches viewType, because every method casts it without a
 * check and a mismatch throws ClassCastException. viewType here is the adapter's source switch,
 * not a RecyclerView item type.
 */
class AnchorHistoryAdapter(	val owner: BaseActivity, val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item type reported for the footer row, while entry rows use 0; onCreateViewHolder treats any
     * type other than 0 as this footer.
     */
    val footerViewType = 1

    /**
     * The count is the history size, plus one footer slot while the host is not unlocked. For
     * example, 4 entries while locked gives 5 rows, the fifth being the footer.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> {
                val activity = owner as AnchorageHistoryDetailsActivity
                if (activity.isUnlocked) {
                    activity.positionHistory.size
                } else {
                    activity.positionHistory.size + 1
                }
            }
            else -> {
                val activity = owner as MapsActivity
                // Without a bound location service the adapter shows nothing at all, neither
                // entries nor footer.
                val serviceLocal = activity.locationService ?: return 0
                val list = serviceLocal.positionHistory
                if (activity.isUnlocked) {
                    list.size
                } else {
                    list.size + 1
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            0 -> {
                val activity = owner as AnchorageHistoryDetailsActivity
                // The footer sits at index size, just past the last entry. While unlocked,
                // getItemCount never reaches that index, so every row reports type 0.
                if (position == activity.positionHistory.size) {
                    footerViewType
                } else {
                    0
                }
            }
            else -> {
                val service = (owner as MapsActivity).locationService
                val list = service?.positionHistory
                if (list == null || position == list.size) {
                    footerViewType
                } else {
                    0
                }
            }
        }
    }

    /**
     * Only entry rows are filled here, and the footer position returns without touching its
     * holder. Both branches do the same work and differ only in where the list, center and area
     * values come from.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                val activity = this.owner as AnchorageHistoryDetailsActivity

                // Every position except the footer indexes straight into positionHistory, so the
                // list must not change size between counting and binding.
                if (position != activity.positionHistory.size) {
                    val anchorageHolder = holder as AnchorageViewHolder
                    val binding = anchorageHolder.binding
                    val entry = activity.positionHistory[position]

                    val entryLocation = entry.location
                    // The row background must be a GradientDrawable or this cast throws; its fill
                    // color is repainted per mode below, since the holder may be recycled from
                    // another entry.
                    val drawable = anchorageHolder.itemView.background as GradientDrawable

                    val type = entry.type

                    // Each mode sets the fill color, icon and title label, and that label is read
                    // back right after to build the full title.
                    when (type) {
                        AlarmMode.AUTO -> {
                            drawable.setColor(436207871)
                            binding.modeIcon.setBackgroundResource(R.drawable.alarm_auto)
                            binding.titleText.setText(R.string.mode_auto)
                        }
                        AlarmMode.MANUAL -> {
                            drawable.setColor(436272896)
                            binding.modeIcon.setBackgroundResource(R.drawable.alarm_manual)
                            binding.titleText.setText(R.string.mode_manual)
                        }
                        AlarmMode.ALARM -> {
                            drawable.setColor(452919296)
                            binding.modeIcon.setBackgroundResource(R.drawable.alarm_active)
                            binding.titleText.setText(R.string.mode_alarm)
                        }
                    }
                    val titleView = binding.titleText
                    val bearingView = binding.bearingText
                    val distanceView = binding.distanceText
                    val accuracyView = binding.accuracyText
                    // Appends a 1-based counter to the label just set; position 2 of 5 entries
                    // gives "<label> - 3/5". Reading the label back works because the when above
                    // has just reset it from a string resource.
                    val title = titleView.text.toString() + " - " + (position + 1) + "/" + activity.positionHistory.size
                    binding.titleText.text = title
                    // Location time is epoch milliseconds; only the time of day is shown, in the
                    // default locale's time format.
                    binding.timeText.text = DateFormat.getTimeInstance().format(Date(entryLocation.time))

                    // Unit 0 means meters. Any other stored value shows feet by dividing by
                    // 0.3048, so an accuracy of 10 m shows "33ft". Without an accuracy, only a
                    // dash with the unit is shown.
                    if(entryLocation.hasAccuracy()) {
                        accuracyView.text = if( PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                                "unit",
                                0
                            ) == 0
                        ) {
                            String.format("%.0fm", entryLocation.accuracy)
                        } else {
                            String.format("%.0fft", entryLocation.accuracy / 0.3048)
                        }
                    }
                    else {
                        accuracyView.text = if(  PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                                "unit",
                                0
                            ) == 0
                        ) {
                            "-m"
                        }
                        else {
                            "-ft"
                        }
                    }

                    // Speed keeps one decimal and heading none, joined with a bullet, e.g. "0.4m/s
                    // • 123°"; a missing value becomes a dash.
                    val speedText = if(entryLocation.hasSpeed()) { String.format("%.1fm/s", entryLocation.speed) } else { "-m/s" }
                    val headingText = if(entryLocation.hasBearing()) { String.format("%.0f°", entryLocation.bearing) } else { "-°" }
                    binding.motionText.text = listOf(speedText, headingText).joinToString(" • ")
                    // Distance and bearing both need a center; without one both fields get
                    // placeholder dashes.
                    val center = activity.centerLocation

                    if(center != null) {
                        // Distance and bearing are taken from the point AreaGeometry.areaAnchor returns, not from
                        // the center itself.
                        val anchorPoint = AreaGeometry.areaAnchor(
                            center,
                            activity.radius,
                            activity.heading,
                            activity.angle
                        )

                        distanceView.text = if(
                            PreferenceManager
                                .getDefaultSharedPreferences(activity)
                                .getInt(
                                    "unit",
                                    0
                                ) == 0
                        ) {
                            // distanceTo gives meters, which are converted to feet the same way as
                            // the accuracy above.
                            String.format("%.0fm", entryLocation.distanceTo(anchorPoint))
                        }
                        else {
                            String.format("%.0fft", entryLocation.distanceTo(anchorPoint) / 0.3048)
                        }

                        // bearingTo yields degrees from -180 to 180; adding 360 and taking the
                        // remainder maps this onto 0 up to 360, so -90 becomes 270.
                        val bearing = anchorPoint.bearingTo(entryLocation)
                        bearingView.text = String.format("%.0f°", (bearing + 360) % 360)
                    }
                    else {
                        distanceView.text = if(
                            PreferenceManager
                                .getDefaultSharedPreferences(activity)
                                .getInt(
                                    "unit",
                                    0
                                ) == 0
                        ) {
                            "-m"
                        }
                        else {
                            "-ft"
                        }

                        bearingView.text = "-°"
                    }
                    // Previous is hidden on position 0 and next on position itemCount - 1. When
                    // the footer is counted, the last entry sits at itemCount - 2, so its next
                    // button stays visible.
                    binding.previousButton.visibility = if(position == 0) { View.INVISIBLE } else { View.VISIBLE }
                    binding.nextButton.visibility = if(position == itemCount - 1) { View.INVISIBLE } else { View.VISIBLE }
                }
            }
            else -> {
                // Same binding as above, but the list comes from the MapsActivity's service. A
                // missing service or the footer index returns early and leaves the holder as it
                // was.
                val activity = this.owner as MapsActivity
                val service = activity.locationService
                if(service == null) {
                    return
                }
                val list = service.positionHistory
                if(position == list.size) {
                    return
                }

                val rowHolder = holder as ButtonRowHolder
                val binding = rowHolder.binding
                val entry = list[position]

                val entryLocation = entry.location
                val drawable = rowHolder.itemView.background as GradientDrawable

                val type = entry.type

                when (type) {
                    AlarmMode.AUTO -> {
                        drawable.setColor(436207871)
                        binding.modeIcon.setBackgroundResource(R.drawable.alarm_auto)
                        binding.titleText.setText(R.string.mode_auto)
                    }
                    AlarmMode.MANUAL -> {
                        drawable.setColor(436272896)
                        binding.modeIcon.setBackgroundResource(R.drawable.alarm_manual)
                        binding.titleText.setText(R.string.mode_manual)
                    }
                    AlarmMode.ALARM -> {
                        drawable.setColor(452919296)
                        binding.modeIcon.setBackgroundResource(R.drawable.alarm_active)
                        binding.titleText.setText(R.string.mode_alarm)
                    }
                }

                val titleView = binding.titleText
                val bearingView = binding.bearingText
                val distanceView = binding.distanceText
                val accuracyView = binding.accuracyText

                // The total in the counter is the service list size, so the first of three entries
                // reads "<label> - 1/3".
                val title = titleView.text.toString() + " - " + (position + 1) + "/" + list.size
                binding.titleText.text = title
                binding.timeText.text = DateFormat.getTimeInstance().format(Date(entryLocation.time))

                if(entryLocation.hasAccuracy()) {
                    accuracyView.text = if( PreferenceManager.getDefaultSharedPreferences(activity).getInt(  "unit", 0 ) == 0 ) {
                        String.format("%.0fm", entryLocation.accuracy)
                    } else {
                        String.format("%.0fft", entryLocation.accuracy / 0.3048)
                    }
                }
                else {
                    accuracyView.text = if(  PreferenceManager.getDefaultSharedPreferences(activity).getInt(   "unit",  0 ) == 0 ) {
                        "-m"
                    }
                    else {
                        "-ft"
                    }
                }

                val speedText = if(entryLocation.hasSpeed()) { String.format("%.1fm/s", entryLocation.speed)} else { "-m/s" }
                val headingText = if(entryLocation.hasBearing()) { String.format("%.0f°", entryLocation.bearing)} else { "-°" }
                binding.motionText.text = listOf( speedText, headingText ).joinToString(" • ")

                // The center and area values come from the MapsActivity itself, while the entries
                // come from its service.
                val center = activity.centerLocation
                if (center != null) {
                    val anchorPoint = AreaGeometry.areaAnchor(
                        center,
                        activity.radius,
                        activity.heading,
                        activity.angle
                    )

                    distanceView.text = if(PreferenceManager.getDefaultSharedPreferences(activity).getInt("unit", 0 ) == 0 ) {
                        String.format("%.0fm", entryLocation.distanceTo(anchorPoint))
                    } else {
                        String.format("%.0fft", entryLocation.distanceTo(anchorPoint) / 0.3048)
                    }

                    val bearing = anchorPoint.bearingTo(entryLocation)
                    bearingView.text = String.format("%.0f°", (bearing + 360) % 360)
                } else {
                    distanceView.text = if( PreferenceManager.getDefaultSharedPreferences(activity).getInt(  "unit",0) == 0
                    ) {
                        "-m"
                    } else {
                        "-ft"
                    }

                    bearingView.text = "-°"
                }

                // Same visibility rule as the detail screen: the first row hides previous and row
                // itemCount - 1 hides next.
                binding.previousButton.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                binding.nextButton.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Here itemViewType is the value from getItemViewType: 0 gets an entry holder, and anything else
     * (footerViewType) gets the footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        // Picks the holder class by the source switch first and the item type second. Both sources
        // inflate the same entry layout, but wrap it in different holder classes.
        return when (this.viewType) {
            0 -> {
                if (itemViewType == 0) {
                    AnchorageViewHolder(this, HistoryItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    ))
                } else {
                    FooterViewHolder(this, FooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    ))
                }
            }
            else -> {
                if (itemViewType == 0) {
                    ButtonRowHolder(this, HistoryItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    ))
                } else {
                    // The MapsActivity footer is built with an extra byte argument of 0 that the
                    // detail-screen footer does not pass.
                    FooterViewHolder(this, FooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    ), 0.toByte())
                }
            }
        }
    }
}
