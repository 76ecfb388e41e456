/*
 * Immutable holder of a single date string, annotated for a Moshi-generated adapter; equals,
 * hashCode and toString are all based on that one field.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonClass;

import g4.i_2;

@JsonClass(generateAdapter = true)
public final class AnchorSearchTest {

    public final String date;

    public AnchorSearchTest(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "AnchorSearchTest(date=" + date + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnchorSearchTest)) return false;

        AnchorSearchTest that = (AnchorSearchTest) obj;

        // Equality rests solely on the result of i_2.a applied to the two date values.
        if (!i_2.a(this.date, that.date)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the date string's own hash.
        return date.hashCode();
    }
}
