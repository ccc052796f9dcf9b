/*
 * Parses a target certificate and optional intermediates with a certificate factory, then uses
 * Bouncy Castle's PKIX builder and validator SPIs to build and validate a path from the target to
 * trust anchors made from a collection of trusted certificates held on the instance. Around that
 * path check it enforces further rules: validity dates against the clock or a date taken from the
 * certificate, an optional exact common-name match on a CA-flagged certificate of the path, and a
 * CRL revocation test over the target and untrusted intermediates. Most library calls run through
 * java.lang.reflect.Method and Field handles that ModelAccess looks up by numeric id and a shared
 * seed. The factory argument, type names, expected name and error messages come from decodeString,
 * which decodes an entry of a static table once and caches it. Failures leave validate as
 * ValidationException, and success returns the target with its path in a ValidatedPath.
 */
package com.jetbrains.codeWithMe.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ModelAccess;

/**
 * Builds and checks the certificate path of a signed certificate.
 */
public class CertificatePathValidator {

  private static final String TAG;
  private static final String LABEL;
  private static final String CATEGORY;
  /**
   * Revocation data given to the constructor, kept by reference as passed, so the caller's array
   * is not copied here and later changes to it stay visible through this field.
   */
  private final byte[] crlData;
  /**
   * Stored as given by the constructor; validate reads instance state only through ModelAccess
   * field handles, never through these field names directly.
   */
  private final boolean checkIssuerName;
  /**
   * Encoded source table for decodeString, indexed by the 16-bit value computed there; the first
   * character of each entry selects the starting key offset for the rest.
   */
  private static final String[] encodedStrings;

  // The string pool is emptied in these sources: the tables stay empty and no names are set.
  static {
    TAG = null;
    LABEL = null;
    CATEGORY = null;
    // decodeString indexes encodedStrings and decodedStrings with the same value, so the two
    // tables must always have the same length.
    encodedStrings = new String[0];
    decodedStrings = new String[0];
  }

  /**
   * Keeps all three arguments exactly as given; nothing is parsed or checked here, so construction
   * itself cannot fail on malformed input.
   */
  public CertificatePathValidator(byte[] crlData, boolean checkIssuerName, boolean ready) {
    this.crlData = crlData;
    this.checkIssuerName = checkIssuerName;
    this.ready = ready;
  }

