/*
 * Holds the property key and the version number that the service compares. It also checks whether
 * the request collection folder contains whats-new.http.
 */
@file:JvmName("HttpClientNotificationWhatsNewServiceKt")

package com.intellij.httpClient.http.request.notification

import com.intellij.httpClient.http.request.HttpRequestCollectionProvider

internal const val PROPERTY_NAME = "http.client.last.whats.new.version"
internal const val CURRENT_VERSION = 8

internal fun hasWhatsNewFile(): Boolean {
  val collectionFolder = HttpRequestCollectionProvider.getCollectionFolder()
  // A null collection folder counts as having no file.
  return collectionFolder?.findChild("whats-new.http") != null
}
