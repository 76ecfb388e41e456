/*
 * Generated Moshi adapter that reads and writes AnchorPlacement as a JSON object with four
 * required keys. The nested anchorPosition is handed to whatever adapter Moshi supplies for
 * Position, and one float adapter is shared by the three float fields. fromJson skips unknown
 * keys, rejects a JSON null at once and, after the object ends, fails on the first absent key;
 * toJson writes the keys in options order.
 */
package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Set;

/**
 * JsonAdapter for [AnchorPlacement]
 */
public final class AnchorPlacementJsonAdapter extends JsonAdapter<AnchorPlacement> {
   /**
    * Index 0 is anchorPosition, 1 alarmRadius, 2 heading and 3 angle, matching the switch cases in
    * fromJson.
    */
   public final JsonReader.Options options;
   public final JsonAdapter positionAdapter;
   public final JsonAdapter floatAdapter;

   public AnchorPlacementJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("anchorPosition", "alarmRadius", "heading", "angle");
      Set<Annotation> noAnnotations = Util.NO_ANNOTATIONS;
      this.positionAdapter = moshi.adapter(Position.class, noAnnotations, "anchorPosition");
      this.floatAdapter = moshi.adapter(Float.TYPE, noAnnotations, "alarmRadius");
   }

   @Override
   public final String toString() {
      // 37 = 21 + 15 + 1 characters, the exact length of the text built below.
      StringBuilder builder = new StringBuilder(37);
      builder.append("GeneratedJsonAdapter(").append("AnchorPlacement").append(')');
      return builder.toString();
   }

   @Override
   public final AnchorPlacement fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      Position anchorPosition = null;
      Float alarmRadius = null;
      Float heading = null;
      Float angle = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            // An unknown key is skipped together with its value so that reading continues at the
            // next key.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // The whole nested object is parsed by the Position adapter, which leaves the
               // reader after that value.
               anchorPosition = (Position)this.positionAdapter.fromJson(reader);
               if (anchorPosition == null) {
                  throw Util.unexpectedNull("anchorPosition", "anchorPosition", reader);
               }
               break;
            case 1:
               // A repeated key overwrites the earlier value, so the last occurrence wins.
               alarmRadius = (Float)this.floatAdapter.fromJson(reader);
               if (alarmRadius == null) {
                  throw Util.unexpectedNull("alarmRadius", "alarmRadius", reader);
               }
               break;
            case 2:
               heading = (Float)this.floatAdapter.fromJson(reader);
               if (heading == null) {
                  throw Util.unexpectedNull("heading", "heading", reader);
               }
               break;
            case 3:
               angle = (Float)this.floatAdapter.fromJson(reader);
               if (angle == null) {
                  throw Util.unexpectedNull("angle", "angle", reader);
               }
               break;
            default:
               break;
         }
      }

      reader.endObject();
      // The else-if chain stops at the first absent key in field order, so only one error is
      // thrown even when several keys are absent.
      if (anchorPosition == null) {
         throw Util.missingProperty("anchorPosition", "anchorPosition", reader);
      } else if (alarmRadius == null) {
         throw Util.missingProperty("alarmRadius", "alarmRadius", reader);
      } else if (heading == null) {
         throw Util.missingProperty("heading", "heading", reader);
      } else if (angle == null) {
         throw Util.missingProperty("angle", "angle", reader);
      } else {
         return new AnchorPlacement(anchorPosition, alarmRadius, heading, angle);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, AnchorPlacement placement) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null placement is rejected instead of being written as JSON null.
      if (placement == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Key names and order mirror options, so fromJson can read the output back, as long as
         // the Position adapter round-trips too.
         writer.beginObject();
         writer.name("anchorPosition");
         this.positionAdapter.toJson(writer, placement.anchorPosition);
         writer.name("alarmRadius");
         this.floatAdapter.toJson(writer, placement.alarmRadius);
         writer.name("heading");
         this.floatAdapter.toJson(writer, placement.heading);
         writer.name("angle");
         this.floatAdapter.toJson(writer, placement.angle);
         writer.endObject();
      }
   }
}
