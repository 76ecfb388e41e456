/*
 * Immutable value holding one position reading: a timestamp, latitude and longitude, and accuracy,
 * speed and bearing values, each paired with a flag saying whether it is present, plus an
 * AlarmMode tag. Instances are built directly or by the generated Moshi adapter, which requires
 * every field to appear in the JSON. equals, hashCode and toString cover all ten fields in
 * declaration order, so two readings are equal only when every value and every has-flag match.
 */
package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import app.alarm.ui.AlarmMode;

/** Data class for GPS Coordinates and Position */
@JsonClass(generateAdapter = true)
public final class AnchorCollectionPosition {

  public final long time;

  public final double latitude;

  public final double longitude;

  /**
   * The float is stored and compared even when hasAccuracy is false, so two readings that both
   * have the flag false but hold different accuracy values are still unequal; speed and bearing
   * behave the same way.
   */
  public final float accuracy;

  public final boolean hasAccuracy;

  public final float speed;

  public final boolean hasSpeed;

  public final float bearing;

  public final boolean hasBearing;

  public final AlarmMode type;

  public AnchorCollectionPosition(
      long time,
      double latitude,
      double longitude,
      float accuracy,
      boolean hasAccuracy,
      float speed,
      boolean hasSpeed,
      float bearing,
      boolean hasBearing,
      AlarmMode type) {
    // type is the only reference parameter and the only one checked; a null argument throws with
    // the parameter name "type".
    Intrinsics.checkNotNullParameter(type, "type");

    this.time = time;
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    this.hasAccuracy = hasAccuracy;
    this.speed = speed;
    this.hasSpeed = hasSpeed;
    this.bearing = bearing;
    this.hasBearing = hasBearing;
    this.type = type;
  }

  @Override
  public int hashCode() {
    long _time = this.time;
    // Folds the 64-bit value into 32 bits by XORing its two halves, as Long.hashCode does; for
    // example 0x1_00000002 gives 1 ^ 2 = 3.
    int result_time = (int) (_time ^ (_time >>> 32));
    // Hashing the raw bits matches equals, which uses Double.compare: NaN equals itself and hashes
    // alike, while 0.0 and -0.0 are unequal and hash differently.
    long _latitude = Double.doubleToLongBits(this.latitude);
    int result_latitude = (int) (_latitude ^ (_latitude >>> 32));
    long _longitude = Double.doubleToLongBits(this.longitude);
    int result_longitude = (int) (_longitude ^ (_longitude >>> 32));
    // Multiplying by 31 before each field is added makes the hash depend on field order, so
    // swapping latitude and longitude changes the result.
    int upToLongitude = (result_time * 31 + result_latitude) * 31 + result_longitude;
    int upToAccuracy = upToLongitude * 31 + Float.floatToIntBits(this.accuracy);
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    int upToHasAccuracy = upToAccuracy * 31 + (this.hasAccuracy ? 1231 : 1237);
    int upToSpeed = upToHasAccuracy * 31 + Float.floatToIntBits(this.speed);
    int upToHasSpeed = upToSpeed * 31 + (this.hasSpeed ? 1231 : 1237);
    int upToBearing = upToHasSpeed * 31 + Float.floatToIntBits(this.bearing);
    int upToHasBearing = upToBearing * 31 + (this.hasBearing ? 1231 : 1237);
    return upToHasBearing * 31 + this.type.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AnchorCollectionPosition)) {
      return false;
    } else {
      AnchorCollectionPosition otherCollection = (AnchorCollectionPosition) other;
      if (this.time != otherCollection.time) {
        return false;
      } else if (Double.compare(this.latitude, otherCollection.latitude) != 0) {
        return false;
      } else if (Double.compare(this.longitude, otherCollection.longitude) != 0) {
        return false;
      } else if (Float.compare(this.accuracy, otherCollection.accuracy) != 0) {
        return false;
      } else if (this.hasAccuracy != otherCollection.hasAccuracy) {
        return false;
      } else if (Float.compare(this.speed, otherCollection.speed) != 0) {
        return false;
      } else if (this.hasSpeed != otherCollection.hasSpeed) {
        return false;
      } else if (Float.compare(this.bearing, otherCollection.bearing) != 0) {
        return false;
      } else if (this.hasBearing != otherCollection.hasBearing) {
        return false;
      } else {
        // AlarmMode values are compared by reference here, while hashCode uses type.hashCode().
        return this.type == otherCollection.type;
      }
    }
  }

  @Override
  public String toString() {
    return "AnchorCollectionPosition(time="
        + this.time
        + ", latitude="
        + this.latitude
        + ", longitude="
        + this.longitude
        + ", accuracy="
        + this.accuracy
        + ", hasAccuracy="
        + this.hasAccuracy
        + ", speed="
        + this.speed
        + ", hasSpeed="
        + this.hasSpeed
        + ", bearing="
        + this.bearing
        + ", hasBearing="
        + this.hasBearing
        + ", type="
        + this.type
        + ")";
  }
}
