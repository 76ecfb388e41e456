/*
 * Generated Moshi adapter that converts AnchorCollectionPosition to and from a flat JSON object
 * with one key per field. The constructor fetches one adapter per value type from Moshi and shares
 * it between fields of that type; floatAdapter, for example, serves accuracy, speed and bearing.
 * fromJson reads keys in any order into nullable locals, then checks that each one was seen before
 * calling the constructor, and toJson writes all ten keys in a fixed order. Unknown keys are
 * skipped, but a JSON null or an absent key for any field makes the read fail.
 */
package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import app.alarm.ui.AlarmMode;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Set;

/**
 * JsonAdapter for [AnchorCollectionPosition]
 */
public final class AnchorCollectionPositionJsonAdapter extends JsonAdapter<AnchorCollectionPosition> {
   /**
    * selectName returns a key's index in this list, from 0 for time to 9 for type, and the switch
    * in fromJson relies on those numbers; reordering the strings requires renumbering the cases.
    */
   public final JsonReader.Options options;
   /**
    * These adapters are raw-typed and reused across fields, so fromJson casts each result to the
    * boxed type it expects.
    */
   public final JsonAdapter longAdapter;
   public final JsonAdapter doubleAdapter;
   public final JsonAdapter floatAdapter;
   public final JsonAdapter booleanAdapter;
   public final JsonAdapter typeAdapter;

