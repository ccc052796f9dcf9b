/*
 * Supplies what's-new content as one block of HTTP request text. It holds two example requests
 * with pre-request scripts. The first generates an ECDSA P-521 key pair, signs and verifies an
 * ES512 JWT, and prints the PEM public key. The second computes an HMAC SHA3-512 hex signature.
 * The heading comes from the resource bundle, and no extra files are supplied.
 */
package com.intellij.httpClient.http.request.notification

import com.intellij.httpClient.execution.RestClientBundle
import org.jetbrains.annotations.Nls

internal class HttpClientWhatsNewProviderImpl : HttpClientWhatsNewContentProvider {
  /**
   * Kotlin raw strings still interpolate $, so each ${"$"} emits a literal dollar sign and keeps
   * the script's own template placeholders intact. trimIndent strips the common leading
   * indentation, so each request starts at column zero.
   */
  override fun getContent(): String {
    // language=HTTP
    return """
      ### Example of signing and verifying a JWT with a PEM public key (verifiable on https://jwt.io)
      < {%
          const algorithm = {
              name: 'ECDSA',
              namedCurve: 'P-521',
              hash: 'SHA-512'
          };
          const pair = crypto.subtle.generateKey(
              algorithm,
              true,
              ['sign', 'verify']
          );
      
          let otherClaim = 'Servus, HTTP Client Pre Script!!!';
          const data = Uint8Array.from(otherClaim, c => c.charCodeAt(0));
      
          // JWT with ES512
          const ecdsaJwt = jwt.sign(
              {other_claim: otherClaim},
              pair.privateKey,
              {algorithm: 'ES512'}
          );
      
          console.log(`ECDSA JWT: ${"$"}{ecdsaJwt}`);
          console.log(`ECDSA verification: ${"$"}{jwt.verify(ecdsaJwt, pair.publicKey, {algorithm: 'ES512'})}`);
      
      
          const spki = crypto.subtle.exportKey('spki', pair.publicKey);
          const publicKey = btoa(String.fromCharCode(...new Uint8Array(spki)));
          console.log(`public key:
      -----BEGIN PUBLIC KEY-----
      ${"$"}{publicKey.match(/.{1,64}/g).join('\n')}
      -----END PUBLIC KEY-----`);
      %}
      GET examples.http-client.intellij.net/anything
      
      ### Example of HMAC sha3 support.
      < {%
          const signature = crypto.hmac.sha3('512')
              .withTextSecret('customSourceSharedSecret') // get variable from http-client.private.env.json
              .updateWithText('Servus!')
              .digest().toHex();
          console.log(`signature: ${"$"}{signature}`)
      %}
      POST https://examples.http-client.intellij.net/anything
    """.trimIndent()
  }

  /**
   * The title is looked up by key, so it follows the bundle's localization.
   */
  override fun getHeading(): @Nls(capitalization = Nls.Capitalization.Title) String {
    return RestClientBundle.message("http.client.whats.new.title");
  }

  /**
   * Returns an empty list, so only the main text is provided.
   */
  override fun getAdditionalFiles(): List<HttpClientWhatsNewContentProvider.AdditionalFile> {
    return emptyList();
  }
}
