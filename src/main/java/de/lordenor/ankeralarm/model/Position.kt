package de.lordenor.ankeralarm.model

import L3.m_2

/**
 * createdDate may be absent; lat and lon are required.
 */
@m_2(generateAdapter = true)
data class Position(
  val lat: Double,
  val lon: Double,
  val createdDate: String? = null
)
