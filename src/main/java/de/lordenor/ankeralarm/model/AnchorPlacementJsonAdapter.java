package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import errors.AdapterErrors;

import fields.FieldNames;

import com.squareup.moshi.Moshi;
import json.AdapterRegistry;
import json.ValueAdapter;
import json.ValueReader;
import json.ValueWriter;

import util.AdapterUtil;

/**
 * JsonAdapter for [AnchorPlacement]
 */
public final class AnchorPlacementJsonAdapter extends ValueAdapter {
   public final FieldNames options;
   public final ValueAdapter positionAdapter;
   public final ValueAdapter floatAdapter;

   public AnchorPlacementJsonAdapter(Moshi moshi) {
      this(new AdapterRegistry(moshi));
   }

   public AnchorPlacementJsonAdapter(AdapterRegistry moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = FieldNames.of("anchorPosition", "alarmRadius", "heading", "angle");
      AdapterUtil noAnnotations = AdapterUtil.NO_ANNOTATIONS;
      this.positionAdapter = moshi.adapter(Position.class, noAnnotations, "anchorPosition");
      this.floatAdapter = moshi.adapter(Float.TYPE, noAnnotations, "alarmRadius");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(37);
      builder.append("GeneratedJsonAdapter(").append("AnchorPlacement").append(')');
      return builder.toString();
   }

   @Override
   public final Object read(ValueReader reader) {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      Position anchorPosition = null;
      Float alarmRadius = null;
      Float heading = null;
      Float angle = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               anchorPosition = (Position)this.positionAdapter.read(reader);
               if (anchorPosition == null) {
                  throw AdapterErrors.unexpectedNull("anchorPosition", "anchorPosition", reader);
               }
               break;
            case 1:
               alarmRadius = (Float)this.floatAdapter.read(reader);
               if (alarmRadius == null) {
                  throw AdapterErrors.unexpectedNull("alarmRadius", "alarmRadius", reader);
               }
               break;
            case 2:
               heading = (Float)this.floatAdapter.read(reader);
               if (heading == null) {
                  throw AdapterErrors.unexpectedNull("heading", "heading", reader);
               }
               break;
            case 3:
               angle = (Float)this.floatAdapter.read(reader);
               if (angle == null) {
                  throw AdapterErrors.unexpectedNull("angle", "angle", reader);
               }
               break;
            default:
               break;
         }
      }

      reader.endObject();
      if (anchorPosition == null) {
         throw AdapterErrors.missingProperty("anchorPosition", "anchorPosition", reader);
      } else if (alarmRadius == null) {
         throw AdapterErrors.missingProperty("alarmRadius", "alarmRadius", reader);
      } else if (heading == null) {
         throw AdapterErrors.missingProperty("heading", "heading", reader);
      } else if (angle == null) {
         throw AdapterErrors.missingProperty("angle", "angle", reader);
      } else {
         return new AnchorPlacement(anchorPosition, alarmRadius, heading, angle);
      }
   }

   @Override
   public final void write(ValueWriter writer, Object value) {
      AnchorPlacement placement = (AnchorPlacement)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (placement == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("anchorPosition");
         this.positionAdapter.write(writer, placement.anchorPosition);
         writer.name("alarmRadius");
         this.floatAdapter.write(writer, placement.alarmRadius);
         writer.name("heading");
         this.floatAdapter.write(writer, placement.heading);
         writer.name("angle");
         this.floatAdapter.write(writer, placement.angle);
         writer.endObject();
      }
   }
}
