/*
 * Latitude and longitude with an optional creation date string, serialized by a Moshi-generated
 * adapter.
 */
package de.lordenor.ankeralarm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Position(
  @JvmField
  val lat: Double,
  @JvmField
  val lon: Double,
  @JvmField
  val createdDate: String? = null
)
