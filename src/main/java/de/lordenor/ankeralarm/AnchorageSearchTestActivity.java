/*
 * Inflates the anchorage search test screen, checks that its required child views exist, builds
 * the view binding from the root, button and toolbar, and attaches click listeners to the toolbar
 * navigation and the button. The checks run as a fixed chain, and the first view not found stops
 * creation with a NullPointerException naming that view's resource.
 */
package de.lordenor.ankeralarm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import databinding.AnchorageSearchTestBinding;

import app.alarm.ui.AnchorSearchTestClickListener;

public final class AnchorageSearchTestActivity extends AppCompatActivity {

    public AnchorageSearchTestBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and without attaching, so the root only enters the window
        // through setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_anchorage_search_test, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.anchorageSearchTestImage;
        // The image, description and title are only tested for presence; just the button and
        // toolbar are kept for the binding.
        if (ViewBindings.findChildViewById(view, R.id.anchorageSearchTestImage) != null) {
            missingId = R.id.button;
            Button button = ViewBindings.findChildViewById(view, R.id.button);
            if (button != null) {
                missingId = R.id.testDescriptionText;
                if (ViewBindings.findChildViewById(view, R.id.testDescriptionText) != null) {
                    missingId = R.id.testTitleText;
                    if (ViewBindings.findChildViewById(view, R.id.testTitleText) != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new AnchorageSearchTestBinding(root, button, toolbar);
                            setContentView(root);

                            // toolbar navigation
                            ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new AnchorSearchTestClickListener(this, 0));

                            ((Button) binding.button).setOnClickListener(new AnchorSearchTestClickListener(this, 1));
                            // Returning here skips the exception path, which is reached only when
                            // one of the lookups above came back null.
                            return;
                        }
                    }
                }
            }
        }
        // For example, if only the title view is absent, missingId holds R.id.testTitleText and
        // the message ends with that ID's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final int INITIAL_VALUE = 0;
    public static final int LOG_ID = 0;
}
