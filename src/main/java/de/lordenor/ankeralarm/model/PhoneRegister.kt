/*
 * Bundles a phone's id, model name, manufacturer, version, language and optional push token for
 * Moshi JSON.
 */
package de.lordenor.ankeralarm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneRegister(
  @JvmField
  val id: String,
  @JvmField
  val modelName: String,
  @JvmField
  val manufacturer: String,
  @JvmField
  val version: String,
  @JvmField
  val pushToken: String? = null,
  @JvmField
  val language: String
)
