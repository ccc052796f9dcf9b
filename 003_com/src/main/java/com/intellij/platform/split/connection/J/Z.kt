package com.intellij.platform.split.connection.J

import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** A certificate extension the client reads; its identifier is among the hidden strings. */
enum class Z {
  Z;

  fun J(): ASN1ObjectIdentifier = throw IllegalStateException("hidden: the extension identifier is among the hidden strings")
}
