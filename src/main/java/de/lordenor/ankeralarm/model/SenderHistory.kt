package de.lordenor.ankeralarm.model

import L3.m_2

import java.util.Date

/**
 * When lastConnection is absent, its default is the time of construction.
 */
@m_2(generateAdapter = true)
data class SenderHistory(
  val masterId: String,
  var phoneName: String? = null,
  var lastConnection: Date = Date()
)
