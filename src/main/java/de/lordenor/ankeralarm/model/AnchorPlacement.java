/*
 * Immutable value describing where an anchor was dropped, the alarm radius around it, and a
 * heading and an angle, serialised by the generated Moshi adapter. equals, hashCode and toString
 * cover all four fields.
 */
package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

/**
 * Details of the anchor placement.
 *
 * @param anchorPosition    position where the anchor is dropped
 * @param alarmRadius    radius to alarm
 */
@JsonClass(generateAdapter = true)
public final class AnchorPlacement {
  public final Position anchorPosition;
  public final float alarmRadius;
  public final float heading;
  public final float angle;

  public AnchorPlacement(Position anchorPosition, float alarmRadius, float heading, float angle) {
    this.anchorPosition = anchorPosition;
    this.alarmRadius = alarmRadius;
    this.heading = heading;
    this.angle = angle;
  }

  @Override
  public int hashCode() {
    // anchorPosition.hashCode() is called directly, so hashing needs a non-null position, whereas
    // equals compares positions with a null-tolerant check.
    int result = this.anchorPosition.hashCode();
    result = result * 31 + Float.floatToIntBits(this.alarmRadius);
    result = result * 31 + Float.floatToIntBits(this.heading);
    return result * 31 + Float.floatToIntBits(this.angle);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AnchorPlacement)) {
      return false;
    } else {
      AnchorPlacement otherPlacement = (AnchorPlacement) other;
      if (!Intrinsics.areEqual(this.anchorPosition, otherPlacement.anchorPosition)) {
        return false;
      } else if (Float.compare(this.alarmRadius, otherPlacement.alarmRadius) != 0) {
        return false;
      } else if (Float.compare(this.heading, otherPlacement.heading) != 0) {
        return false;
      } else {
        return Float.compare(this.angle, otherPlacement.angle) == 0;
      }
    }
  }

  @Override
  public String toString() {
    return "AnchorPlacement(anchorPosition="
        + this.anchorPosition
        + ", alarmRadius="
        + this.alarmRadius
        + ", heading="
        + this.heading
        + ", angle="
        + this.angle
        + ")";
  }
}
