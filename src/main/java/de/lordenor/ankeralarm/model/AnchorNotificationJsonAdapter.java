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

import java.lang.reflect.Constructor;

/**
 * JsonAdapter for [AnchorNotification]
 */
public final class AnchorNotificationJsonAdapter extends ValueAdapter {
   public volatile Constructor constructorRef;
   public final FieldNames options;
   public final ValueAdapter stringAdapter;
   public final ValueAdapter nullableStringAdapter;

   public AnchorNotificationJsonAdapter(Moshi moshi) {
      this(new AdapterRegistry(moshi));
   }

   public AnchorNotificationJsonAdapter(AdapterRegistry moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = FieldNames.of("action", "notificationMessage", "sound");
      AdapterUtil noAnnotations = AdapterUtil.NO_ANNOTATIONS;
      this.stringAdapter = moshi.adapter(String.class, noAnnotations, "action");
      this.nullableStringAdapter = moshi.adapter(String.class, noAnnotations, "sound");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(40);
      builder.append("GeneratedJsonAdapter(").append("AnchorNotification").append(')');
      return builder.toString();
   }

   @Override
   public final Object read(ValueReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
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
                  action = (String)this.stringAdapter.read(reader);
                  if (action == null) {
                     throw AdapterErrors.unexpectedNull("action", "action", reader);
                  }
                  break;
               case 1:
                  notificationMessage = (String)this.stringAdapter.read(reader);
                  if (notificationMessage == null) {
                     throw AdapterErrors.unexpectedNull("notificationMessage", "notificationMessage", reader);
                  }
                  break;
               case 2:
                  sound = (String)this.nullableStringAdapter.read(reader);
                  // marks the optional "sound" field as read
                  mask = -5;
                  break;
               default:
                  break;
            }
         }

         reader.endObject();
         if (mask == -5) {
            if (action == null) {
               throw AdapterErrors.missingProperty("action", "action", reader);
            }

            if (notificationMessage == null) {
               throw AdapterErrors.missingProperty("notificationMessage", "notificationMessage", reader);
            }

            return new AnchorNotification(action, notificationMessage, sound);
         }

         // "sound" was absent: use the defaults constructor via reflection
         Constructor constructor = this.constructorRef;
         if (constructor == null) {
            constructor = AnchorNotification.class.getDeclaredConstructor(String.class, String.class, String.class, int.class, AdapterErrors.DEFAULT_CONSTRUCTOR_MARKER);
            this.constructorRef = constructor;
            Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
         }

         if (action == null) {
            throw AdapterErrors.missingProperty("action", "action", reader);
         }

         if (notificationMessage == null) {
            throw AdapterErrors.missingProperty("notificationMessage", "notificationMessage", reader);
         }

         Object created = constructor.newInstance(action, notificationMessage, sound, mask, null);
         Intrinsics.checkNotNullExpressionValue(created, "newInstance(...)");
         return (AnchorNotification)created;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void write(ValueWriter writer, Object value) {
      AnchorNotification notification = (AnchorNotification)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (notification == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("action");
         this.stringAdapter.write(writer, notification.action);
         writer.name("notificationMessage");
         this.stringAdapter.write(writer, notification.notificationMessage);
         writer.name("sound");
         this.nullableStringAdapter.write(writer, notification.sound);
         writer.endObject();
      }
   }

   // Rethrows any throwable, including checked reflection exceptions, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