   public AnchorCollectionPositionJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("time", "latitude", "longitude", "accuracy", "hasAccuracy", "speed", "hasSpeed", "bearing", "hasBearing", "type");
      Set<Annotation> noAnnotations = Util.NO_ANNOTATIONS;
      // Long.TYPE requests the primitive long adapter; its results still arrive boxed, which is
      // why fromJson keeps them in nullable locals.
      this.longAdapter = moshi.adapter(Long.TYPE, noAnnotations, "time");
      this.doubleAdapter = moshi.adapter(Double.TYPE, noAnnotations, "latitude");
      this.floatAdapter = moshi.adapter(Float.TYPE, noAnnotations, "accuracy");
      this.booleanAdapter = moshi.adapter(Boolean.TYPE, noAnnotations, "hasAccuracy");
      this.typeAdapter = moshi.adapter(AlarmMode.class, noAnnotations, "type");
   }

   @Override
   public final String toString() {
      // 46 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 24 for
      // the class name and 1 for the closing parenthesis.
      StringBuilder builder = new StringBuilder(46);
      builder.append("GeneratedJsonAdapter(").append("AnchorCollectionPosition").append(')');
      return builder.toString();
   }

   @Override
   public final AnchorCollectionPosition fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Each local stays null until its key is read, so a null after the loop means the key never
      // appeared, and the checks after endObject turn that into a missingProperty error.
      Long time = null;
      Double latitude = null;
      Double longitude = null;
      Float accuracy = null;
      Boolean hasAccuracy = null;
      Float speed = null;
      Boolean hasSpeed = null;
      Float bearing = null;
      Boolean hasBearing = null;
      AlarmMode type = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            // -1 means the key is not in options; both the name and its value must be skipped so
            // the reader stands at the next key.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // If a key occurs twice, the second read overwrites the first, so the last
               // occurrence wins.
               time = (Long)this.longAdapter.fromJson(reader);
               // A JSON null fails at once with unexpectedNull, which is a different error from
               // the absent-key error raised after the loop.
               if (time == null) {
                  throw Util.unexpectedNull("time", "time", reader);
               }
               break;
            case 1:
               latitude = (Double)this.doubleAdapter.fromJson(reader);
               if (latitude == null) {
                  throw Util.unexpectedNull("latitude", "latitude", reader);
               }
               break;
            case 2:
               longitude = (Double)this.doubleAdapter.fromJson(reader);
               if (longitude == null) {
                  throw Util.unexpectedNull("longitude", "longitude", reader);
               }
               break;
            case 3:
               accuracy = (Float)this.floatAdapter.fromJson(reader);
               if (accuracy == null) {
                  throw Util.unexpectedNull("accuracy", "accuracy", reader);
               }
               break;
            case 4:
               hasAccuracy = (Boolean)this.booleanAdapter.fromJson(reader);
               if (hasAccuracy == null) {
                  throw Util.unexpectedNull("hasAccuracy", "hasAccuracy", reader);
               }
               break;
            case 5:
               speed = (Float)this.floatAdapter.fromJson(reader);
               if (speed == null) {
                  throw Util.unexpectedNull("speed", "speed", reader);
               }
               break;
            case 6:
               hasSpeed = (Boolean)this.booleanAdapter.fromJson(reader);
               if (hasSpeed == null) {
                  throw Util.unexpectedNull("hasSpeed", "hasSpeed", reader);
               }
               break;
            case 7:
               bearing = (Float)this.floatAdapter.fromJson(reader);
               if (bearing == null) {
                  throw Util.unexpectedNull("bearing", "bearing", reader);
               }
               break;
            case 8:
               hasBearing = (Boolean)this.booleanAdapter.fromJson(reader);
               if (hasBearing == null) {
                  throw Util.unexpectedNull("hasBearing", "hasBearing", reader);
               }
               break;
            case 9:
               type = (AlarmMode)this.typeAdapter.fromJson(reader);
               if (type == null) {
                  throw Util.unexpectedNull("type", "type", reader);
               }
               break;
            default:
               break;
         }
      }

      // The object is closed before the presence checks, so absence errors are raised only after
      // the whole object has been consumed.
      reader.endObject();
      // The checks run in field order, so when several keys are absent the error names the first
      // of them, time before latitude and so on.
      if (time == null) {
         throw Util.missingProperty("time", "time", reader);
      }

      if (latitude == null) {
         throw Util.missingProperty("latitude", "latitude", reader);
      }

      if (longitude == null) {
         throw Util.missingProperty("longitude", "longitude", reader);
      }

      if (accuracy == null) {
         throw Util.missingProperty("accuracy", "accuracy", reader);
      }

      if (hasAccuracy == null) {
         throw Util.missingProperty("hasAccuracy", "hasAccuracy", reader);
      }

      if (speed == null) {
         throw Util.missingProperty("speed", "speed", reader);
      }

      if (hasSpeed == null) {
         throw Util.missingProperty("hasSpeed", "hasSpeed", reader);
      }

      if (bearing == null) {
         throw Util.missingProperty("bearing", "bearing", reader);
      }

      if (hasBearing == null) {
         throw Util.missingProperty("hasBearing", "hasBearing", reader);
      }

      if (type == null) {
         throw Util.missingProperty("type", "type", reader);
      }

      // Every local is known to be non-null here, so unboxing into the primitive constructor
      // parameters cannot fail.
      return new AnchorCollectionPosition(time, latitude, longitude, accuracy, hasAccuracy, speed, hasSpeed, bearing, hasBearing, type);
   }

   @Override
   public final void toJson(JsonWriter writer, AnchorCollectionPosition position) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null position is rejected instead of being written as JSON null.
      if (position == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Keys are written in options order, and every field is written, including values whose
         // has-flag is false, so reading the output back with fromJson gives an equal object.
         writer.beginObject();
         writer.name("time");
         this.longAdapter.toJson(writer, position.time);
         writer.name("latitude");
         this.doubleAdapter.toJson(writer, position.latitude);
         writer.name("longitude");
         this.doubleAdapter.toJson(writer, position.longitude);
         writer.name("accuracy");
         this.floatAdapter.toJson(writer, position.accuracy);
         writer.name("hasAccuracy");
         this.booleanAdapter.toJson(writer, position.hasAccuracy);
         writer.name("speed");
         this.floatAdapter.toJson(writer, position.speed);
         writer.name("hasSpeed");
         this.booleanAdapter.toJson(writer, position.hasSpeed);
         writer.name("bearing");
         this.floatAdapter.toJson(writer, position.bearing);
         writer.name("hasBearing");
         this.booleanAdapter.toJson(writer, position.hasBearing);
         writer.name("type");
         this.typeAdapter.toJson(writer, position.type);
         writer.endObject();
      }
   }
}
