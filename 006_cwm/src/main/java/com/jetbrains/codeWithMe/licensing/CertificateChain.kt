package com.jetbrains.codeWithMe.licensing

/** The trusted root certificates (PEM text as bytes) a licence's certificate chain is checked against. */
class CertificateChain(val trustedRoots: List<ByteArray>)
