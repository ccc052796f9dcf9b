package com.jetbrains.codeWithMe.util;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

import com.jetbrains.codeWithMe.model.Reflect;

/**
 * Builds and checks the certificate path of a signed certificate.
 */
public class CertificatePathValidator {

  private static final String TAG;
  private static final String LABEL;
  private static final String CATEGORY;
  private final byte[] crlData;
  private final boolean checkIssuerName;
  private static final String[] encodedStrings;

  @NotNull
  public final ValidatedPath validate(byte[] certificateBytes, Collection<byte[]> intermediateCertificates,
      boolean checkCurrentDate) throws ValidationException {
    long seed = 130347637033430L;
    try {
      // Every failure in this method leaves through the two catch blocks at the end. A
      // ValidationException passes through unchanged; any other Throwable becomes a
      // ValidationException whose message is a fixed prefix plus the cause's message.
      Object[] factoryArgs = Reflect.toArgs(decodeString(325446810 - 11945, -325446810 - -14928, (int) seed));
      Method factoryGet = Reflect.method(5383734732387525735L, seed);

      CertificateFactory factory;
      try {
        factory = (CertificateFactory) factoryGet.invoke(null, factoryArgs);
      } catch (InvocationTargetException exc) {
        // Unwrap the reflective wrapper so the real cause reaches the outer catch, where it is
        // reported with its own message rather than the wrapper's.
        throw exc.getTargetException();
      }

      Object[] crlArgs = Reflect.toArgs(
        new ByteArrayInputStream((byte[]) Reflect.field(5518973272077093669L, seed).get(this)));
      Method crlsGenerate = Reflect.method(5383642268731570409L, seed);

      Collection<?> crls;
      try {
        crls = (Collection<?>) crlsGenerate.invoke(factory, crlArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      Object[] certificateArgs = Reflect.toArgs(new ByteArrayInputStream(certificateBytes));
      Method certificateGenerate = Reflect.method(5383852539637121718L, seed);

      Object generated;
      try {
        generated = certificateGenerate.invoke(factory, certificateArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      X509Certificate certificate = (X509Certificate) generated;

      Set<X509Certificate> trustedCertificates = new HashSet<>();
      // Every trusted certificate must parse, or validation stops. The set removes duplicates, so
      // the same anchor supplied twice yields one TrustAnchor.
      for (byte[] trustedBytes : (Collection<byte[]>) Reflect.field(5518925102732995412L, seed).get(this)) {
        Object[] trustedArgs = Reflect.toArgs(new ByteArrayInputStream(trustedBytes));
        Method trustedGenerate = Reflect.method(5383852539637121718L, seed);

        Object trusted;
        try {
          trusted = trustedGenerate.invoke(factory, trustedArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
        trustedCertificates.add((X509Certificate) trusted);
      }

      X509CertSelector selector = new X509CertSelector();
      Object[] selectorArgs = Reflect.toArgs(certificate);
      Method selectorSet = Reflect.method(5383837973277503424L, seed);
      try {
        selectorSet.invoke(selector, selectorArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // Anchors carry no name constraints (null). The selector restricts path building to the
      // target certificate parsed above.
      PKIXBuilderParameters parameters = new PKIXBuilderParameters(trustedCertificates.stream()
        .map(anchorCertificate -> new TrustAnchor(anchorCertificate, null)).collect(Collectors.toSet()), selector);

      // The flag is set to false here. Revocation is checked separately against the stored CRLs
      // near the end of this method.
      Object[] revocationArgs = Reflect.toArgs(false);
      Method revocationSet = Reflect.method(5384008483120277085L, seed);
      try {
        revocationSet.invoke(parameters, revocationArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // When the current date is not checked, the path is validated as of the date read from the
      // certificate. Otherwise the path uses the parameters' default date, and the certificate's
      // own window is checked against the current time first.
      if (!checkCurrentDate) {
        // Validate the path as of the date taken from the certificate itself
        Object[] dateArgs = Reflect.noArgs();
        Method dateGet = Reflect.method(5383928211588394509L, seed);

        Object certificateDate;
        try {
          certificateDate = dateGet.invoke(certificate, dateArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }

        Object[] setDateArgs = Reflect.toArgs(certificateDate);
        Method dateSet = Reflect.method(5383016020330266199L, seed);
        try {
          dateSet.invoke(parameters, setDateArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      } else {
        // One timestamp serves both bounds, so the start and end checks cannot disagree across a
        // clock tick.
        Date now = new Date();

        Object[] notBeforeArgs = Reflect.noArgs();
        Method notBeforeGet = Reflect.method(5383928211588394509L, seed);

        Date notBefore;
        try {
          notBefore = (Date) notBeforeGet.invoke(certificate, notBeforeArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
        // A null start date skips the start check rather than failing it.
        if (notBefore != null) {
          Object[] startArgs = Reflect.noArgs();
          Method startGet = Reflect.method(5383928211588394509L, seed);

          Date startDate;
          try {
            startDate = (Date) startGet.invoke(certificate, startArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // A certificate is rejected if the current time falls strictly before its start date.
          if (now.before(startDate)) {
            throw identity(new ValidationException(decodeString(325446810 - 11946, -325446810 - -8359, (int) seed)));
          }
        }

        Object[] notAfterArgs = Reflect.noArgs();
        Method notAfterGet = Reflect.method(5356475016356049385L, seed);

        Date notAfter;
        try {
          notAfter = (Date) notAfterGet.invoke(certificate, notAfterArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
        // A null end date skips the end check.
        if (notAfter != null) {
          Object[] endArgs = Reflect.noArgs();
          Method endGet = Reflect.method(5356475016356049385L, seed);

          Date endDate;
          try {
            endDate = (Date) endGet.invoke(certificate, endArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // The end bound is exclusive: a current time equal to the end date already counts as
          // expired.
          if (!now.before(endDate)) {
            throw identity(new ValidationException(decodeString(325446810 - 11931, -325446810 - 1560, (int) seed)));
          }
        }
      }

      // The certificate and the supplied intermediates that are not trusted anchors
      Set<Certificate> chainCertificates;
      // With no intermediates, an immutable single-element set is enough. The CRL loop only reads
      // from it.
      if (intermediateCertificates.isEmpty()) {
        chainCertificates = Collections.singleton(certificate);
      } else {
        chainCertificates = new HashSet<>();
        chainCertificates.add(certificate);
        for (byte[] intermediateBytes : intermediateCertificates) {
          Object[] intermediateArgs = Reflect.toArgs(new ByteArrayInputStream(intermediateBytes));
          Method intermediateGenerate = Reflect.method(5383852539637121718L, seed);

          Certificate intermediate;
          try {
            intermediate = (Certificate) intermediateGenerate.invoke(factory, intermediateArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // An intermediate equal to a trusted anchor stays out of the store. It is therefore also
          // left out of the CRL check below, which walks only this set.
          if (!trustedCertificates.contains(intermediate)) {
            chainCertificates.add(intermediate);
          }
        }
      }

      // The store holds only the target certificate and the non-anchor intermediates. Path
      // building can use nothing else besides the anchors.
      CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(chainCertificates);
      CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParameters);

      Object[] storeArgs = Reflect.toArgs(new CertStoreWrapper(
        this,
        storeSpi,
        (BouncyCastleProvider) Reflect.field(5519146071031189279L, seed).get(null),
        decodeString(325446810 - 11932, -325446810 - -23045, (int) seed),
        storeParameters
      ));
      Method storeAdd = Reflect.method(5382984274306973237L, seed);
      try {
        storeAdd.invoke(parameters, storeArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      PKIXCertPathBuilderSpi pathBuilderSpi = new PKIXCertPathBuilderSpi();

      PathBuilderWrapper pathBuilder = new PathBuilderWrapper(
        this,
        pathBuilderSpi,
        (BouncyCastleProvider) Reflect.field(5519146071031189279L, seed).get(null),
        decodeString(325446810 - 11933, -325446810 - -26761, (int) seed)
      );

      PKIXCertPathValidatorSpi pathValidatorSpi = new PKIXCertPathValidatorSpi();

      PathValidatorWrapper pathValidator = new PathValidatorWrapper(
        this,
        pathValidatorSpi,
        (BouncyCastleProvider) Reflect.field(5519146071031189279L, seed).get(null),
        decodeString(325446810 - 11934, -325446810 - -14026, (int) seed)
      );

      Object[] buildArgs = Reflect.toArgs(parameters);
      Method pathBuild = Reflect.method(5383164798127387238L, seed);

      Object buildResult;
      try {
        buildResult = pathBuild.invoke(pathBuilder, buildArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      Object[] getPathArgs = Reflect.noArgs();
      Method pathGet = Reflect.method(5383104161116251765L, seed);

      CertPath path;
      try {
        path = (CertPath) pathGet.invoke(buildResult, getPathArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      // A built path of null is treated the same as a failed validation result below, with the
      // same message.
      if (path == null) {
        throw identity(new ValidationException(decodeString(325446810 - 11935, 325446810 - 7582, (int) seed)));
      }

      Object[] validateArgs = Reflect.toArgs(path, parameters);
      Method pathValidate = Reflect.method(5383289242815794074L, seed);

      CertPathValidatorResult result;
      try {
        result = (CertPathValidatorResult) pathValidate.invoke(pathValidator, validateArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }

      if (result == null) {
        throw identity(new ValidationException(decodeString(325446810 - 11935, 325446810 - 7582, (int) seed)));
      }

      // This check runs only when the instance flag is set, and only after the path has already
      // validated.
      if (Reflect.field(5519036284781657525L, seed).getBoolean(this)) {
        // Some CA certificate of the path must carry the expected common name
        boolean issuerNameFound = false;

        Object[] certificatesArgs = Reflect.noArgs();
        Method certificatesGet = Reflect.method(5383265693568921283L, seed);

        List<?> pathCertificates;
        try {
          pathCertificates = (List<?>) certificatesGet.invoke(path, certificatesArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }

        // The name may appear on any qualifying certificate in the path. There is no early exit,
        // so every element is inspected.
        Iterator<?> iterator = pathCertificates.iterator();
        while (iterator.hasNext()) {
          Certificate pathElement = (Certificate) iterator.next();
          // Elements that are not X.509 cannot be examined and are skipped rather than rejected.
          if (!(pathElement instanceof X509Certificate)) {
            continue;
          }
          X509Certificate certX509 = (X509Certificate) pathElement;

          Object[] getKeyUsage = Reflect.noArgs();
          Method usageGet = Reflect.method(5356674195725196157L, seed);

          boolean[] keyUsage;
          try {
            keyUsage = (boolean[]) usageGet.invoke(certX509, getKeyUsage);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          // A missing key-usage array counts as not permitted. When present, only index 5 is
          // consulted.
          boolean allowKeyCertSign = keyUsage != null && keyUsage[5];

          Object[] getBasicConstraints = Reflect.noArgs();
          Method constraintsGet = Reflect.method(5356888605582599010L, seed);

          int basicConstraints;
          try {
            // Unboxing assumes the reflective call never returns null. A negative value fails the
            // condition below, so that certificate is not inspected.
            basicConstraints = (Integer) constraintsGet.invoke(certX509, getBasicConstraints);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }

          if (allowKeyCertSign && basicConstraints >= 0) {
            Object[] getPrincipal = Reflect.noArgs();
            Method principalGet = Reflect.method(5390021162495640789L, seed);

            X500Principal principal;
            try {
              principal = (X500Principal) principalGet.invoke(certX509, getPrincipal);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            // The principal is re-parsed from its DER encoding, so the common-name lookup sees the
            // encoded attributes rather than a string rendering.
            Object[] encodedArgs = Reflect.toArgs(principal.getEncoded());
            Method encodedParse = Reflect.method(5356771697657240780L, seed);

            Object parsedPrincipal;
            try {
              parsedPrincipal = encodedParse.invoke(null, encodedArgs);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            Object[] nameArgs = Reflect.toArgs(parsedPrincipal);
            Method nameGet = Reflect.method(5389207784533839139L, seed);

            X500Name name;
            try {
              name = (X500Name) nameGet.invoke(null, nameArgs);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            Object[] getRDNs = Reflect.toArgs(BCStyle.CN);
            Method rdnGet = Reflect.method(5357016732066617908L, seed);

            RDN[] rdns;
            try {
              rdns = (RDN[]) rdnGet.invoke(name, getRDNs);
            } catch (InvocationTargetException exc) {
              throw exc.getTargetException();
            }

            // A name may hold several common-name RDNs, and a multi-valued RDN may hold several
            // values. All of them are compared.
            for (RDN rdn : rdns) {
              Object[] getValues = Reflect.noArgs();
              Method valuesGet = Reflect.method(5356910028432245864L, seed);

              AttributeTypeAndValue[] attributeTVs;
              try {
                attributeTVs = (AttributeTypeAndValue[]) valuesGet.invoke(rdn, getValues);
              } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
              }

              for (AttributeTypeAndValue attributeTV : attributeTVs) {
                Object[] getValue = Reflect.noArgs();
                Method valueGet = Reflect.method(5356030606309180145L, seed);

                ASN1Encodable asnValue;
                try {
                  asnValue = (ASN1Encodable) valueGet.invoke(attributeTV, getValue);
                } catch (InvocationTargetException exc) {
                  throw exc.getTargetException();
                }

                // Values that are not ASN.1 strings cannot be compared as text and are skipped.
                if (!(asnValue instanceof ASN1String)) {
                  continue;
                }

                String expectedName = decodeString(325446810 - 11936, 325446810 - 6341, (int) seed);
                ASN1String asnString = (ASN1String) asnValue;
                Object[] getString = Reflect.noArgs();
                Method stringGet = Reflect.method(5355912964131666119L, seed);

                String actualName;
                try {
                  actualName = (String) stringGet.invoke(asnString, getString);
                } catch (InvocationTargetException exc) {
                  throw exc.getTargetException();
                }

                // The comparison is exact and case-sensitive.
                if (expectedName.equals(actualName)) {
                  issuerNameFound = true;
                }
              }
            }
          }
        }

        // Reaching this point with no match fails validation, even though the path itself was
        // valid.
        if (!issuerNameFound) {
          throw identity(new ValidationException(decodeString(325446810 - 11937, -325446810 - -11819, (int) seed)));
        }
      }

      // None of the chain certificates may be revoked by any of the CRLs
      Iterator<?> crlIterator = crls.iterator();
      // Every CRL is checked against every certificate in the store set. Any single hit rejects.
      // When no CRLs were parsed, nothing is rejected here.
      while (crlIterator.hasNext()) {
        CRL crl = (CRL) crlIterator.next();
        for (Certificate chainCertificate : chainCertificates) {
          Object[] revokedArgs = Reflect.toArgs(chainCertificate);
          Method revokedCheck = Reflect.method(5383453766749674835L, seed);

          boolean revoked;
          try {
            revoked = (Boolean) revokedCheck.invoke(crl, revokedArgs);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }

          if (revoked) {
            throw identity(new ValidationException(decodeString(325446810 - 11938, -325446810 - -18338, (int) seed)));
          }
        }
      }

      // This line is reached only when the path built and validated, the date, name and revocation
      // checks passed, and no exception escaped.
      return new ValidatedPath(certificate, path);
    } catch (ValidationException e1) {
      throw e1;
    } catch (Throwable e1) {
      String message = e1.getMessage();
      throw new ValidationException(decodeString(325446810 - 11955, 325446810 - 2828, (int) seed) + message, e1);
    }
  }
}
