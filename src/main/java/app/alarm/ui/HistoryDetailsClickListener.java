/*
 * On click, this opens the anchorage history details screen for one stored collection, which is
 * sent as JSON under the extra "anchorage". The row index it was built with is mapped to a list
 * index with the same offset rule that HistoryDialogListener uses.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.model.AnchorCollection;

import java.util.List;

public final class HistoryDetailsClickListener implements DialogInterface.OnClickListener {
    public final MapsActivity mapActivity;
    public final float latitude;
    public final float longitude;
    public final List collections;
    public final int index;

    public HistoryDetailsClickListener(MapsActivity mapActivity, float latitude, float longitude, List collections, int index) {
        this.mapActivity = mapActivity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.collections = collections;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MapsActivity mapsActivity = this.mapActivity;
        Intent intent = new Intent(mapsActivity, AnchorageHistoryDetailsActivity.class);
        // A zero in either coordinate means the list has no current-position row, so index maps
        // directly; otherwise row 0 is that extra row. Example: with coordinates, index 3 reads
        // collections[2]; with latitude 0, it reads collections[3].
        AnchorCollection anchorCollection = (this.latitude == 0.0f || this.longitude == 0.0f) ? (AnchorCollection) this.collections.get(this.index) : (AnchorCollection) this.collections.get(this.index - 1);
        Moshi moshi = ApiConfig.jsonMapper.moshi;
        // fails fast if the mapper has not been set up
        moshi.getClass();
        // The adapter is looked up for the class with no qualifier annotations, and toJson turns
        // the collection into one string for the intent.
        intent.putExtra("anchorage", moshi.adapter(AnchorCollection.class, Util.NO_ANNOTATIONS, null).toJson(anchorCollection));
        mapsActivity.startActivity(intent);
    }
}
