package com.jetbrains.thinclient.logging

import java.security.cert.X509Certificate
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String

/** Reads what the host put into the client's certificate. */
object ClientCertificate {
  /** The text of the extension [oid] of [certificate]. */
  fun getExtensionValue(certificate: X509Certificate, oid: String): String {
    val value = certificate.getExtensionValue(oid) ?: throw IllegalArgumentException("no extension $oid")
    return (ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(value).octets) as ASN1String).string
  }
}
