package de.lordenor.ankeralarm.model

import A1.e_2

import com.squareup.moshi.Moshi
import L3.D_2
import L3.l_2
import L3.q_2
import L3.t_2

import T3.r_2

import java.lang.reflect.Constructor
import java.util.Date

class SenderHistoryJsonAdapter(moshi: D_2) : l_2<SenderHistory>() {
  constructor(moshi: Moshi) : this(D_2(moshi))


  /**
   * Positions here match the when branches 0, 1 and 2 below.
   */
  private val options: e_2 = e_2.z("masterId", "phoneName", "lastConnection")

  private val stringAdapter: l_2<String> = moshi.a(String::class.java, r_2.p, "masterId")

  private val nullableStringAdapter: l_2<String?> = moshi.a(String::class.java, r_2.p, "phoneName")

  private val dateAdapter: l_2<Date> = moshi.a(Date::class.java, r_2.p, "lastConnection")

  @Volatile
  private var constructorRef: Constructor<SenderHistory>? = null

  override fun a(reader: q_2): SenderHistory {
    var masterId: String? = null
    var phoneName: String? = null
    var lastConnection: Date? = null
    // A set bit marks a constructor parameter that takes its default value
    var mask = -1
    reader.d()
    while (reader.o()) {
      when (reader.H(options)) {
        -1 -> {
          reader.I()
          reader.J()
        }
        0 -> masterId = stringAdapter.a(reader)
          ?: throw N3.e_2.j("masterId", "masterId", reader)
        1 -> {
          phoneName = nullableStringAdapter.a(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          // An explicit null is rejected, so lastConnection never holds null after this branch.
          lastConnection = dateAdapter.a(reader)
            ?: throw N3.e_2.j(
              "lastConnection", "lastConnection",
              reader
            )
          mask = mask and 0x4.inv()
        }
      }
    }
    reader.g()
    // Every optional JSON field was present, so the plain constructor can be used
    if (mask == -7) {
      // The cast holds because bit 0x4 is only cleared after a non-null date was read.
      return SenderHistory(masterId ?: throw N3.e_2.e("masterId", "masterId", reader),phoneName, lastConnection as Date)
    }
    val localConstructor: Constructor<SenderHistory> = constructorRef
      ?: SenderHistory::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Date::class.java,
        Int::class.javaPrimitiveType,
        N3.e_2.c
      ).also { constructorRef = it }
    // An absent lastConnection is passed as null, and its set bit makes the constructor use
    // Date().
    return localConstructor.newInstance(
      masterId ?: throw N3.e_2.e("masterId", "masterId", reader),
      phoneName,
      lastConnection,
      mask,
      null
    )
  }

  override fun e(writer: t_2, value_: SenderHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.m("masterId")
    stringAdapter.e(writer, value_.masterId)
    writer.m("phoneName")
    nullableStringAdapter.e(writer, value_.phoneName)
    writer.m("lastConnection")
    dateAdapter.e(writer, value_.lastConnection)
    writer.f()
  }

  override fun toString(): String {
    // 35 is the exact length of "GeneratedJsonAdapter(SenderHistory)".
    return StringBuilder(35)
      .append("GeneratedJsonAdapter(").append("SenderHistory").append(')')
      .toString()
  }
}
