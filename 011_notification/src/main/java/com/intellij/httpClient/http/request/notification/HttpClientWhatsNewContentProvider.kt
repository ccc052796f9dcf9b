package com.intellij.httpClient.http.request.notification

import org.jetbrains.annotations.Nls

/** Content of the HTTP client's what's-new notice: request text, heading and extra files. */
interface HttpClientWhatsNewContentProvider {
  fun getContent(): String

  fun getHeading(): @Nls(capitalization = Nls.Capitalization.Title) String

  fun getAdditionalFiles(): List<AdditionalFile>

  class AdditionalFile
}
