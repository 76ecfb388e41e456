package app.alarm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Static info screen whose only interaction is the single button wired here.
 */
public final class InfoFragment extends androidx.fragment.app.Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        g4.i_2.e(inflater, "inflater");
        return inflater.inflate(2131492931, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        g4.i_2.e(view, "view");
        Button b = (Button) view.findViewById(2131296415);
        b.setOnClickListener(new ClickDispatcher(5, this));
    }
}
