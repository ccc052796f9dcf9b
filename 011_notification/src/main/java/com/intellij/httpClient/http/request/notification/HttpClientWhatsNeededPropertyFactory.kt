package com.intellij.httpClient.http.request.notification

/** Made off the EDT (see its getter in [HttpClientNotificationWhatsNewService]). */
internal class HttpClientWhatsNeededPropertyFactory
