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

/**
 * Shows one anchor's details: images, dates, circle data, ratings and free-text notes.
 */
public final class AnchorDetailFragment extends BottomSheetDialogFragment {
    public final AnchorCollection anchor;

    public AnchorDetailFragment(AnchorCollection anchorCollection) {
        Intrinsics.checkNotNullParameter(anchorCollection, "anchor");
        this.anchor = anchorCollection;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_anchor_detail, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // parse() throws a checked exception that this override cannot declare, so it is rethrown unchecked
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(new StringListAdapter(this));
            ((RecyclerView) view.findViewById(R.id.recyclerView)).addItemDecoration(new ItemSpacingDecoration(0));
            // Stored dates must match this pattern exactly; a mismatch throws from parse and is
            // rethrown.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            AnchorCollection anchorCollection = this.anchor;
            String str = anchorCollection.anchorStartDate;
            float heading = anchorCollection.heading;
            float angle = anchorCollection.angle;
            float radius = anchorCollection.radius;
            Date parse = simpleDateFormat.parse(str);
            // The month line and time range are shown only when the start date parses; the range
            // also needs the end date.
            if (parse != null) {
                ((TextView) view.findViewById(R.id.monthText)).setText(simpleDateFormat2.format(parse));
                Date parse2 = simpleDateFormat.parse(anchorCollection.anchorEndDate);
                if (parse2 != null) {
                    // The short style gives times such as 14:05 in the default
                    // locale.
                    String format = DateFormat.getTimeInstance(DateFormat.SHORT).format(parse);
                    String format2 = DateFormat.getTimeInstance(DateFormat.SHORT).format(parse2);
                    ((TextView) view.findViewById(R.id.timeRangeText)).setText(String.format("%s - %s", format, format2));
                }
            }
            ((TextView) view.findViewById(R.id.areaText)).setText(PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("unit", 0) == 0 ? requireContext().getResources().getString(R.string.anchor_radius_angle_heading, Float.valueOf(radius), Float.valueOf(angle), Float.valueOf(heading)) : requireContext().getResources().getString(R.string.anchor_radius_angle_heading_feet, Double.valueOf(radius / 0.3048), Float.valueOf(angle), Float.valueOf(heading)));
            // A radius unit of 0 uses the metric string; otherwise radius is divided by 0.3048,
            // e.g. 30 m becomes about 98.4 ft.
            Integer num = anchorCollection.anchoring;
            // Ratings are 1-based: 0 or null shows "-", and values 1 to 6 index this array; larger
            // values throw.
            if (num == null || num.intValue() == 0) {
                ((TextView) view.findViewById(R.id.anchoringText)).setText("-");
            } else {
                String[] strArr = {getString(R.string.anchoring_rating_1), getString(R.string.anchoring_rating_2), getString(R.string.anchoring_rating_3), getString(R.string.anchoring_rating_4), getString(R.string.anchoring_rating_5), getString(R.string.anchoring_rating_6)};
                TextView textView = (TextView) view.findViewById(R.id.anchoringText);
                textView.setText(strArr[num.intValue() - 1]);
            }
            Integer num2 = anchorCollection.findDifficulty;
            // Same 1-based rule with three levels; values above 3 throw.
            if (num2 == null || num2.intValue() == 0) {
                ((TextView) view.findViewById(R.id.difficultyText)).setText("-");
            } else {
                String[] strArr2 = {getString(R.string.find_difficulty_1), getString(R.string.find_difficulty_2), getString(R.string.find_difficulty_3)};
                TextView textView2 = (TextView) view.findViewById(R.id.difficultyText);
                textView2.setText(strArr2[num2.intValue() - 1]);
            }
            TextView textView3 = (TextView) view.findViewById(R.id.restaurantsText);
            String str3 = anchorCollection.restaurants;
            // Null or empty notes are shown as "-" so the field never appears blank.
            textView3.setText((str3 == null || str3.length() == 0) ? "-" : anchorCollection.restaurants);
            TextView textView4 = (TextView) view.findViewById(R.id.attractionsText);
            String str4 = anchorCollection.attractions;
            textView4.setText((str4 == null || str4.length() == 0) ? "-" : anchorCollection.attractions);
            TextView textView5 = (TextView) view.findViewById(R.id.shoppingText);
            String str5 = anchorCollection.shopping;
            textView5.setText((str5 == null || str5.length() == 0) ? "-" : anchorCollection.shopping);
            TextView textView6 = (TextView) view.findViewById(R.id.othersText);
            String str6 = anchorCollection.others;
            textView6.setText((str6 == null || str6.length() == 0) ? "-" : anchorCollection.others);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable unchecked by generic type erasure; the cast is never checked at run
     * time.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
