package de.lordenor.ankeralarm.model;

import A1.e_2;

import com.squareup.moshi.Moshi;
import L3.D_2;
import L3.l_2;
import L3.q_2;
import L3.t_2;

import T3.r_2;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;

/**
 * Moshi-style JSON adapter for Position, mapping the keys "lat", "lon" and "createdDate".
 */
public final class PositionJsonAdapter extends l_2 {
    /**
     * The order of these names fixes the indexes that H returns: 0 is lat, 1 is lon, 2 is
     * createdDate.
     */
    public final e_2 options = e_2.z("lat", "lon", "createdDate");
    public final l_2 doubleAdapter;
    public final l_2 stringAdapter;
    
    // Constructor
  public PositionJsonAdapter(Moshi moshi) {
    this(new D_2(moshi));
  }

  public PositionJsonAdapter(D_2 moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Class<java.lang.Double> cls_double= double.class;
    r_2 emptySet = r_2.p;
    // A single double adapter serves both lat and lon; the name "lat" is passed only for error
    // messages.
    doubleAdapter = moshi.a(cls_double, emptySet, "lat");
    stringAdapter = moshi.a(java.lang.String.class, emptySet, "createdDate");
  }    
	
 @Override
  public final String toString() {
    return new StringBuilder(30).append("GeneratedJsonAdapter(Position)").toString();
  }
 
 // Constructor taking the default-value mask, resolved on first use
 public volatile Constructor constructorRef;
 
  // fun fromJson
  @Override
  public final Object a(q_2 reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.d();
      // Stays -1 unless createdDate is read, in which case it becomes -5. A value of -5 selects
      // the direct constructor, and any other value selects the default-mask constructor.
      int index = -1;
      java.lang.Double lat = null;
      java.lang.Double lon = null;
      java.lang.String createdDate = null;
      while (reader.o()) {
          int selected = reader.H(this.options);
          // Unknown keys have their name and value skipped, so extra fields in the input are
          // ignored.
          if (selected == -1) {
              reader.I();
              reader.J();
          } else if (selected != 0) {
              if (selected != 1) {
                  if (selected != 2) {
                      continue;
                  } else {
                      createdDate = (java.lang.String) this.stringAdapter.a(reader);
                      // Setting -5 clears the default-mask bit for createdDate, so the Position
                      // default for it will not be applied.
                      index = -5;
                  }
              } else {
                  lon = (java.lang.Double) this.doubleAdapter.a(reader);
                  // An explicit JSON null for a non-null double is rejected here, before the
                  // missing-field check after the loop.
                  if (lon == null) {
                      throw N3.e_2.j("lon", "lon", reader);
                  }
              }
          } else {
              lat = (java.lang.Double) this.doubleAdapter.a(reader);
              if (lat == null) {
                  throw N3.e_2.j("lat", "lat", reader);
              }
          }
      }
      reader.g();
      // All fields were present, so Position is built directly without reflection.
      if (index == -5) {
          if (lat == null) {
              throw N3.e_2.e("lat", "lat", reader);
          }
          double doubleValue = lat;
          if (lon == null) {
              throw N3.e_2.e("lon", "lon", reader);
          }
          double doubleValue1 = lon;
          return new de.lordenor.ankeralarm.model.Position(doubleValue, doubleValue1, createdDate);
      } else {
          // If createdDate was absent, the synthetic constructor is called with the mask so that
          // Position applies its default. The constructor is looked up once and cached in a
          // volatile field, and a repeated lookup by racing threads does no harm.
          java.lang.reflect.Constructor constructor = this.constructorRef;
          if (constructor == null) {
              java.lang.Class<de.lordenor.ankeralarm.model.Position> cls = de.lordenor.ankeralarm.model.Position.class;
              constructor = cls.getDeclaredConstructor(new java.lang.Class[]{double.class, double.class, java.lang.String.class, int.class, N3.e_2.c});
              this.constructorRef = constructor;
              Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
          }
          if (lat == null) {
              throw N3.e_2.e("lat", "lat", reader);
          }
          if (lon == null) {
              throw N3.e_2.e("lon", "lon", reader);
          }
          // The mask is passed as the int, and null fills the trailing marker parameter.
          java.lang.Object newInstance = constructor.newInstance(lat, lon, createdDate, index, null);
          Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
          return (de.lordenor.ankeralarm.model.Position) newInstance;
      }
    } catch (Throwable thrown) {
        // Reflection exceptions are rethrown unchanged rather than wrapped.
        throw sneakyThrow(thrown);
    }
}
  
  // fun toJson
    @Override
    public final void e(t_2 writer, Object value) {
        // A null value must be handled by nullSafe(), since this method writes only non-null
        // Positions.
        de.lordenor.ankeralarm.model.Position position = (de.lordenor.ankeralarm.model.Position) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (position == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");        
        }else {
            writer.d();
            writer.m("lat");
            Double valueOf = java.lang.Double.valueOf(position.lat);
            l_2 adapter = this.doubleAdapter;
            adapter.e(writer, valueOf);
            writer.m("lon");
            adapter.e(writer, java.lang.Double.valueOf(position.lon));
            writer.m("createdDate");
            // createdDate may be null; the string adapter writes whatever value it holds.
            this.stringAdapter.e(writer, position.createdDate);
            writer.f();      
        }
             
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
