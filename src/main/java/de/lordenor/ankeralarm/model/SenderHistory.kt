/*
 * Pairs a master id with a mutable phone name and last-connection Date, which defaults to the
 * creation time.
 */
package de.lordenor.ankeralarm.model

import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class SenderHistory(
  @JvmField
  val masterId: String,
  @JvmField
  var phoneName: String? = null,
  @JvmField
  var lastConnection: Date = Date()
)
