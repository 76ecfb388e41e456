/*
 * Immutable record of a harbour: an integer id, text fields, a latitude/longitude pair of doubles
 * and a distance kept as a string, annotated for HarbourJsonAdapter. Equals compares all eight
 * fields, hashCode folds the same eight into one int, and toString lists them in declaration
 * order. Street is the only field whose hashing tolerates null, in line with the adapter, which
 * accepts a null or absent street.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Harbour {

    public final int id;
    public final String description;
    public final String street;
    public final String city;
    public final String countryCode;
    public final double latitude;
    public final double longitude;
    public final String distance;

    public Harbour(int id, String description, String street, String city, String countryCode, double latitude, double longitude, String distance) {
        this.id = id;
        this.description = description;
        this.street = street;
        this.city = city;
        this.countryCode = countryCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Harbour)) return false;

        Harbour that = (Harbour) obj;

        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        if (!Intrinsics.areEqual(this.street, that.street)) return false;
        if (!Intrinsics.areEqual(this.city, that.city)) return false;
        if (!Intrinsics.areEqual(this.countryCode, that.countryCode)) return false;
        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0; this
        // keeps equals in step with the doubleToLongBits hashing below.
        if (Double.compare(this.latitude, that.latitude) != 0) return false;
        if (Double.compare(this.longitude, that.longitude) != 0) return false;
        if (!Intrinsics.areEqual(this.distance, that.distance)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold: id 7 starts the result at 7, then 31 * 7 + description hash
        // gives 217 plus that hash, and so on through each field.
        int result = id;
        result = 31 * result + description.hashCode();
        // A null street contributes 0 to the hash.
        result = 31 * result + (street == null ? 0 : street.hashCode());
        result = 31 * result + city.hashCode();
        result = 31 * result + countryCode.hashCode();
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // The 64-bit pattern is folded into an int by XORing its high half into its low half
        // before truncating.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + distance.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Harbour(id=").append(this.id).append(", description=").append(this.description).append(", street=").append(this.street).append(", city=").append(this.city).append(", countryCode=").append(this.countryCode).append(", latitude=").append(this.latitude).append(", longitude=").append(this.longitude).append(", distance=").append(this.distance).append(")").toString();
    }
}
