package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import errors.AdapterErrors;

import fields.FieldNames;

import com.squareup.moshi.Moshi;
import json.AdapterRegistry;
import json.TypeUtil;
import json.ValueAdapter;
import json.ValueReader;
import json.ValueWriter;

import util.AdapterUtil;

import java.util.List;

/**
 * JsonAdapter for [AnchorRating]
 */
public final class AnchorRatingJsonAdapter extends ValueAdapter {
   public final FieldNames options;
   public final ValueAdapter intAdapter;
   public final ValueAdapter stringAdapter;
   public final ValueAdapter listOfStringAdapter;

   public AnchorRatingJsonAdapter(Moshi moshi) {
      this(new AdapterRegistry(moshi));
   }

   public AnchorRatingJsonAdapter(AdapterRegistry moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = FieldNames.of("anchoring", "findDifficulty", "restaurants", "attractions", "shopping", "others", "images");
      AdapterUtil noAnnotations = AdapterUtil.NO_ANNOTATIONS;
      this.intAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "anchoring");
      this.stringAdapter = moshi.adapter(String.class, noAnnotations, "restaurants");
      this.listOfStringAdapter = moshi.adapter(TypeUtil.listOf(String.class), noAnnotations, "images");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(34);
      builder.append("GeneratedJsonAdapter(").append("AnchorRating").append(')');
      return builder.toString();
   }

   @Override
   public final Object read(ValueReader reader) {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      Integer anchoring = null;
      Integer findDifficulty = null;
      String restaurants = null;
      String attractions = null;
      String shopping = null;
      String others = null;
      List images = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               anchoring = (Integer)this.intAdapter.read(reader);
               if (anchoring == null) {
                  throw AdapterErrors.unexpectedNull("anchoring", "anchoring", reader);
               }
               break;
            case 1:
               findDifficulty = (Integer)this.intAdapter.read(reader);
               if (findDifficulty == null) {
                  throw AdapterErrors.unexpectedNull("findDifficulty", "findDifficulty", reader);
               }
               break;
            case 2:
               restaurants = (String)this.stringAdapter.read(reader);
               if (restaurants == null) {
                  throw AdapterErrors.unexpectedNull("restaurants", "restaurants", reader);
               }
               break;
            case 3:
               attractions = (String)this.stringAdapter.read(reader);
               if (attractions == null) {
                  throw AdapterErrors.unexpectedNull("attractions", "attractions", reader);
               }
               break;
            case 4:
               shopping = (String)this.stringAdapter.read(reader);
               if (shopping == null) {
                  throw AdapterErrors.unexpectedNull("shopping", "shopping", reader);
               }
               break;
            case 5:
               others = (String)this.stringAdapter.read(reader);
               if (others == null) {
                  throw AdapterErrors.unexpectedNull("others", "others", reader);
               }
               break;
            case 6:
               images = (List)this.listOfStringAdapter.read(reader);
               if (images == null) {
                  throw AdapterErrors.unexpectedNull("images", "images", reader);
               }
               break;
            default:
               break;
         }
      }

      reader.endObject();
      if (anchoring == null) {
         throw AdapterErrors.missingProperty("anchoring", "anchoring", reader);
      }

      if (findDifficulty == null) {
         throw AdapterErrors.missingProperty("findDifficulty", "findDifficulty", reader);
      }

      if (restaurants == null) {
         throw AdapterErrors.missingProperty("restaurants", "restaurants", reader);
      }

      if (attractions == null) {
         throw AdapterErrors.missingProperty("attractions", "attractions", reader);
      }

      if (shopping == null) {
         throw AdapterErrors.missingProperty("shopping", "shopping", reader);
      }

      if (others == null) {
         throw AdapterErrors.missingProperty("others", "others", reader);
      }

      if (images == null) {
         throw AdapterErrors.missingProperty("images", "images", reader);
      }

      return new AnchorRating(anchoring, findDifficulty, restaurants, attractions, shopping, others, images);
   }

   @Override
   public final void write(ValueWriter writer, Object value) {
      AnchorRating rating = (AnchorRating)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (rating == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("anchoring");
         this.intAdapter.write(writer, rating.anchoring);
         writer.name("findDifficulty");
         this.intAdapter.write(writer, rating.findDifficulty);
         writer.name("restaurants");
         this.stringAdapter.write(writer, rating.restaurants);
         writer.name("attractions");
         this.stringAdapter.write(writer, rating.attractions);
         writer.name("shopping");
         this.stringAdapter.write(writer, rating.shopping);
         writer.name("others");
         this.stringAdapter.write(writer, rating.others);
         writer.name("images");
         this.listOfStringAdapter.write(writer, rating.images);
         writer.endObject();
      }
   }
}