  /**
   * Returns the target certificate with its built path, or throws ValidationException.
   * checkCurrentDate chooses between comparing the certificate's dates with the system clock and
   * validating the whole path as of a date read from the certificate. intermediateCertificates
   * must be non-null; an empty collection leaves only the target in the chain store. The checks
   * run in a fixed order: dates, path building, path validation, the optional name match, then
   * revocation. The first failure ends the call, so only one reason is ever reported.
   */
  @NotNull
  public final ValidatedPath validate(byte[] certificateBytes, Collection<byte[]> intermediateCertificates,
      boolean checkCurrentDate) throws ValidationException {
    // One seed is passed as a long to every ModelAccess lookup and, truncated by the int cast, to
    // every decodeString call, so changing it shifts all lookups and decoded strings together.
    long seed = 130347637033430L;
    try {
      // The certificate factory comes from invoking the looked-up method statically, with a null
      // receiver, and the decoded string as its only argument.
      Object[] factoryArgs = ModelAccess.toArgs(decodeString(325446810 - 11945, -325446810 - -14928, (int) seed));
      Method factoryGet = ModelAccess.method(5383734732387525735L, seed);

      CertificateFactory factory;
      try {
        factory = (CertificateFactory) factoryGet.invoke(null, factoryArgs);
      } catch (InvocationTargetException exc) {
        // Method.invoke wraps anything the target throws in InvocationTargetException. Rethrowing
        // the target lets the outer catch report the real cause and its message instead of the
        // wrapper's. Throwing a bare Throwable compiles here only because the enclosing try
        // catches Throwable, and every invoke block below relies on the same catch.
        throw exc.getTargetException();
      }

      // The CRL collection is parsed from a byte array read off this instance through a field
      // handle. Its elements are later cast to CRL one by one, so the parse must yield only CRL
      // objects.
      Object[] crlArgs = ModelAccess.toArgs(
        new ByteArrayInputStream((byte[]) ModelAccess.field(5518973272077093669L, seed).get(this)));
      Method crlsGenerate = ModelAccess.method(5383642268731570409L, seed);

      Collection<?> crls;
      try {
        crls = (Collection<?>) crlsGenerate.invoke(factory, crlArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // The target certificate is parsed from the caller's bytes with the same factory instance.
      Object[] certificateArgs = ModelAccess.toArgs(new ByteArrayInputStream(certificateBytes));
      Method certificateGenerate = ModelAccess.method(5383852539637121718L, seed);

      Object generated;
      try {
        generated = certificateGenerate.invoke(factory, certificateArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      // A result that is not X.509 fails this cast with ClassCastException, which the outer catch
      // wraps in a ValidationException with the generic prefix.
      X509Certificate certificate = (X509Certificate) generated;

      // Parsed trusted certificates. The HashSet drops duplicates because Certificate equality
      // compares encoded forms. The set is used twice: to make the trust anchors and, further
      // down, to filter the intermediates.
      Set<X509Certificate> trustedCertificates = new HashSet<>();
      for (byte[] trustedBytes : (Collection<byte[]>) ModelAccess.field(5518925102732995412L, seed).get(this)) {
        Object[] trustedArgs = ModelAccess.toArgs(new ByteArrayInputStream(trustedBytes));
        // The generator method is looked up again on each pass; it uses the same id as the
        // target-certificate parse above.
        Method trustedGenerate = ModelAccess.method(5383852539637121718L, seed);

        Object trusted;
        try {
          trusted = trustedGenerate.invoke(factory, trustedArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
        trustedCertificates.add((X509Certificate) trusted);
      }

      // The selector is configured from the target certificate and then handed to
      // PKIXBuilderParameters as the target constraints, so path building has to end at a
      // certificate the selector matches.
      X509CertSelector selector = new X509CertSelector();
      Object[] selectorArgs = ModelAccess.toArgs(certificate);
      Method selectorSet = ModelAccess.method(5383837973277503424L, seed);
      try {
        selectorSet.invoke(selector, selectorArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // Each trusted certificate becomes an anchor with null name constraints.
      // PKIXBuilderParameters rejects an empty anchor set with InvalidAlgorithmParameterException,
      // so an empty trusted collection ends validation here, wrapped by the outer catch.
      PKIXBuilderParameters parameters = new PKIXBuilderParameters(trustedCertificates.stream()
        .map(anchorCertificate -> new TrustAnchor(anchorCertificate, null)).collect(Collectors.toSet()), selector);

      // The parameters receive a false flag through the looked-up setter. Revocation against the
      // CRLs parsed above is tested by hand at the end of this method, over chainCertificates
      // only.
      Object[] revocationArgs = ModelAccess.toArgs(false);
      Method revocationSet = ModelAccess.method(5384008483120277085L, seed);
      try {
        revocationSet.invoke(parameters, revocationArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // No comparison with the system clock happens when checkCurrentDate is false; only the else
      // branch reads the current time.
      if (!checkCurrentDate) {
        // Validate the path as of the date taken from the certificate itself
        Object[] dateArgs = ModelAccess.noArgs();
        // This getter id is the same one the else branch uses for its start-of-validity bound, so
        // the path is judged as of that same certificate date.
        Method dateGet = ModelAccess.method(5383928211588394509L, seed);

        Object certificateDate;
        try {
          certificateDate = dateGet.invoke(certificate, dateArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }

        Object[] setDateArgs = ModelAccess.toArgs(certificateDate);
        // The date set here lives in the parameters object that both the builder and the validator
        // receive below, so both steps judge validity at that same moment.
        Method dateSet = ModelAccess.method(5383016020330266199L, seed);
        try {
          dateSet.invoke(parameters, setDateArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      } else {
        // No date is set on the parameters in this branch, so the builder and validator use the
        // current time. The certificate's own bounds are compared against this single clock
        // reading, taken once so both tests see the same instant.
        Date now = new Date();

        Object[] notBeforeArgs = ModelAccess.noArgs();
        Method notBeforeGet = ModelAccess.method(5383928211588394509L, seed);

        Date notBefore;
        try {
          notBefore = (Date) notBeforeGet.invoke(certificate, notBeforeArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
        // The value is read twice through identical calls. The null test guards the comparison,
        // since Date.before throws NullPointerException on a null argument.
        if (notBefore != null) {
          Object[] startArgs = ModelAccess.noArgs();
          Method startGet = ModelAccess.method(5383928211588394509L, seed);

          Date startDate;
          try {
            startDate = (Date) startGet.invoke(certificate, startArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // The start bound is inclusive: only a now strictly earlier than the start date fails,
          // and a now equal to it passes.
          if (now.before(startDate)) {
            throw identity(new ValidationException(decodeString(325446810 - 11946, -325446810 - -8359, (int) seed)));
          }
        }

        Object[] notAfterArgs = ModelAccess.noArgs();
        Method notAfterGet = ModelAccess.method(5356475016356049385L, seed);

        Date notAfter;
        try {
          notAfter = (Date) notAfterGet.invoke(certificate, notAfterArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
        if (notAfter != null) {
          Object[] endArgs = ModelAccess.noArgs();
          Method endGet = ModelAccess.method(5356475016356049385L, seed);

          Date endDate;
          try {
            endDate = (Date) endGet.invoke(certificate, endArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // The end bound is exclusive. With an end of 12:00:00.000 and now at exactly
          // 12:00:00.000, now.before(end) is false, so the certificate is rejected, unlike the
          // inclusive start bound above.
          if (!now.before(endDate)) {
            throw identity(new ValidationException(decodeString(325446810 - 11931, -325446810 - 1560, (int) seed)));
          }
        }
      }

      // The certificate and the supplied intermediates that are not trusted anchors
      Set<Certificate> chainCertificates;
      // With no intermediates, Collections.singleton gives an immutable one-element set. The else
      // branch needs a mutable HashSet because it adds elements one by one.
      if (intermediateCertificates.isEmpty()) {
        chainCertificates = Collections.singleton(certificate);
      } else {
        chainCertificates = new HashSet<>();
        chainCertificates.add(certificate);
        for (byte[] intermediateBytes : intermediateCertificates) {
          Object[] intermediateArgs = ModelAccess.toArgs(new ByteArrayInputStream(intermediateBytes));
          Method intermediateGenerate = ModelAccess.method(5383852539637121718L, seed);

          Certificate intermediate;
          try {
            intermediate = (Certificate) intermediateGenerate.invoke(factory, intermediateArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // An intermediate equal to a trusted certificate is left out. Given intermediates A and
          // T with T trusted, the set holds the target and A only. The target itself is never
          // filtered, and these same certificates are the only ones tested against the CRLs at the
          // end.
          if (!trustedCertificates.contains(intermediate)) {
            chainCertificates.add(intermediate);
          }
        }
      }

      // The store parameters hold the chain set. The Bouncy Castle collection store SPI is wrapped
      // together with this instance, a provider read from a static field and a decoded name, then
      // passed to the builder parameters through the looked-up method.
      CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(chainCertificates);
      CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParameters);

      Object[] storeArgs = ModelAccess.toArgs(new CertStoreWrapper(
        this,
        storeSpi,
        (BouncyCastleProvider) ModelAccess.field(5519146071031189279L, seed).get(null),
        decodeString(325446810 - 11932, -325446810 - -23045, (int) seed),
        storeParameters
      ));
      Method storeAdd = ModelAccess.method(5382984274306973237L, seed);
      try {
        storeAdd.invoke(parameters, storeArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // Fresh builder and validator SPIs are created on every call and wrapped the same way as the
      // store, with this instance, the provider and a decoded name, so no builder state carries
      // over between calls.
      PKIXCertPathBuilderSpi pathBuilderSpi = new PKIXCertPathBuilderSpi();

      PathBuilderWrapper pathBuilder = new PathBuilderWrapper(
        this,
        pathBuilderSpi,
        (BouncyCastleProvider) ModelAccess.field(5519146071031189279L, seed).get(null),
        decodeString(325446810 - 11933, -325446810 - -26761, (int) seed)
      );

      PKIXCertPathValidatorSpi pathValidatorSpi = new PKIXCertPathValidatorSpi();

      PathValidatorWrapper pathValidator = new PathValidatorWrapper(
        this,
        pathValidatorSpi,
        (BouncyCastleProvider) ModelAccess.field(5519146071031189279L, seed).get(null),
        decodeString(325446810 - 11934, -325446810 - -14026, (int) seed)
      );

      Object[] buildArgs = ModelAccess.toArgs(parameters);
      Method pathBuild = ModelAccess.method(5383164798127387238L, seed);

      Object buildResult;
      try {
        // Building uses everything assembled above: the anchors, the target selector, the date
        // setting and the chain store. A failure to find a path arrives as the target exception of
        // this invocation and is wrapped by the outer catch.
        buildResult = pathBuild.invoke(pathBuilder, buildArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      Object[] getPathArgs = ModelAccess.noArgs();
      Method pathGet = ModelAccess.method(5383104161116251765L, seed);

      CertPath path;
      try {
        path = (CertPath) pathGet.invoke(buildResult, getPathArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // A null path here and a null validation result below both raise a ValidationException built
      // from the same decodeString arguments, so the two cases share one message.
      if (path == null) {
        throw identity(new ValidationException(decodeString(325446810 - 11935, 325446810 - 7582, (int) seed)));
      }

      // The built path is validated with the same parameters object, so the anchors, date and
      // stores agree between building and validation.
      Object[] validateArgs = ModelAccess.toArgs(path, parameters);
      Method pathValidate = ModelAccess.method(5383289242815794074L, seed);

      CertPathValidatorResult result;
      try {
        result = (CertPathValidatorResult) pathValidate.invoke(pathValidator, validateArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      if (result == null) {
        throw identity(new ValidationException(decodeString(325446810 - 11935, 325446810 - 7582, (int) seed)));
      }

      // A boolean read from this instance through a field handle turns the name check on. When it
      // is false, the path is accepted without any name test.
      if (ModelAccess.field(5519036284781657525L, seed).getBoolean(this)) {
        // Some CA certificate of the path must carry the expected common name
        boolean issuerNameFound = false;

        Object[] certificatesArgs = ModelAccess.noArgs();
        // The path's certificates are listed through the looked-up getter and scanned in order.
        // Elements that are not X.509 are skipped without failing.
        Method certificatesGet = ModelAccess.method(5383265693568921283L, seed);

        List<?> pathCertificates;
        try {
          pathCertificates = (List<?>) certificatesGet.invoke(path, certificatesArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }

        Iterator<?> iterator = pathCertificates.iterator();
        while (iterator.hasNext()) {
          Certificate pathElement = (Certificate) iterator.next();
          if (!(pathElement instanceof X509Certificate)) {
            continue;
          }
          X509Certificate certX509 = (X509Certificate) pathElement;

          Object[] getKeyUsage = ModelAccess.noArgs();
          Method usageGet = ModelAccess.method(5356674195725196157L, seed);

          boolean[] keyUsage;
          try {
            keyUsage = (boolean[]) usageGet.invoke(certX509, getKeyUsage);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // A null array counts as lacking the flag, and && short-circuits before index 5 is read,
          // so a missing array never throws here.
          boolean allowKeyCertSign = keyUsage != null && keyUsage[5];

          Object[] getBasicConstraints = ModelAccess.noArgs();
          Method constraintsGet = ModelAccess.method(5356888605582599010L, seed);

          int basicConstraints;
          try {
            // The Integer result is unboxed. A certificate's name is examined only when index 5 of
            // the array above is set and this value is zero or more, so a negative value excludes
            // the certificate.
            basicConstraints = (Integer) constraintsGet.invoke(certX509, getBasicConstraints);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }

          if (allowKeyCertSign && basicConstraints >= 0) {
            Object[] getPrincipal = ModelAccess.noArgs();
            Method principalGet = ModelAccess.method(5390021162495640789L, seed);

            X500Principal principal;
            try {
              // The principal's encoded form is parsed by one static call and converted to an
              // X500Name by another, which exposes the name's relative distinguished names for the
              // lookup below.
              principal = (X500Principal) principalGet.invoke(certX509, getPrincipal);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            Object[] encodedArgs = ModelAccess.toArgs(principal.getEncoded());
            Method encodedParse = ModelAccess.method(5356771697657240780L, seed);

            Object parsedPrincipal;
            try {
              parsedPrincipal = encodedParse.invoke(null, encodedArgs);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            Object[] nameArgs = ModelAccess.toArgs(parsedPrincipal);
            Method nameGet = ModelAccess.method(5389207784533839139L, seed);

            X500Name name;
            try {
              name = (X500Name) nameGet.invoke(null, nameArgs);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            Object[] getRDNs = ModelAccess.toArgs(BCStyle.CN);
            // Only RDNs of the common-name type BCStyle.CN are fetched. A name with no such
            // attribute yields an empty array, so that certificate cannot produce a match.
            Method rdnGet = ModelAccess.method(5357016732066617908L, seed);

            RDN[] rdns;
            try {
              rdns = (RDN[]) rdnGet.invoke(name, getRDNs);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            // A multi-valued RDN can hold several type-and-value pairs, so every pair of every
            // common-name RDN is checked, not just the first.
            for (RDN rdn : rdns) {
              Object[] getValues = ModelAccess.noArgs();
              Method valuesGet = ModelAccess.method(5356910028432245864L, seed);

              AttributeTypeAndValue[] attributeTVs;
              try {
                attributeTVs = (AttributeTypeAndValue[]) valuesGet.invoke(rdn, getValues);
              } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
              }

              for (AttributeTypeAndValue attributeTV : attributeTVs) {
                Object[] getValue = ModelAccess.noArgs();
                Method valueGet = ModelAccess.method(5356030606309180145L, seed);

                ASN1Encodable asnValue;
                try {
                  asnValue = (ASN1Encodable) valueGet.invoke(attributeTV, getValue);
                } catch (InvocationTargetException exc) {
                  throw exc.getTargetException();
                }

                // Values that are not ASN1String are skipped instead of failing the whole check.
                if (!(asnValue instanceof ASN1String)) {
                  continue;
                }

                // The expected name is decoded inside the innermost loop on every pass; after the
                // first call it is served from the decodedStrings cache.
                String expectedName = decodeString(325446810 - 11936, 325446810 - 6341, (int) seed);
                ASN1String asnString = (ASN1String) asnValue;
                Object[] getString = ModelAccess.noArgs();
                Method stringGet = ModelAccess.method(5355912964131666119L, seed);

                String actualName;
                try {
                  actualName = (String) stringGet.invoke(asnString, getString);
                } catch (InvocationTargetException exc) {
                  throw exc.getTargetException();
                }

                // The comparison is exact and case-sensitive through String.equals. A match sets
                // the flag, but scanning goes on over the remaining pairs and certificates.
                if (expectedName.equals(actualName)) {
                  issuerNameFound = true;
                }
              }
            }
          }
        }

        // If no examined certificate carried the expected common name, the path is rejected even
        // though building and validation both succeeded.
        if (!issuerNameFound) {
          throw identity(new ValidationException(decodeString(325446810 - 11937, -325446810 - -11819, (int) seed)));
        }
      }

      // None of the chain certificates may be revoked by any of the CRLs
      Iterator<?> crlIterator = crls.iterator();
      // Each CRL is tested against each certificate in chainCertificates, meaning the target and
      // the untrusted intermediates. An empty CRL collection skips the loop, so nothing is
      // rejected for revocation. The first revoked certificate found ends validation.
      while (crlIterator.hasNext()) {
        CRL crl = (CRL) crlIterator.next();
        for (Certificate chainCertificate : chainCertificates) {
          Object[] revokedArgs = ModelAccess.toArgs(chainCertificate);
          Method revokedCheck = ModelAccess.method(5383453766749674835L, seed);

          boolean revoked;
          try {
            // The Boolean result is unboxed. Any exception thrown by the test is wrapped by the
            // outer catch rather than being counted as revoked.
            revoked = (Boolean) revokedCheck.invoke(crl, revokedArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }

          if (revoked) {
            throw identity(new ValidationException(decodeString(325446810 - 11938, -325446810 - -18338, (int) seed)));
          }
        }
      }

      // Reached only once every enabled check has passed; the result pairs the parsed target
      // certificate with the built path.
      return new ValidatedPath(certificate, path);
    } catch (ValidationException e1) {
      throw e1;
    } catch (Throwable e1) {
      // Any other Throwable, Errors and runtime exceptions included, is wrapped with a decoded
      // prefix followed by its message. A null message is appended as the text null, and the
      // original is kept as the cause.
      String message = e1.getMessage();
      throw new ValidationException(decodeString(325446810 - 11955, 325446810 - 2828, (int) seed) + message, e1);
    }
  }

    /**
     * Final and set only by the constructor, so its value never changes after construction.
     */
    private final boolean ready;
    /**
     * Cache parallel to encodedStrings and indexed the same way. A slot stays null until its entry
     * is first decoded, then holds the interned result.
     */
    private static final String[] decodedStrings;

    /**
     * Joins the arrays in the collection's iteration order and then appends the UTF-8 bytes of one
     * decoded string. An empty collection yields just those suffix bytes.
     */
    private static byte[] concatBytes(final Collection<byte[]> byteArrays) {
        long key;
        try {
            key = 91958137244314L;
            ByteArrayOutputStream  b = new ByteArrayOutputStream();

            // A null element makes write throw NullPointerException, which the IOException clause
            // below does not catch.
            for (final byte[] bytes : byteArrays) {
                b.write(bytes);
            }

            b.write(decodeString(1407560730 - 28016, 1407560730 - 18736, (int) key).getBytes(StandardCharsets.UTF_8));
            return b.toByteArray();
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns its argument unchanged. Its Exception return type fits the throw statements in
     * validate, and because the runtime object is still a ValidationException, the first catch
     * clause there rethrows it as is.
     */
    private static Exception identity(final Exception e) {
        return e;
    }

    /**
     * Decodes the encoded string selected by {@code n} and {@code n3}, using {@code n2} and {@code n3}
     * as the key, and caches the result.
     */
    private static String decodeString(final int n, final int n2, final int n3) {
        // The table index depends only on n and n3. XOR with the constant followed by the mask
        // keeps the low 16 bits, so the index lies between 0 and 65535, and both tables must cover
        // every index the callers produce.
        int hue = (n ^ n3 ^ 0xFFFFF421) & 0xFFFF;
        String result = null;
        decode: {
            // A cached slot returns at once; break leaves the labeled block and skips all
            // decoding.
            if ((result = decodedStrings[hue]) != null) {
                break decode;
            }
            // Decoding works on a fresh char array copied from the entry, so the encoded table
            // itself is never modified.
            final char[] chars = encodedStrings[hue].toCharArray();
            int x = 0;
            // the first character selects the starting key offset
            switch (chars[0] & 0xFF) {
                case 0: {
                    x = 183;
                    break;
                }
                case 1: {
                    x = 220;
                    break;
                }
                case 2: {
                    x = 112;
                    break;
                }
                case 3: {
                    x = 89;
                    break;
                }
                case 4: {
                    x = 155;
                    break;
                }
                case 5: {
                    x = 19;
                    break;
                }
                case 6: {
                    x = 41;
                    break;
                }
                case 7: {
                    x = 180;
                    break;
                }
                case 8: {
                    x = 173;
                    break;
                }
                case 9: {
                    x = 14;
                    break;
                }
                case 10: {
                    x = 221;
                    break;
                }
                case 11: {
                    x = 73;
                    break;
                }
                case 12: {
                    x = 76;
                    break;
                }
                case 13: {
                    x = 49;
                    break;
                }
                case 14: {
                    x = 222;
                    break;
                }
                case 15: {
                    x = 193;
                    break;
                }
                case 16: {
                    x = 182;
                    break;
                }
                case 17: {
                    x = 248;
                    break;
                }
                case 18: {
                    x = 162;
                    break;
                }
                case 19: {
                    x = 32;
                    break;
                }
                case 20: {
                    x = 99;
                    break;
                }
                case 21: {
                    x = 78;
                    break;
                }
                case 22: {
                    x = 152;
                    break;
                }
                case 23: {
                    x = 15;
                    break;
                }
                case 24: {
                    x = 206;
                    break;
                }
                case 25: {
                    x = 154;
                    break;
                }
                case 26: {
                    x = 128;
                    break;
                }
                case 27: {
                    x = 135;
                    break;
                }
                case 28: {
                    x = 159;
                    break;
                }
                case 29: {
                    x = 26;
                    break;
                }
                case 30: {
                    x = 61;
                    break;
                }
                case 31: {
                    x = 223;
                    break;
                }
                case 32: {
                    x = 150;
                    break;
                }
                case 33: {
                    x = 91;
                    break;
                }
                case 34: {
                    x = 157;
                    break;
                }
                case 35: {
                    x = 224;
                    break;
                }
                case 36: {
                    x = 63;
                    break;
                }
                case 37: {
                    x = 255;
                    break;
                }
                case 38: {
                    x = 83;
                    break;
                }
                case 39: {
                    x = 203;
                    break;
                }
                case 40: {
                    x = 188;
                    break;
                }
                case 41: {
                    x = 88;
                    break;
                }
                case 42: {
                    x = 143;
                    break;
                }
                case 43: {
                    x = 120;
                    break;
                }
                case 44: {
                    x = 31;
                    break;
                }
                case 45: {
                    x = 121;
                    break;
                }
                case 46: {
                    x = 242;
                    break;
                }
                case 47: {
                    x = 151;
                    break;
                }
                case 48: {
                    x = 168;
                    break;
                }
                case 49: {
                    x = 101;
                    break;
                }
                case 50: {
                    x = 235;
                    break;
                }
                case 51: {
                    x = 194;
                    break;
                }
                case 52: {
                    x = 252;
                    break;
                }
                case 53: {
                    x = 147;
                    break;
                }
                case 54: {
                    x = 202;
                    break;
                }
                case 55: {
                    x = 249;
                    break;
                }
                case 56: {
                    x = 130;
                    break;
                }
                case 57: {
                    x = 110;
                    break;
                }
                case 58: {
                    x = 71;
                    break;
                }
                case 59: {
                    x = 53;
                    break;
                }
                case 60: {
                    x = 16;
                    break;
                }
                case 61: {
                    x = 98;
                    break;
                }
                case 62: {
                    x = 90;
                    break;
                }
                case 63: {
                    x = 153;
                    break;
                }
                case 64: {
                    x = 237;
                    break;
                }
                case 65: {
                    x = 27;
                    break;
                }
                case 66: {
                    x = 94;
                    break;
                }
                case 67: {
                    x = 189;
                    break;
                }
                case 68: {
                    x = 34;
                    break;
                }
                case 69: {
                    x = 84;
                    break;
                }
                case 70: {
                    x = 148;
                    break;
                }
                case 71: {
                    x = 141;
                    break;
                }
                case 72: {
                    x = 170;
                    break;
                }
                case 73: {
                    x = 142;
                    break;
                }
                case 74: {
                    x = 213;
                    break;
                }
                case 75: {
                    x = 113;
                    break;
                }
                case 76: {
                    x = 45;
                    break;
                }
                case 77: {
                    x = 225;
                    break;
                }
                case 78: {
                    x = 11;
                    break;
                }
                case 79: {
                    x = 85;
                    break;
                }
                case 80: {
                    x = 38;
                    break;
                }
                case 81: {
                    x = 93;
                    break;
                }
                case 82: {
                    x = 119;
                    break;
                }
                case 83: {
                    x = 97;
                    break;
                }
                case 84: {
                    x = 243;
                    break;
                }
                case 85: {
                    x = 80;
                    break;
                }
                case 86: {
                    x = 50;
                    break;
                }
                case 87: {
                    x = 204;
                    break;
                }
                case 88: {
                    x = 207;
                    break;
                }
                case 89: {
                    x = 241;
                    break;
                }
                case 90: {
                    x = 146;
                    break;
                }
                case 91: {
                    x = 13;
                    break;
                }
                case 92: {
                    x = 134;
                    break;
                }
                case 93: {
                    x = 102;
                    break;
                }
                case 94: {
                    x = 254;
                    break;
                }
                case 95: {
                    x = 68;
                    break;
                }
                case 96: {
                    x = 211;
                    break;
                }
                case 97: {
                    x = 35;
                    break;
                }
                case 98: {
                    x = 215;
                    break;
                }
                case 99: {
                    x = 181;
                    break;
                }
                case 100: {
                    x = 55;
                    break;
                }
                case 101: {
                    x = 62;
                    break;
                }
                case 102: {
                    x = 92;
                    break;
                }
                case 103: {
                    x = 6;
                    break;
                }
                case 104: {
                    x = 227;
                    break;
                }
                case 105: {
                    x = 12;
                    break;
                }
                case 106: {
                    x = 246;
                    break;
                }
                case 107: {
                    x = 75;
                    break;
                }
                case 108: {
                    x = 20;
                    break;
                }
                case 109: {
                    x = 184;
                    break;
                }
                case 110: {
                    x = 37;
                    break;
                }
                case 111: {
                    x = 2;
                    break;
                }
                case 112: {
                    x = 149;
                    break;
                }
                case 113: {
                    x = 216;
                    break;
                }
                case 114: {
                    x = 23;
                    break;
                }
                case 115: {
                    x = 57;
                    break;
                }
                case 116: {
                    x = 0;
                    break;
                }
                case 117: {
                    x = 17;
                    break;
                }
                case 118: {
                    x = 72;
                    break;
                }
                case 119: {
                    x = 167;
                    break;
                }
                case 120: {
                    x = 40;
                    break;
                }
                case 121: {
                    x = 114;
                    break;
                }
                case 122: {
                    x = 29;
                    break;
                }
                case 123: {
                    x = 196;
                    break;
                }
                case 124: {
                    x = 137;
                    break;
                }
                case 125: {
                    x = 81;
                    break;
                }
                case 126: {
                    x = 87;
                    break;
                }
                case 127: {
                    x = 28;
                    break;
                }
                case 128: {
                    x = 123;
                    break;
                }
                case 129: {
                    x = 226;
                    break;
                }
                case 130: {
                    x = 165;
                    break;
                }
                case 131: {
                    x = 117;
                    break;
                }
                case 132: {
                    x = 219;
                    break;
                }
                case 133: {
                    x = 140;
                    break;
                }
                case 134: {
                    x = 56;
                    break;
                }
                case 135: {
                    x = 200;
                    break;
                }
                case 136: {
                    x = 24;
                    break;
                }
                case 137: {
                    x = 144;
                    break;
                }
                case 138: {
                    x = 185;
                    break;
                }
                case 139: {
                    x = 164;
                    break;
                }
                case 140: {
                    x = 201;
                    break;
                }
                case 141: {
                    x = 232;
                    break;
                }
                case 142: {
                    x = 210;
                    break;
                }
                case 143: {
                    x = 7;
                    break;
                }
                case 144: {
                    x = 1;
                    break;
                }
                case 145: {
                    x = 163;
                    break;
                }
                case 146: {
                    x = 158;
                    break;
                }
                case 147: {
                    x = 105;
                    break;
                }
                case 148: {
                    x = 122;
                    break;
                }
                case 149: {
                    x = 139;
                    break;
                }
                case 150: {
                    x = 18;
                    break;
                }
                case 151: {
                    x = 67;
                    break;
                }
                case 152: {
                    x = 60;
                    break;
                }
                case 153: {
                    x = 95;
                    break;
                }
                case 154: {
                    x = 108;
                    break;
                }
                case 155: {
                    x = 238;
                    break;
                }
                case 156: {
                    x = 129;
                    break;
                }
                case 157: {
                    x = 178;
                    break;
                }
                case 158: {
                    x = 5;
                    break;
                }
                case 159: {
                    x = 136;
                    break;
                }
                case 160: {
                    x = 79;
                    break;
                }
                case 161: {
                    x = 103;
                    break;
                }
                case 162: {
                    x = 51;
                    break;
                }
                case 163: {
                    x = 230;
                    break;
                }
                case 164: {
                    x = 239;
                    break;
                }
                case 165: {
                    x = 156;
                    break;
                }
                case 166: {
                    x = 176;
                    break;
                }
                case 167: {
                    x = 175;
                    break;
                }
                case 168: {
                    x = 131;
                    break;
                }
                case 169: {
                    x = 160;
                    break;
                }
                case 170: {
                    x = 245;
                    break;
                }
                case 171: {
                    x = 100;
                    break;
                }
                case 172: {
                    x = 174;
                    break;
                }
                case 173: {
                    x = 47;
                    break;
                }
                case 174: {
                    x = 106;
                    break;
                }
                case 175: {
                    x = 217;
                    break;
                }
                case 176: {
                    x = 228;
                    break;
                }
                case 177: {
                    x = 96;
                    break;
                }
                case 178: {
                    x = 247;
                    break;
                }
                case 179: {
                    x = 208;
                    break;
                }
                case 180: {
                    x = 36;
                    break;
                }
                case 181: {
                    x = 177;
                    break;
                }
                case 182: {
                    x = 199;
                    break;
                }
                case 183: {
                    x = 236;
                    break;
                }
                case 184: {
                    x = 250;
                    break;
                }
                case 185: {
                    x = 77;
                    break;
                }
                case 186: {
                    x = 39;
                    break;
                }
                case 187: {
                    x = 4;
                    break;
                }
                case 188: {
                    x = 195;
                    break;
                }
                case 189: {
                    x = 172;
                    break;
                }
                case 190: {
                    x = 133;
                    break;
                }
                case 191: {
                    x = 107;
                    break;
                }
                case 192: {
                    x = 124;
                    break;
                }
                case 193: {
                    x = 186;
                    break;
                }
                case 194: {
                    x = 111;
                    break;
                }
                case 195: {
                    x = 43;
                    break;
                }
                case 196: {
                    x = 179;
                    break;
                }
                case 197: {
                    x = 46;
                    break;
                }
                case 198: {
                    x = 74;
                    break;
                }
                case 199: {
                    x = 138;
                    break;
                }
                case 200: {
                    x = 198;
                    break;
                }
                case 201: {
                    x = 44;
                    break;
                }
                case 202: {
                    x = 197;
                    break;
                }
                case 203: {
                    x = 82;
                    break;
                }
                case 204: {
                    x = 212;
                    break;
                }
                case 205: {
                    x = 209;
                    break;
                }
                case 206: {
                    x = 251;
                    break;
                }
                case 207: {
                    x = 104;
                    break;
                }
                case 208: {
                    x = 166;
                    break;
                }
                case 209: {
                    x = 30;
                    break;
                }
                case 210: {
                    x = 214;
                    break;
                }
                case 211: {
                    x = 9;
                    break;
                }
                case 212: {
                    x = 234;
                    break;
                }
                case 213: {
                    x = 48;
                    break;
                }
                case 214: {
                    x = 132;
                    break;
                }
                case 215: {
                    x = 187;
                    break;
                }
                case 216: {
                    x = 125;
                    break;
                }
                case 217: {
                    x = 64;
                    break;
                }
                case 218: {
                    x = 22;
                    break;
                }
                case 219: {
                    x = 58;
                    break;
                }
                case 220: {
                    x = 70;
                    break;
                }
                case 221: {
                    x = 127;
                    break;
                }
                case 222: {
                    x = 192;
                    break;
                }
                case 223: {
                    x = 116;
                    break;
                }
                case 224: {
                    x = 145;
                    break;
                }
                case 225: {
                    x = 253;
                    break;
                }
                case 226: {
                    x = 52;
                    break;
                }
                case 227: {
                    x = 66;
                    break;
                }
                case 228: {
                    x = 33;
                    break;
                }
                case 229: {
                    x = 231;
                    break;
                }
                case 230: {
                    x = 229;
                    break;
                }
                case 231: {
                    x = 126;
                    break;
                }
                case 232: {
                    x = 218;
                    break;
                }
                case 233: {
                    x = 205;
                    break;
                }
                case 234: {
                    x = 169;
                    break;
                }
                case 235: {
                    x = 3;
                    break;
                }
                case 236: {
                    x = 54;
                    break;
                }
                case 237: {
                    x = 42;
                    break;
                }
                case 238: {
                    x = 86;
                    break;
                }
                case 239: {
                    x = 109;
                    break;
                }
                case 240: {
                    x = 171;
                    break;
                }
                case 241: {
                    x = 115;
                    break;
                }
                case 242: {
                    x = 8;
                    break;
                }
                case 243: {
                    x = 65;
                    break;
                }
                case 244: {
                    x = 240;
                    break;
                }
                case 245: {
                    x = 190;
                    break;
                }
                case 246: {
                    x = 21;
                    break;
                }
                case 247: {
                    x = 191;
                    break;
                }
                case 248: {
                    x = 25;
                    break;
                }
                case 249: {
                    x = 59;
                    break;
                }
                case 250: {
                    x = 161;
                    break;
                }
                case 251: {
                    x = 244;
                    break;
                }
                case 252: {
                    x = 233;
                    break;
                }
                case 253: {
                    x = 10;
                    break;
                }
                case 254: {
                    x = 69;
                    break;
                }
                // The cases cover 0 through 254, and the mask limits the selector to 0 through
                // 255, so this branch is reached only for 255.
                default: {
                    x = 118;
                    break;
                }
            }
            // The two 8-bit starting keys come from n2 ^ n3: its low byte for even positions and
            // its second byte for odd ones, each reduced by the offset modulo 256. If n2 ^ n3
            // ended in 0x1234 and the offset were 20, the even key would start at 0x34 - 20 = 32
            // and the odd key at 0x12 - 20 = -2, corrected to 254.
            final int n4 = x;
            final int n5 = (n2 ^ n3) & 0xFF;
            int n6 = n5 - n4;
            // Adding 256 once is enough, because both operands lie in 0..255 and the difference is
            // never below -255.
            if (n6 < 0) {
                n6 += 256;
            }
            int n7 = (((n2 ^ n3) & 0xFFFF) >>> 8) - n4;
            if (n7 < 0) {
                n7 += 256;
            }
            // even and odd positions each use their own rolling key
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    // The compound XOR casts back to char implicitly. Since the key is at most
                    // 255, only the low 8 bits of the character change.
                    chars[i] ^= (char)n6;
                    // (k >>> 3 | k << 5) masked to 8 bits rotates the key right by three, so 0x01
                    // becomes 0x20. XOR with the just-decoded character then makes each key depend
                    // on all earlier results at the same parity. The mask drops the bits that the
                    // left shift and a wide char push above 8.
                    n6 = ((n6 >>> 3 | n6 << 5) ^ chars[i]);
                    n6 &= 0xFF;
                }
                else {
                    chars[i] ^= (char)n7;
                    n7 = ((n7 >>> 3 | n7 << 5) ^ chars[i]);
                    n7 &= 0xFF;
                }
            }
            // Interning lets repeated decodes of equal text share one instance. The cache slot is
            // filled before the method returns, so later calls skip decoding.
            decodedStrings[hue] = new String(chars).intern();
            result = decodedStrings[hue];
        }
        return result;
    }

    /**
     * The cast to the type parameter is erased, so no check happens at run time and any Throwable,
     * checked or not, propagates unchanged. Callers need no throws clause, and the
     * RuntimeException return type lets them write throw rethrow(e) so the compiler sees the path
     * end.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
        throw (T)throwable;
    }
}
