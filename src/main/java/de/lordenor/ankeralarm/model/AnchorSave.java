/*
 * Immutable pair of one PhoneRegister and a list of AnchorCollection values, annotated so Moshi
 * pairs it with AnchorSaveJsonAdapter; equals, hashCode and toString are written out by hand over
 * the same two fields.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class AnchorSave {

    public final PhoneRegister phoneRegister;
    public final List<AnchorCollection> anchorCollection;

    public AnchorSave(PhoneRegister phoneRegister, List<AnchorCollection> anchorCollection) {
        this.phoneRegister = phoneRegister;
        this.anchorCollection = anchorCollection;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnchorSave)) return false;

        AnchorSave that = (AnchorSave) obj;

        // Intrinsics.areEqual does a null check and then calls equals, so two null fields count as
        // equal; the list field compares element by element, in order.
        if (!Intrinsics.areEqual(this.phoneRegister, that.phoneRegister)) return false;
        if (!Intrinsics.areEqual(this.anchorCollection, that.anchorCollection)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, in the same order, so equal objects hash equally:
        // result = 31 * phoneRegister hash + anchorCollection hash.
        int result = phoneRegister.hashCode();
        result = 31 * result + anchorCollection.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AnchorSave(phoneRegister=" + this.phoneRegister + ", anchorCollection=" + this.anchorCollection + ')';
    }
}
