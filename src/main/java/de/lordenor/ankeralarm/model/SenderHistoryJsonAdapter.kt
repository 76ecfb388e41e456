/*
 * Converts SenderHistory to and from a JSON object with Moshi. fromJson reads masterId, phoneName
 * and lastConnection into locals and clears a mask bit for each of the two properties that have
 * constructor defaults. When both are present it calls the primary constructor directly. Otherwise
 * it calls the synthetic defaults constructor, found by reflection and cached in constructorRef,
 * so that missing keys take their Kotlin defaults. toJson writes all three keys.
 */
package de.lordenor.ankeralarm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

class SenderHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<SenderHistory>() {

  private val options: JsonReader.Options = JsonReader.Options.of("masterId", "phoneName", "lastConnection")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "masterId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneName")

  /**
   * Non-null Date adapter: an explicit JSON null for lastConnection is rejected, while a missing
   * key leaves the constructor default in place.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "lastConnection")

  @Volatile
  private var constructorRef: Constructor<SenderHistory>? = null

  override fun fromJson(reader: JsonReader): SenderHistory {
    var masterId: String? = null
    var phoneName: String? = null
    var lastConnection: Date? = null
    // A set bit marks a constructor parameter that takes its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> masterId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("masterId", "masterId", reader)
        1 -> {
          phoneName = nullableStringAdapter.fromJson(reader)
          // phoneName is constructor parameter 1, so bit 0x2 is cleared, even when the value read
          // is null.
          mask = mask and 0x2.inv()
        }
        2 -> {
          lastConnection = dateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "lastConnection", "lastConnection",
              reader
            )
          // lastConnection is parameter 2, so bit 0x4 is cleared only after a non-null Date was
          // read.
          mask = mask and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // Every optional JSON field was present, so the plain constructor can be used
    if (mask == -7) {
      // Reached only when both bits were cleared: -1 with 0x2 and 0x4 removed is -7. Bit 0 stays
      // set because masterId has no default, and the cleared bit 0x4 makes the Date cast valid.
      return SenderHistory(masterId ?: throw Util.missingProperty("masterId", "masterId", reader),phoneName, lastConnection as Date)
    }
    val localConstructor: Constructor<SenderHistory> = constructorRef
      ?: SenderHistory::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Date::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
    // If phoneName or lastConnection was absent, its mask bit is still set, and the constructor
    // supplies null or the current Date; the final null fills the marker parameter.
    return localConstructor.newInstance(
      masterId ?: throw Util.missingProperty("masterId", "masterId", reader),
      phoneName,
      lastConnection,
      mask,
      null
    )
  }

  /**
   * Writes all three keys, with phoneName as JSON null when unset; a null SenderHistory is
   * rejected.
   */
  override fun toJson(writer: JsonWriter, value_: SenderHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("masterId")
    stringAdapter.toJson(writer, value_.masterId)
    writer.name("phoneName")
    nullableStringAdapter.toJson(writer, value_.phoneName)
    writer.name("lastConnection")
    dateAdapter.toJson(writer, value_.lastConnection)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(35)
      .append("GeneratedJsonAdapter(").append("SenderHistory").append(')')
      .toString()
  }
}
