/*
 * Generated Moshi adapter for AnchorRating with seven required keys. The int, String and
 * List<String> adapters are each fetched once and shared: intAdapter serves both scores and
 * stringAdapter serves all four texts. fromJson collects values into nullable locals, skipping
 * unknown keys and failing at once on a JSON null, then checks that every key was present before
 * building the rating. toJson writes the keys back in the same order.
 */
package de.lordenor.ankeralarm.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Set;

/**
 * JsonAdapter for [AnchorRating]
 */
public final class AnchorRatingJsonAdapter extends JsonAdapter<AnchorRating> {
   /**
    * Key indices are 0 anchoring, 1 findDifficulty, 2 to 5 the four texts and 6 images, and the
    * switch in fromJson depends on this order.
    */
   public final JsonReader.Options options;
   public final JsonAdapter intAdapter;
   public final JsonAdapter stringAdapter;
   public final JsonAdapter listOfStringAdapter;

   public AnchorRatingJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("anchoring", "findDifficulty", "restaurants", "attractions", "shopping", "others", "images");
      Set<Annotation> noAnnotations = Util.NO_ANNOTATIONS;
      this.intAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "anchoring");
      this.stringAdapter = moshi.adapter(String.class, noAnnotations, "restaurants");
      // Types.newParameterizedType builds the List<String> type, so Moshi returns an adapter that
      // reads and writes a JSON array of strings.
      this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), noAnnotations, "images");
   }

   @Override
   public final String toString() {
      // 34 = 21 + 12 + 1, the exact length of the built string.
      StringBuilder builder = new StringBuilder(34);
      builder.append("GeneratedJsonAdapter(").append("AnchorRating").append(')');
      return builder.toString();
   }

   @Override
   public final AnchorRating fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      Integer anchoring = null;
      Integer findDifficulty = null;
      String restaurants = null;
      String attractions = null;
      String shopping = null;
      String others = null;
      // Kept as a raw List because the shared adapter is untyped; the String element type comes
      // from listOfStringAdapter.
      List images = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // As with every key here, a repeated anchoring key overwrites the earlier value.
               anchoring = (Integer)this.intAdapter.fromJson(reader);
               if (anchoring == null) {
                  throw Util.unexpectedNull("anchoring", "anchoring", reader);
               }
               break;
            case 1:
               findDifficulty = (Integer)this.intAdapter.fromJson(reader);
               if (findDifficulty == null) {
                  throw Util.unexpectedNull("findDifficulty", "findDifficulty", reader);
               }
               break;
            case 2:
               // All four texts go through the non-null stringAdapter, so a JSON null for any of
               // them raises unexpectedNull even though the constructor itself accepts null
               // strings.
               restaurants = (String)this.stringAdapter.fromJson(reader);
               if (restaurants == null) {
                  throw Util.unexpectedNull("restaurants", "restaurants", reader);
               }
               break;
            case 3:
               attractions = (String)this.stringAdapter.fromJson(reader);
               if (attractions == null) {
                  throw Util.unexpectedNull("attractions", "attractions", reader);
               }
               break;
            case 4:
               shopping = (String)this.stringAdapter.fromJson(reader);
               if (shopping == null) {
                  throw Util.unexpectedNull("shopping", "shopping", reader);
               }
               break;
            case 5:
               others = (String)this.stringAdapter.fromJson(reader);
               if (others == null) {
                  throw Util.unexpectedNull("others", "others", reader);
               }
               break;
            case 6:
               // An empty array is accepted and gives an empty list; only a JSON null or an absent
               // key fails.
               images = (List)this.listOfStringAdapter.fromJson(reader);
               if (images == null) {
                  throw Util.unexpectedNull("images", "images", reader);
               }
               break;
            default:
               break;
         }
      }

      reader.endObject();
      // The separate checks run in field order, so the first absent key is the one reported.
      if (anchoring == null) {
         throw Util.missingProperty("anchoring", "anchoring", reader);
      }

      if (findDifficulty == null) {
         throw Util.missingProperty("findDifficulty", "findDifficulty", reader);
      }

      if (restaurants == null) {
         throw Util.missingProperty("restaurants", "restaurants", reader);
      }

      if (attractions == null) {
         throw Util.missingProperty("attractions", "attractions", reader);
      }

      if (shopping == null) {
         throw Util.missingProperty("shopping", "shopping", reader);
      }

      if (others == null) {
         throw Util.missingProperty("others", "others", reader);
      }

      if (images == null) {
         throw Util.missingProperty("images", "images", reader);
      }

      // The integers unbox into the int parameters, and images is non-null here, so the
      // constructor's own check passes.
      return new AnchorRating(anchoring, findDifficulty, restaurants, attractions, shopping, others, images);
   }

   @Override
   public final void toJson(JsonWriter writer, AnchorRating rating) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null rating is rejected instead of being written as JSON null.
      if (rating == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // All seven keys are written every time, in options order, so fromJson can read the
         // output back.
         writer.beginObject();
         writer.name("anchoring");
         this.intAdapter.toJson(writer, rating.anchoring);
         writer.name("findDifficulty");
         this.intAdapter.toJson(writer, rating.findDifficulty);
         writer.name("restaurants");
         this.stringAdapter.toJson(writer, rating.restaurants);
         writer.name("attractions");
         this.stringAdapter.toJson(writer, rating.attractions);
         writer.name("shopping");
         this.stringAdapter.toJson(writer, rating.shopping);
         writer.name("others");
         this.stringAdapter.toJson(writer, rating.others);
         writer.name("images");
         this.listOfStringAdapter.toJson(writer, rating.images);
         writer.endObject();
      }
   }
}
