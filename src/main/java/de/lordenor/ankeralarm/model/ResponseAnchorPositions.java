/*
 * Immutable pairing of one ResponseAnchor with a raw List of positions, with equals, hashCode and
 * toString over both fields.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ResponseAnchorPositions {
    public final ResponseAnchor anchor;

    public final List positions;

    public ResponseAnchorPositions(ResponseAnchor anchor, List positions) {
        this.anchor = anchor;
        this.positions = positions;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResponseAnchorPositions)) {
            return false;
        }
        ResponseAnchorPositions responseAnchorPositions = (ResponseAnchorPositions) other;
        if (!Intrinsics.areEqual(this.anchor, responseAnchorPositions.anchor)) {
            return false;
        }
        // Delegates to the list's own equals, which for standard List implementations compares
        // elements in order, so the same positions in a different order are unequal.
        return Intrinsics.areEqual(this.positions, responseAnchorPositions.positions);
    }

    public final int hashCode() {
        // Computed as anchor.hashCode() * 31 + positions.hashCode(). Both fields must be non-null
        // here, even though equals accepts nulls.
        return this.positions.hashCode() + (this.anchor.hashCode() * 31);
    }

    public final String toString() {
        return "ResponseAnchorPositions(anchor=" + this.anchor + ", positions=" + this.positions + ")";
    }
}
