/*
 * Immutable value rating an anchorage: two integer scores, four free-text fields and a list of
 * image strings, serialised by the generated Moshi adapter. equals and hashCode include every
 * field, so two ratings are equal only when all texts match and the image lists match element by
 * element.
 */
package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Objects;

/**
 * Details of the anchor Rating.
 *
 * @param anchoring    anchoring rating
 * @param findDifficulty    find difficulty rating
 * @param restaurants   text about local restaurants
 * @param attractions   text about local attractions
 * @param shopping    text about local shopping
 * @param others        text about other things
 * @param images    List of images
 */
@JsonClass(generateAdapter = true)
public final class AnchorRating {
  public final int anchoring;
  public final int findDifficulty;

  public final String restaurants;

  public final String attractions;

  public final String shopping;

  public final String others;

  public final List<String> images;

  public AnchorRating(
      int anchoring,
      int findDifficulty,
      String restaurants,
      String attractions,
      String shopping,
      String others,
      List images) {
    // images is the only parameter checked; the four strings may be null here, and hashCode and
    // equals both tolerate that.
    Intrinsics.checkNotNullParameter(images, "images");
    this.anchoring = anchoring;
    this.findDifficulty = findDifficulty;
    this.restaurants = restaurants;
    this.attractions = attractions;
    this.shopping = shopping;
    this.others = others;
    // The list is stored as given, without a copy, so later changes made by the caller show up in
    // this object and in its hash.
    this.images = images;
  }

  @Override
  public int hashCode() {
    // Objects.hashCode maps a null string to 0. The running value is multiplied by 31 once more
    // before images is added, which gives the same result as 31-chaining over all seven fields.
    int result =
        (((((this.anchoring * 31 + this.findDifficulty) * 31 + Objects.hashCode(this.restaurants)) * 31
                        + Objects.hashCode(this.attractions)) * 31
                    + Objects.hashCode(this.shopping)) * 31
                + Objects.hashCode(this.others)) * 31;
    return this.images.hashCode() + result;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AnchorRating)) {
      return false;
    } else {
      AnchorRating otherRating = (AnchorRating) other;
      if (this.anchoring != otherRating.anchoring) {
        return false;
      } else if (this.findDifficulty != otherRating.findDifficulty) {
        return false;
      } else if (!Intrinsics.areEqual(this.restaurants, otherRating.restaurants)) {
        return false;
      } else if (!Intrinsics.areEqual(this.attractions, otherRating.attractions)) {
        return false;
      } else if (!Intrinsics.areEqual(this.shopping, otherRating.shopping)) {
        return false;
      } else if (!Intrinsics.areEqual(this.others, otherRating.others)) {
        return false;
      } else {
        // List equality compares elements in order, so the same images in a different order make
        // two ratings unequal.
        return Intrinsics.areEqual(this.images, otherRating.images);
      }
    }
  }

  @Override
  public String toString() {
    return "AnchorRating(anchoring="
        + this.anchoring
        + ", findDifficulty="
        + this.findDifficulty
        + ", restaurants="
        + this.restaurants
        + ", attractions="
        + this.attractions
        + ", shopping="
        + this.shopping
        + ", others="
        + this.others
        + ", images="
        + this.images
        + ")";
  }
}
