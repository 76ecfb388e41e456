/*
 * Feeds a RecyclerView strip of up to three photos, stored as base64 JPEG strings and followed by
 * an add tile while there is room. kind selects the host. With 0 it reads encodedPhotos of a
 * CreateSailingTipActivity and builds ImagePreviewViewHolder items; with any other value it reads
 * photos of a PhotoPickerFragment and builds PhotoViewHolder items. Both hosts share the
 * item_photo layout and the same binding rules. The host list must hold only strings, since
 * binding casts each entry.
 */
package app.alarm.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed per adapter. It decides both the holder type and how host is cast, so host must be the
     * type that kind names, or a ClassCastException follows.
     */
    public final int kind;
    public final Object host;

    public PhotoAdapter(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                return new ImagePreviewViewHolder(this, view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                return new PhotoViewHolder(this, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Bitmap decodeByteArray;
        switch (kind) {
            case 0: {
                ImageView imageView = ((ImagePreviewViewHolder) holder).imageView;
                CreateSailingTipActivity activity = (CreateSailingTipActivity) host;
                // The position one past the last photo is the add tile; it only exists while fewer
                // than three photos are held, as getItemCount() ensures.
                if (position == activity.encodedPhotos.size()) {
                    imageView.setBackgroundResource(R.drawable.add_photo_background);
                    imageView.setImageResource(R.drawable.ic_add_photo_24);
                    imageView.setImageTintList(ColorStateList.valueOf(MaterialColors.getColor(imageView, com.google.android.material.R.attr.colorPrimary)));
                } else {
                    // Views are recycled, so the add tile's background and tint are cleared here;
                    // otherwise a photo could inherit them.
                    imageView.setBackground(null);
                    Object base64 = activity.encodedPhotos.get(position);
                    Intrinsics.checkNotNullExpressionValue(base64, "get(...)");
                    // DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts,
                    // which is how PhotoPickerFragment.addPhoto encodes.
                    byte[] bytes = Base64.decode((String) base64, Base64.DEFAULT);
                    // decodeByteArray returns null for bytes that are not a readable image, which
                    // leaves the view without a bitmap.
                    decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    imageView.setImageBitmap(decodeByteArray);
                    imageView.setImageTintList(null);
                }
                return;
            }
            default: {
                ImageView imageView = ((PhotoViewHolder) holder).imageView;
                PhotoPickerFragment fragment = (PhotoPickerFragment) host;
                if (position == fragment.photos.size()) {
                    imageView.setBackgroundResource(R.drawable.add_photo_background);
                    imageView.setImageResource(R.drawable.ic_add_photo_24);
                    imageView.setImageTintList(ColorStateList.valueOf(MaterialColors.getColor(imageView, com.google.android.material.R.attr.colorPrimary)));
                } else {
                    // Same binding as the kind 0 branch, but against the fragment's photos list.
                    imageView.setBackground(null);
                    Object base64 = fragment.photos.get(position);
                    Intrinsics.checkNotNullExpressionValue(base64, "get(...)");
                    byte[] bytes = Base64.decode((String) base64, Base64.DEFAULT);
                    decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    imageView.setImageBitmap(decodeByteArray);
                    imageView.setImageTintList(null);
                }
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 0: {
                CreateSailingTipActivity activity = (CreateSailingTipActivity) host;
                // Three photos fill the strip and leave no add tile; below three, one extra item
                // is the add tile. For example, 0 photos give 1 item, 2 give 3, and 3 give 3.
                return activity.encodedPhotos.size() == 3 ? 3 : activity.encodedPhotos.size() + 1;
            }
            default: {
                PhotoPickerFragment fragment = (PhotoPickerFragment) host;
                return fragment.photos.size() == 3 ? 3 : fragment.photos.size() + 1;
            }
        }
    }
}
