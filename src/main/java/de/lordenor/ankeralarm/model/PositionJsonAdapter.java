/*
 * Converts Position to and from a JSON object with keys lat, lon and createdDate. lat and lon are
 * required and may not be null, createdDate is optional, and unknown keys are skipped. fromJson
 * records in a local index whether createdDate was read. It then builds the result either with the
 * plain three-argument constructor or, through reflection, with a constructor that also takes an
 * int mask; that constructor is looked up once and kept in constructorRef. toJson always writes
 * all three keys in the order lat, lon, createdDate.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

/**
 * Moshi JSON adapter for Position, mapping the keys "lat", "lon" and "createdDate".
 */
public final class PositionJsonAdapter extends JsonAdapter<Position> {
    /**
     * The order of these names fixes the indexes that selectName returns: 0 is lat, 1 is lon, 2 is
     * createdDate.
     */
    public final JsonReader.Options options = JsonReader.Options.of("lat", "lon", "createdDate");
    /**
     * One adapter serves both lat and lon, in reading and in writing.
     */
    public final JsonAdapter doubleAdapter;
    public final JsonAdapter stringAdapter;
    
  public PositionJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // With no qualifier annotations, Moshi returns its standard adapters for double and String.
    Set<Annotation> emptySet = Util.NO_ANNOTATIONS;
    doubleAdapter = moshi.adapter(double.class, emptySet, "lat");
    stringAdapter = moshi.adapter(java.lang.String.class, emptySet, "createdDate");
  }    
	
 @Override
  public final String toString() {
    return new StringBuilder(30).append("GeneratedJsonAdapter(Position)").toString();
  }
 
 // Constructor taking the default-value mask, resolved on first use
 public volatile Constructor constructorRef;
 
  @Override
  public final Position fromJson(JsonReader reader) throws IOException {
    // Every failure, including checked reflection exceptions from the lookup and constructor call
    // below, leaves through sneakyThrow unwrapped.
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Stays -1 unless a createdDate key is read, in which case it becomes -5. This value chooses
      // the construction path after the loop, and on the reflective path it is passed as the mask.
      int index = -1;
      java.lang.Double lat = null;
      java.lang.Double lon = null;
      java.lang.String createdDate = null;
      while (reader.hasNext()) {
          // A key seen twice overwrites the earlier value, so the last occurrence wins.
          int selected = reader.selectName(this.options);
          if (selected == -1) {
              reader.skipName();
              reader.skipValue();
          } else if (selected != 0) {
              if (selected != 1) {
                  if (selected != 2) {
                      // selectName yields only -1 to 2 for these three options, so this branch is
                      // not reached.
                      continue;
                  } else {
                      // No null check follows, so whatever the string adapter returns is kept,
                      // null included.
                      createdDate = (java.lang.String) this.stringAdapter.fromJson(reader);
                      index = -5;
                  }
              } else {
                  lon = (java.lang.Double) this.doubleAdapter.fromJson(reader);
                  if (lon == null) {
                      throw Util.unexpectedNull("lon", "lon", reader);
                  }
              }
          } else {
              lat = (java.lang.Double) this.doubleAdapter.fromJson(reader);
              if (lat == null) {
                  throw Util.unexpectedNull("lat", "lat", reader);
              }
          }
      }
      reader.endObject();
      // Trace: {"lat":1.5,"lon":2.5,"createdDate":"x"} ends with index -5 and takes this branch,
      // which calls new Position(1.5, 2.5, "x") directly.
      if (index == -5) {
          if (lat == null) {
              throw Util.missingProperty("lat", "lat", reader);
          }
          double latitude = lat;
          if (lon == null) {
              throw Util.missingProperty("lon", "lon", reader);
          }
          double longitude = lon;
          return new de.lordenor.ankeralarm.model.Position(latitude, longitude, createdDate);
      } else {
          // Trace: {"lat":1.5,"lon":2.5} leaves index at -1, so the result comes from the
          // mask-taking constructor with createdDate null and mask -1.
          java.lang.reflect.Constructor constructor = this.constructorRef;
          if (constructor == null) {
              java.lang.Class<de.lordenor.ankeralarm.model.Position> cls = de.lordenor.ankeralarm.model.Position.class;
              // The parameters are the three fields, the int mask and Moshi's constructor marker
              // type. If Position declares no such constructor, getDeclaredConstructor throws
              // NoSuchMethodException, which reaches the caller through sneakyThrow.
              constructor = cls.getDeclaredConstructor(new java.lang.Class[]{double.class, double.class, java.lang.String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
              // Stored without locking. Because the field is volatile, another thread sees either
              // null or the looked-up constructor, and a race only repeats the lookup.
              this.constructorRef = constructor;
              Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
          }
          // These checks run after the lookup, so the first call without createdDate resolves
          // constructorRef even when lat or lon then turns out to be missing.
          if (lat == null) {
              throw Util.missingProperty("lat", "lat", reader);
          }
          if (lon == null) {
              throw Util.missingProperty("lon", "lon", reader);
          }
          // The trailing null fills the marker parameter.
          java.lang.Object newInstance = constructor.newInstance(lat, lon, createdDate, index, null);
          Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
          return (de.lordenor.ankeralarm.model.Position) newInstance;
      }
    } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
    }
}
  
    @Override
    public final void toJson(JsonWriter writer, Position position) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (position == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");        
        }else {
            writer.beginObject();
            writer.name("lat");
            // The primitive doubles are boxed because the shared adapter field is a raw
            // JsonAdapter.
            this.doubleAdapter.toJson(writer, java.lang.Double.valueOf(position.lat));
            writer.name("lon");
            this.doubleAdapter.toJson(writer, java.lang.Double.valueOf(position.lon));
            writer.name("createdDate");
            this.stringAdapter.toJson(writer, position.createdDate);
            writer.endObject();      
        }
             
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
