package de.lordenor.ankeralarm.model;

import A1.e_2;

import com.squareup.moshi.Moshi;
import L3.D_2;
import L3.l_2;
import L3.q_2;
import L3.t_2;

import T3.r_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Moshi adapter for Harbour; every field is required except street, and unknown keys are skipped.
 */
public final class HarbourJsonAdapter extends l_2 {

    public final e_2 options;
    /**
     * One String adapter serves all non-null string fields, and latitudeAdapter also serves
     * longitude since both are doubles.
     */
    public final l_2 idAdapter;
    public final l_2 stringAdapter;
    public final l_2 streetAdapter;
    public final l_2 latitudeAdapter;

    public HarbourJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public HarbourJsonAdapter(D_2 moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Index order is the switch order: 0 id through 7 distance; reordering these names breaks
        // the mapping.
        this.options = e_2.z("id", "description", "street", "city", "countryCode", "latitude", "longitude", "distance");
        this.idAdapter = moshi.a(Integer.TYPE, r_2.p, "id");
        this.stringAdapter = moshi.a(String.class, r_2.p, "description");
        this.streetAdapter = moshi.a(String.class, r_2.p, "street");
        this.latitudeAdapter = moshi.a(Double.TYPE, r_2.p, "latitude");
    }

    @Override
    public Object a(q_2 reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.d();
        // Boxed types let null mean the key has not been seen yet, so missing primitives can be
        // detected.
        Integer id = null;
        String description = null;
        String street = null;
        String city = null;
        String countryCode = null;
        Double latitude = null;
        Double longitude = null;
        String distance = null;

        while (reader.o()) {
            switch (reader.H(options)) {
                case -1: {
                    reader.I();
                    reader.J();
                    break;
                }
                case 0: {
                    id = (Integer) this.idAdapter.a(reader);
                    if (id == null) {
                        throw N3.e_2.j("id", "id", reader);
                    }
                    break;
                }
                case 1: {
                    description = (String) this.stringAdapter.a(reader);
                    if (description == null) {
                        throw N3.e_2.j("description", "description", reader);
                    }
                    break;
                }
                // Neither an explicit null nor a missing key is checked here, so street can end up
                // null.
                case 2: {
                    // street is optional and may stay null
                    street = (String) this.streetAdapter.a(reader);
                    break;
                }
                case 3: {
                    city = (String) this.stringAdapter.a(reader);
                    if (city == null) {
                        throw N3.e_2.j("city", "city", reader);
                    }
                    break;
                }
                case 4: {
                    countryCode = (String) this.stringAdapter.a(reader);
                    if (countryCode == null) {
                        throw N3.e_2.j("countryCode", "countryCode", reader);
                    }
                    break;
                }
                case 5: {
                    latitude = (Double) this.latitudeAdapter.a(reader);
                    if (latitude == null) {
                        throw N3.e_2.j("latitude", "latitude", reader);
                    }
                    break;
                }
                case 6: {
                    longitude = (Double) this.latitudeAdapter.a(reader);
                    if (longitude == null) {
                        throw N3.e_2.j("longitude", "longitude", reader);
                    }
                    break;
                }
                case 7: {
                    distance = (String) this.stringAdapter.a(reader);
                    if (distance == null) {
                        throw N3.e_2.j("distance", "distance", reader);
                    }
                    break;
                }
            }
        }
        reader.g();

        // Missing keys are reported in declaration order, so only the first one missing is named.
        if (id == null) {
            throw N3.e_2.e("id", "id", reader);
        } else {
            int id_unboxed = id;
            if (description == null) {
                throw N3.e_2.e("description", "description", reader);
            } else if (city == null) {
                throw N3.e_2.e("city", "city", reader);
            } else if (countryCode == null) {
                throw N3.e_2.e("countryCode", "countryCode", reader);
            } else if (latitude == null) {
                throw N3.e_2.e("latitude", "latitude", reader);
            } else {
                double latitude_unboxed = latitude;
                if (longitude == null) {
                    throw N3.e_2.e("longitude", "longitude", reader);
                } else {
                    double longitude_unboxed = longitude;
                    if (distance == null) {
                        throw N3.e_2.e("distance", "distance", reader);
                    } else {
                        return new Harbour(id_unboxed, description, street, city, countryCode, latitude_unboxed, longitude_unboxed, distance);
                    }
                }
            }
        }
    }

    @Override
    public void e(t_2 writer, Object value_) {
        Harbour value = (Harbour) value_;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.d();
        writer.m("id");
        // Primitive fields are boxed before being handed to the adapter.
        this.idAdapter.e(writer, value.id);
        writer.m("description");
        this.stringAdapter.e(writer, value.description);
        writer.m("street");
        this.streetAdapter.e(writer, value.street);
        writer.m("city");
        this.stringAdapter.e(writer, value.city);
        writer.m("countryCode");
        this.stringAdapter.e(writer, value.countryCode);
        writer.m("latitude");
        this.latitudeAdapter.e(writer, value.latitude);
        writer.m("longitude");
        this.latitudeAdapter.e(writer, value.longitude);
        writer.m("distance");
        this.stringAdapter.e(writer, value.distance);
        writer.f();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Harbour)";
    }
}
