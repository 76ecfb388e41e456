package de.lordenor.ankeralarm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import databinding.AnchorageSearchTestBinding;

import app.alarm.ui.AnchorSearchTestClickListener;

import views.ViewFinder;

public final class AnchorageSearchTestActivity extends AppCompatActivity {

    public AnchorageSearchTestBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and not attached, because the binding below
        // takes the root itself and casts it to ConstraintLayout.
        View view = getLayoutInflater().inflate(2131492895, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = 2131296384;
        // Required views are checked in a fixed order. missingId is moved on before each lookup,
        // so if one fails it names the first view that was not found.
        if (ViewFinder.findChildViewById(view, 2131296384) != null) {
            missingId = 2131296434;
            Button button = (Button) ViewFinder.findChildViewById(view, 2131296434);
            if (button != null) {
                missingId = 2131296873;
                if (ViewFinder.findChildViewById(view, 2131296873) != null) {
                    missingId = 2131296905;
                    if (ViewFinder.findChildViewById(view, 2131296905) != null) {
                        missingId = 2131296928;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, 2131296928);
                        if (toolbar != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new AnchorageSearchTestBinding(root, button, toolbar);
                            setContentView(root);

                            // toolbar navigation
                            ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new AnchorSearchTestClickListener(this, 0));

                            ((Button) binding.button).setOnClickListener(new AnchorSearchTestClickListener(this, 1));
                            // Returning here skips the throw below. That throw is reached only
                            // when some lookup returned null.
                            return;
                        }
                    }
                }
            }
        }
        // The resource name is resolved from the view's resources so the exception names the
        // layout entry rather than a bare integer.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final int INITIAL_VALUE = 0;
    public static final int LOG_ID = 0;
}
