/*
 * Shows one anchoring record in a bottom sheet. The constructor takes the record, onCreateView
 * inflates the layout, and onViewCreated fills every field. The image list gets an adapter that
 * reads the record's image links back through this fragment. Start and end dates are stored as
 * text; they are parsed and shown as a month and a time range. The area line is in metres or feet,
 * chosen by a stored preference. Numbered ratings map to string labels, and empty text fields show
 * a dash.
 */
package app.alarm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.AnchorCollection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class AnchorDetailFragment extends BottomSheetDialogFragment {
    /**
     * StringListAdapter reads imageLinks through this field. It is set in the constructor, so it
     * is ready before any view exists.
     */
    public final AnchorCollection anchor;

    public AnchorDetailFragment(AnchorCollection anchorCollection) {
        Intrinsics.checkNotNullParameter(anchorCollection, "anchor");
        this.anchor = anchorCollection;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_anchor_detail, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // parse() throws a checked exception that this override cannot declare, so it is rethrown unchecked
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(new StringListAdapter(this));
            ((RecyclerView) view.findViewById(R.id.recyclerView)).addItemDecoration(new ItemSpacingDecoration(0));
            // Stored date text must match this pattern. Text that does not match makes parse throw
            // ParseException, which the catch below rethrows.
            SimpleDateFormat storedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Gives the full month name and the year, in the default locale.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            AnchorCollection anchorCollection = this.anchor;
            String startText = anchorCollection.anchorStartDate;
            float heading = anchorCollection.heading;
            float angle = anchorCollection.angle;
            float radius = anchorCollection.radius;
            // If the start date does not parse, the method stops here with an exception, and the
            // later fields are left as they were in the layout.
            Date startDate = storedFormat.parse(startText);
            if (startDate != null) {
                ((TextView) view.findViewById(R.id.monthText)).setText(monthFormat.format(startDate));
                // The end date is parsed only after the start date has parsed. The time range is
                // set only when both dates parse.
                Date endDate = storedFormat.parse(anchorCollection.anchorEndDate);
                if (endDate != null) {
                    // The short style gives times such as 14:05 in the default
                    // locale.
                    String startTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(startDate);
                    String endTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(endDate);
                    ((TextView) view.findViewById(R.id.timeRangeText)).setText(String.format("%s - %s", startTime, endTime));
                }
            }
            ((TextView) view.findViewById(R.id.areaText)).setText(PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("unit", 0) == 0 ? requireContext().getResources().getString(R.string.anchor_radius_angle_heading, Float.valueOf(radius), Float.valueOf(angle), Float.valueOf(heading)) : requireContext().getResources().getString(R.string.anchor_radius_angle_heading_feet, Double.valueOf(radius / 0.3048), Float.valueOf(angle), Float.valueOf(heading)));
            Integer anchoring = anchorCollection.anchoring;
            // Null or 0 means no rating and shows a dash. Values 1 to 6 pick the label at rating
            // minus one, so 3 shows anchoring_rating_3. No other value is expected.
            if (anchoring == null || anchoring.intValue() == 0) {
                ((TextView) view.findViewById(R.id.anchoringText)).setText("-");
            } else {
                String[] anchoringLabels = {getString(R.string.anchoring_rating_1), getString(R.string.anchoring_rating_2), getString(R.string.anchoring_rating_3), getString(R.string.anchoring_rating_4), getString(R.string.anchoring_rating_5), getString(R.string.anchoring_rating_6)};
                TextView anchoringText = (TextView) view.findViewById(R.id.anchoringText);
                anchoringText.setText(anchoringLabels[anchoring.intValue() - 1]);
            }
            Integer findDifficulty = anchorCollection.findDifficulty;
            // Same scheme with three labels, so the expected values are 1 to 3, plus null or 0 for
            // a dash.
            if (findDifficulty == null || findDifficulty.intValue() == 0) {
                ((TextView) view.findViewById(R.id.difficultyText)).setText("-");
            } else {
                String[] difficultyLabels = {getString(R.string.find_difficulty_1), getString(R.string.find_difficulty_2), getString(R.string.find_difficulty_3)};
                TextView difficultyText = (TextView) view.findViewById(R.id.difficultyText);
                difficultyText.setText(difficultyLabels[findDifficulty.intValue() - 1]);
            }
            TextView restaurantsText = (TextView) view.findViewById(R.id.restaurantsText);
            String restaurants = anchorCollection.restaurants;
            // Null or empty text shows a dash. The next three fields follow the same rule.
            restaurantsText.setText((restaurants == null || restaurants.length() == 0) ? "-" : anchorCollection.restaurants);
            TextView attractionsText = (TextView) view.findViewById(R.id.attractionsText);
            String attractions = anchorCollection.attractions;
            attractionsText.setText((attractions == null || attractions.length() == 0) ? "-" : anchorCollection.attractions);
            TextView shoppingText = (TextView) view.findViewById(R.id.shoppingText);
            String shopping = anchorCollection.shopping;
            shoppingText.setText((shopping == null || shopping.length() == 0) ? "-" : anchorCollection.shopping);
            TextView othersText = (TextView) view.findViewById(R.id.othersText);
            String others = anchorCollection.others;
            othersText.setText((others == null || others.length() == 0) ? "-" : anchorCollection.others);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the type variable T is unchecked, so the original throwable leaves unchanged,
     * without wrapping. The RuntimeException return type only lets the caller write "throw" in
     * front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
