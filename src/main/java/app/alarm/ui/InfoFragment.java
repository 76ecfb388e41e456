/*
 * Shows the layout fragment_rate_anchorage_info and wires its next button to a ClickDispatcher
 * built with action 5 and this fragment.
 */
package app.alarm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import de.lordenor.ankeralarm.R;
import kotlin.jvm.internal.Intrinsics;

public final class InfoFragment extends androidx.fragment.app.Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_rate_anchorage_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Button nextButton = (Button) view.findViewById(R.id.infoNextButton);
        nextButton.setOnClickListener(new ClickDispatcher(5, this));
    }
}
