/*
 * Immutable result holding a list of AnchorCollection entries and a list of Harbour entries,
 * annotated so Moshi uses AnchorSearchResponseJsonAdapter; equality, hashing and the text form all
 * cover exactly these two lists.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class AnchorSearchResponse {

    public final List<AnchorCollection> anchors;
    public final List<Harbour> harbours;

    public AnchorSearchResponse(List<AnchorCollection> anchors, List<Harbour> harbours) {
        this.anchors = anchors;
        this.harbours = harbours;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnchorSearchResponse)) return false;

        AnchorSearchResponse that = (AnchorSearchResponse) obj;

        // Lists compare element by element in order, so the same harbours in another order make
        // two responses unequal.
        if (!Intrinsics.areEqual(this.anchors, that.anchors)) return false;
        if (!Intrinsics.areEqual(this.harbours, that.harbours)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the anchors hash plus the harbours hash, matching the fields that
        // equals checks.
        int result = anchors.hashCode();
        result = 31 * result + harbours.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AnchorSearchResponse(anchors=" + this.anchors + ", harbours=" + this.harbours + ')';
    }
}
