package de.lordenor.ankeralarm.model

import L3.m_2

/**
 * pushToken alone has a default; every other field must be present.
 */
@m_2(generateAdapter = true)
data class PhoneRegister(
  val id: String,
  val modelName: String,
  val manufacturer: String,
  val version: String,
  val pushToken: String? = null,
  val language: String
)
