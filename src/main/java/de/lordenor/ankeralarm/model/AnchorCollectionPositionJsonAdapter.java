package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import errors.AdapterErrors;

import fields.FieldNames;

import com.squareup.moshi.Moshi;
import json.AdapterRegistry;
import json.ValueAdapter;
import json.ValueReader;
import json.ValueWriter;

import app.alarm.ui.AlarmMode;

import util.AdapterUtil;

/**
 * JsonAdapter for [AnchorCollectionPosition]
 */
public final class AnchorCollectionPositionJsonAdapter extends ValueAdapter {
   public final FieldNames options;
   public final ValueAdapter longAdapter;
   public final ValueAdapter doubleAdapter;
   public final ValueAdapter floatAdapter;
   public final ValueAdapter booleanAdapter;
   public final ValueAdapter typeAdapter;

   public AnchorCollectionPositionJsonAdapter(Moshi moshi) {
      this(new AdapterRegistry(moshi));
   }

   public AnchorCollectionPositionJsonAdapter(AdapterRegistry moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = FieldNames.of("time", "latitude", "longitude", "accuracy", "hasAccuracy", "speed", "hasSpeed", "bearing", "hasBearing", "type");
      AdapterUtil noAnnotations = AdapterUtil.NO_ANNOTATIONS;
      this.longAdapter = moshi.adapter(Long.TYPE, noAnnotations, "time");
      this.doubleAdapter = moshi.adapter(Double.TYPE, noAnnotations, "latitude");
      this.floatAdapter = moshi.adapter(Float.TYPE, noAnnotations, "accuracy");
      this.booleanAdapter = moshi.adapter(Boolean.TYPE, noAnnotations, "hasAccuracy");
      this.typeAdapter = moshi.adapter(AlarmMode.class, noAnnotations, "type");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(46);
      builder.append("GeneratedJsonAdapter(").append("AnchorCollectionPosition").append(')');
      return builder.toString();
   }

   @Override
   public final Object read(ValueReader reader) {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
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
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               time = (Long)this.longAdapter.read(reader);
               if (time == null) {
                  throw AdapterErrors.unexpectedNull("time", "time", reader);
               }
               break;
            case 1:
               latitude = (Double)this.doubleAdapter.read(reader);
               if (latitude == null) {
                  throw AdapterErrors.unexpectedNull("latitude", "latitude", reader);
               }
               break;
            case 2:
               longitude = (Double)this.doubleAdapter.read(reader);
               if (longitude == null) {
                  throw AdapterErrors.unexpectedNull("longitude", "longitude", reader);
               }
               break;
            case 3:
               accuracy = (Float)this.floatAdapter.read(reader);
               if (accuracy == null) {
                  throw AdapterErrors.unexpectedNull("accuracy", "accuracy", reader);
               }
               break;
            case 4:
               hasAccuracy = (Boolean)this.booleanAdapter.read(reader);
               if (hasAccuracy == null) {
                  throw AdapterErrors.unexpectedNull("hasAccuracy", "hasAccuracy", reader);
               }
               break;
            case 5:
               speed = (Float)this.floatAdapter.read(reader);
               if (speed == null) {
                  throw AdapterErrors.unexpectedNull("speed", "speed", reader);
               }
               break;
            case 6:
               hasSpeed = (Boolean)this.booleanAdapter.read(reader);
               if (hasSpeed == null) {
                  throw AdapterErrors.unexpectedNull("hasSpeed", "hasSpeed", reader);
               }
               break;
            case 7:
               bearing = (Float)this.floatAdapter.read(reader);
               if (bearing == null) {
                  throw AdapterErrors.unexpectedNull("bearing", "bearing", reader);
               }
               break;
            case 8:
               hasBearing = (Boolean)this.booleanAdapter.read(reader);
               if (hasBearing == null) {
                  throw AdapterErrors.unexpectedNull("hasBearing", "hasBearing", reader);
               }
               break;
            case 9:
               type = (AlarmMode)this.typeAdapter.read(reader);
               if (type == null) {
                  throw AdapterErrors.unexpectedNull("type", "type", reader);
               }
               break;
            default:
               break;
         }
      }

      reader.endObject();
      if (time == null) {
         throw AdapterErrors.missingProperty("time", "time", reader);
      }

      if (latitude == null) {
         throw AdapterErrors.missingProperty("latitude", "latitude", reader);
      }

      if (longitude == null) {
         throw AdapterErrors.missingProperty("longitude", "longitude", reader);
      }

      if (accuracy == null) {
         throw AdapterErrors.missingProperty("accuracy", "accuracy", reader);
      }

      if (hasAccuracy == null) {
         throw AdapterErrors.missingProperty("hasAccuracy", "hasAccuracy", reader);
      }

      if (speed == null) {
         throw AdapterErrors.missingProperty("speed", "speed", reader);
      }

      if (hasSpeed == null) {
         throw AdapterErrors.missingProperty("hasSpeed", "hasSpeed", reader);
      }

      if (bearing == null) {
         throw AdapterErrors.missingProperty("bearing", "bearing", reader);
      }

      if (hasBearing == null) {
         throw AdapterErrors.missingProperty("hasBearing", "hasBearing", reader);
      }

      if (type == null) {
         throw AdapterErrors.missingProperty("type", "type", reader);
      }

      return new AnchorCollectionPosition(time, latitude, longitude, accuracy, hasAccuracy, speed, hasSpeed, bearing, hasBearing, type);
   }

   @Override
   public final void write(ValueWriter writer, Object value) {
      AnchorCollectionPosition position = (AnchorCollectionPosition)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (position == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("time");
         this.longAdapter.write(writer, position.time);
         writer.name("latitude");
         this.doubleAdapter.write(writer, position.latitude);
         writer.name("longitude");
         this.doubleAdapter.write(writer, position.longitude);
         writer.name("accuracy");
         this.floatAdapter.write(writer, position.accuracy);
         writer.name("hasAccuracy");
         this.booleanAdapter.write(writer, position.hasAccuracy);
         writer.name("speed");
         this.floatAdapter.write(writer, position.speed);
         writer.name("hasSpeed");
         this.booleanAdapter.write(writer, position.hasSpeed);
         writer.name("bearing");
         this.floatAdapter.write(writer, position.bearing);
         writer.name("hasBearing");
         this.booleanAdapter.write(writer, position.hasBearing);
         writer.name("type");
         this.typeAdapter.write(writer, position.type);
         writer.endObject();
      }
   }
}
