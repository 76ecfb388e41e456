package gallery;

import android.app.Dialog;
import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import app.alarm.ui.StringListAdapter;

import java.util.List;

/**
 * Full-screen image carousel of an anchorage's photos: a pager over the image links, opened at the
 * tapped photo. q is the context and r the links, as StringListAdapter (mode 1) reads them.
 */
public final class PhotoCarousel {
    public final Object q;
    public final Object r;
    public final Dialog dialog;

    public PhotoCarousel(Context context, List<String> imageLinks, int startPosition) {
        this.q = context;
        this.r = imageLinks;
        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new StringListAdapter(this));
        pager.setCurrentItem(startPosition, false);
        this.dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.dialog.setContentView(pager);
    }
}
