/*
 * Gives image URLs to a RecyclerView and loads each image off the main thread. Every bind starts a
 * new thread that runs a BitmapLoader with the URL, this adapter, the holder and the mode. The
 * list is read again from its source on every call and never copied, so the count and binds always
 * follow its current contents. Each adapter builds a handler on the main looper and keeps it in a
 * public field, which anyone holding the adapter can reach.
 */
package app.alarm.ui;

import gallery.PhotoCarousel;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import de.lordenor.ankeralarm.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter class serves two lists, chosen by constructor: mode 0 shows an anchor's image links,
 * mode 1 shows the list held in a PhotoCarousel's imageLinks field.
 */
public final class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    /**
     * Holds an AnchorDetailFragment or a PhotoCarousel to match the mode. The methods cast it by
     * mode, so a mismatch throws ClassCastException.
     */
    public final Object source;

    public final Handler mainHandler;

    public StringListAdapter(AnchorDetailFragment fragment) {
        super();
        mode = 0;
        source = fragment;
        // createAsync posts messages that are not held back by sync barriers. It needs API level
        // 28 or higher.
        Handler handler = Handler.createAsync(Looper.getMainLooper());
        Intrinsics.checkNotNullExpressionValue(handler, "createAsync(...)");
        this.mainHandler = handler;
    }

    public StringListAdapter(PhotoCarousel carousel) {
        super();
        mode = 1;
        source = carousel;
        Handler handler = Handler.createAsync(Looper.getMainLooper());
        Intrinsics.checkNotNullExpressionValue(handler, "createAsync(...)");
        this.mainHandler = handler;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0: {
                List list = ((AnchorDetailFragment) this.source).anchor.imageLinks;
                // A null list counts as zero items, so nothing is bound.
                return list != null ? list.size() : 0;
            }
            default:
                // Mode 1 expects imageLinks to be non-null.
                return ((List) ((PhotoCarousel) this.source).imageLinks).size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                // attachToRoot is false because RecyclerView adds the view to the parent itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                return new AnchorViewHolder(this, view);
            }
            default: {
                Context context = (Context) ((PhotoCarousel) this.source).context;
                // Mode 1 needs a Context to build the view, taken from the PhotoCarousel's context field.
                ImageView imageView = new ImageView(context);
                // The view fills its parent in both dimensions.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ImageViewHolder(imageView);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                AnchorViewHolder anchorViewHolder = (AnchorViewHolder) holder;
                List list = ((AnchorDetailFragment) this.source).anchor.imageLinks;
                // When imageLinks is null the task receives a null string; getItemCount() returned
                // 0 in that case, so this branch is normally not reached.
                String url = list != null ? (String) list.get(position) : null;
                // The last argument is the mode, which tells the loader which kind of holder it
                // has been given.
                BitmapLoader task = new BitmapLoader(url, this, anchorViewHolder, 0);
                // A new thread starts on every bind; no thread is reused or tracked here.
                new Thread(task::invoke).start();
                return;
            }
            default: {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // The position indexes imageLinks directly, so it must be below the list's current
                // size.
                String url = (String) ((List) ((PhotoCarousel) this.source).imageLinks).get(position);
                BitmapLoader task = new BitmapLoader(url, this, imageHolder, 1);
                new Thread(task::invoke).start();
                return;
            }
        }
    }
}
