package gallery;

import android.app.Dialog;
import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import app.alarm.ui.StringListAdapter;

import java.util.List;

/**
 * Full-screen image carousel of an anchorage's photos: a pager over the image links, opened at the
 * tapped photo. StringListAdapter (mode 1) reads its context and links.
 */
public final class PhotoCarousel {
    public final Object context;
    public final Object imageLinks;
    public final Dialog dialog;

    public PhotoCarousel(Context context, List<String> imageLinks, int startPosition) {
        this.context = context;
        this.imageLinks = imageLinks;
        ViewPager2 pager = new ViewPager2(context);
        // The fields are assigned first because the adapter is given this object and reads them.
        pager.setAdapter(new StringListAdapter(this));
        // false: no scroll animation, so the carousel opens directly at startPosition.
        pager.setCurrentItem(startPosition, false);
        this.dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.dialog.setContentView(pager);
    }
}
