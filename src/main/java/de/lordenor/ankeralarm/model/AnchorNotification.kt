package de.lordenor.ankeralarm.model

import L3.m_2

/**
 * The default on sound lets JSON without that field still build the object.
 */
@m_2(generateAdapter = true)
data class AnchorNotification(
  val action: String,
  val notificationMessage: String,
  val sound: String? = null
)
