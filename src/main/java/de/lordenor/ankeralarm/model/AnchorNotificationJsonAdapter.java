/*
 * Generated Moshi adapter for AnchorNotification, an object with two required strings, action and
 * notificationMessage, and a sound string that may be absent. fromJson uses a bit mask to track
 * whether sound appeared. If it did, the three-argument constructor is called; if not, a
 * constructor that also takes the mask is looked up by reflection, cached in constructorRef and
 * invoked, so AnchorNotification can supply its own default for sound. toJson writes all three
 * keys every time, with sound going through an adapter that accepts null.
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
import java.lang.reflect.Constructor;
import java.util.Set;

/**
 * JsonAdapter for [AnchorNotification]
 */
public final class AnchorNotificationJsonAdapter extends JsonAdapter<AnchorNotification> {
   /**
    * Filled lazily on the first read that lacks sound and reused afterwards; volatile so a
    * reference cached by one thread is visible to others.
    */
   public volatile Constructor constructorRef;
   public final JsonReader.Options options;
   /**
    * stringAdapter serves the two required fields and nullableStringAdapter serves sound, so only
    * sound may be JSON null.
    */
   public final JsonAdapter stringAdapter;
   public final JsonAdapter nullableStringAdapter;

   public AnchorNotificationJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("action", "notificationMessage", "sound");
      Set<Annotation> noAnnotations = Util.NO_ANNOTATIONS;
      this.stringAdapter = moshi.adapter(String.class, noAnnotations, "action");
      this.nullableStringAdapter = moshi.adapter(String.class, noAnnotations, "sound");
   }

   @Override
   public final String toString() {
      // 40 = 21 characters for "GeneratedJsonAdapter(" + 18 for the class name + 1 for ')'.
      StringBuilder builder = new StringBuilder(40);
      builder.append("GeneratedJsonAdapter(").append("AnchorNotification").append(')');
      return builder.toString();
   }

   @Override
   public final AnchorNotification fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // With all bits set, every defaultable parameter starts as "use the default". Bit 2
         // (value 4) belongs to sound, the third constructor parameter, and clearing it gives -1 &
         // ~4 = -5.
         int mask = -1;
         String action = null;
         String notificationMessage = null;
         String sound = null;

         while(reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  action = (String)this.stringAdapter.fromJson(reader);
                  if (action == null) {
                     throw Util.unexpectedNull("action", "action", reader);
                  }
                  break;
               case 1:
                  notificationMessage = (String)this.stringAdapter.fromJson(reader);
                  if (notificationMessage == null) {
                     throw Util.unexpectedNull("notificationMessage", "notificationMessage", reader);
                  }
                  break;
               case 2:
                  // An explicit JSON null still counts as present and clears the bit, so sound
                  // ends up null instead of taking its default.
                  sound = (String)this.nullableStringAdapter.fromJson(reader);
                  // marks the optional "sound" field as read
                  mask = -5;
                  break;
               default:
                  break;
            }
         }

         reader.endObject();
         // -5 means sound was seen, so no default is needed and the ordinary constructor is
         // enough.
         if (mask == -5) {
            if (action == null) {
               throw Util.missingProperty("action", "action", reader);
            }

            if (notificationMessage == null) {
               throw Util.missingProperty("notificationMessage", "notificationMessage", reader);
            }

            return new AnchorNotification(action, notificationMessage, sound);
         }

         // "sound" was absent: use the defaults constructor via reflection
         Constructor constructor = this.constructorRef;
         if (constructor == null) {
            // The signature is the three fields, an int mask and the marker type, which is the
            // shape of the constructor Kotlin generates for default arguments.
            constructor = AnchorNotification.class.getDeclaredConstructor(String.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
            this.constructorRef = constructor;
            Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
         }

         // These checks run after the constructor lookup, so a lookup failure surfaces before an
         // absent-key error.
         if (action == null) {
            throw Util.missingProperty("action", "action", reader);
         }

         if (notificationMessage == null) {
            throw Util.missingProperty("notificationMessage", "notificationMessage", reader);
         }

         // sound is still null, and the set bit in mask tells the constructor to substitute its
         // default; the trailing null fills the marker parameter.
         Object created = constructor.newInstance(action, notificationMessage, sound, mask, null);
         Intrinsics.checkNotNullExpressionValue(created, "newInstance(...)");
         return (AnchorNotification)created;
      } catch (Throwable thrown) {
         // Every throwable reaches the caller unchanged through rethrow, including the
         // JsonDataException from the checks above and reflection exceptions such as
         // InvocationTargetException, which are not unwrapped.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, AnchorNotification notification) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (notification == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("action");
         this.stringAdapter.toJson(writer, notification.action);
         writer.name("notificationMessage");
         this.stringAdapter.toJson(writer, notification.notificationMessage);
         writer.name("sound");
         this.nullableStringAdapter.toJson(writer, notification.sound);
         writer.endObject();
      }
   }

   // Rethrows any throwable, including checked reflection exceptions, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so no ClassCastException occurs; the declared
      // RuntimeException return type only lets callers write "throw rethrow(...)".
      throw (T) thrown;
   }
}
