/*
 * Holds a notification action, message text and optional sound, with a Moshi-generated adapter.
 */
package de.lordenor.ankeralarm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnchorNotification(
  @JvmField
  val action: String,
  @JvmField
  val notificationMessage: String,
  @JvmField
  val sound: String? = null
)
