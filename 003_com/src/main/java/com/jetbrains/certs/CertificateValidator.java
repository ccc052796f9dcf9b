package com.jetbrains.certs;

import com.intellij.ide.guard.GuardState;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.security.model.CertificateRecord;
import com.jetbrains.security.model.CertificateStore;
import com.jetbrains.security.model.crypto.engine.rsa.params.RSAPublicKeyParametersImpl;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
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
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/** Handles certificate store loading and validation. */
public class CertificateValidator {

  private final CertificateStore store;

  public CertificateValidator(CertificateStore store) {
    this.store = store;
  }

  protected @NotNull Object loadCertificate(long safetyKey) throws Exception {
    try {
      Object[] factoryArgs = ModelAccess.packArgs(decodeString(
          1835766420 - (char) -11722, -1835766420 - -(char) -572, (int) safetyKey));
      Method getFactory = ModelAccess.resolveMethod(-8022721305846153608L, safetyKey);
      Object fac;
      try {
        fac = getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object certificateStore = ModelAccess.resolveField(-8022388499150769420L, safetyKey).get(this);
      Object[] certificateArgs = ModelAccess.packArgs(new ByteArrayInputStream(
          (byte[]) ModelAccess.resolveField(-7874376583505351261L, safetyKey).get(certificateStore)));
      Method generateCertificate = ModelAccess.resolveMethod(-8023156063293990743L, safetyKey);
      try {
        return (Certificate) generateCertificate.invoke(fac, certificateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public @NotNull Object verifyCertificate(byte[] encoded, long safetyKey, Collection revocationCertificates, boolean cacheChecks, int validate)
    throws Exception {
    try {
      // Lookup keys are derived from both key halves.
      long combinedKey = safetyKey << 32 | (long) validate << 32 >>> 32;
      long anchorKey = combinedKey ^ 0x4d1010407e84L;
      long lookupKey = combinedKey ^ 0x16388ec9e2d8L;
      long rsaKey = combinedKey ^ 0x37d31a26bbe5L;
      long rsaKeyHigh = rsaKey >>> 32;
      int rsaKeyLow = (int) (rsaKey << 32 >>> 32);
      long verifyKey = combinedKey ^ 0x37ff79b57db9L;
      long recordKey = combinedKey ^ 0x52899d63564L;

      Object[] factoryArgs = ModelAccess.packArgs(decodeString(
          2100003540 - (char) -15367, -2100003540 - -(char) -966, (int) combinedKey));
      Method getFactory = ModelAccess.resolveMethod(-1284127968467844868L, combinedKey);
      CertificateFactory fac;
      try {
        fac = (CertificateFactory) getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      int[] currentState = getState();

      Object certificateStore = ModelAccess.resolveField(-1283933563343860624L, combinedKey).get(this);
      Object[] crlArgs = ModelAccess.packArgs(new ByteArrayInputStream(
          (byte[]) ModelAccess.resolveField(-1423577655157336343L, combinedKey).get(certificateStore)));
      Method generateCrls = ModelAccess.resolveMethod(-1284220496577733518L, combinedKey);
      Collection crls;
      try {
        crls = (Collection) generateCrls.invoke(fac, crlArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] targetArgs = ModelAccess.packArgs(new ByteArrayInputStream(encoded));
      Method generateCertificate = ModelAccess.resolveMethod(-1284569322993785299L, combinedKey);
      X509Certificate target;
      try {
        target = (X509Certificate) generateCertificate.invoke(fac, targetArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Set certs = new HashSet<>();
      certs.add(target);

      boolean isValid = false;
      int failureCode = 0;
      try {
        Object[] anchorArgs = ModelAccess.packArgs(anchorKey);
        Method loadAnchor = ModelAccess.resolveMethod(-1285419171861636308L, combinedKey);
        X509Certificate anchor;
        try {
          anchor = (X509Certificate) loadAnchor.invoke(this, anchorArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        X509CertSelector certSelector = new X509CertSelector();
        Object[] selectorArgs = ModelAccess.packArgs(target);
        Method setCertificate = ModelAccess.resolveMethod(-1284583343928226981L, combinedKey);
        try {
          setCertificate.invoke(certSelector, selectorArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        PKIXBuilderParameters params =
          new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(anchor, null)), certSelector);

        configure: {
          Object validationDate = currentState;
          if (safetyKey > 0L) {
            if (validationDate != null) {
              Object[] revocationArgs = ModelAccess.packArgs(false);
              Method setRevocationEnabled = ModelAccess.resolveMethod(-1284417129551871290L, combinedKey);
              try {
                setRevocationEnabled.invoke(params, revocationArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (cacheChecks) {
                break configure;
              }
            }
            Object[] dateSourceArgs = ModelAccess.emptyArgs();
            Method getDate = ModelAccess.resolveMethod(-1284497366239507818L, combinedKey);
            try {
              validationDate = getDate.invoke(target, dateSourceArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          Object[] dateArgs = ModelAccess.packArgs(validationDate);
          Method setDate = ModelAccess.resolveMethod(-1283716310073271604L, combinedKey);
          try {
            setDate.invoke(params, dateArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        Object builder;
        Iterator iterator = revocationCertificates.iterator();
        collect: {
          addStore: {
            while (iterator.hasNext()) {
              byte[] extraEncoded = (byte[]) iterator.next();
              Object[] extraArgs = ModelAccess.packArgs(new ByteArrayInputStream(extraEncoded));
              Method generateExtra = ModelAccess.resolveMethod(-1284569322993785299L, combinedKey);
              Certificate extra;
              try {
                extra = (Certificate) generateExtra.invoke(fac, extraArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              certs.add(extra);
              builder = currentState;
              if (validate <= 0) {
                break collect;
              }
              if (builder == null) {
                break addStore;
              }
            }

            Object[] storeArgs = ModelAccess.packArgs(decodeString(
                2100003540 - (char) -15364, 2100003540 - (char) -11676, (int) combinedKey),
                new CollectionCertStoreParameters(certs));
            Method getStore = ModelAccess.resolveMethod(-1285438673573452586L, combinedKey);
            Object certStore;
            try {
              certStore = getStore.invoke(null, storeArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] addStoreArgs = ModelAccess.packArgs(certStore);
            Method addCertStore = ModelAccess.resolveMethod(-1283752458490471762L, combinedKey);
            try {
              addCertStore.invoke(params, addStoreArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }

          Object[] builderArgs = ModelAccess.packArgs(decodeString(
              2100003540 - (char) -15365, 2100003540 - (char) -28728, (int) combinedKey));
          Method getBuilder = ModelAccess.resolveMethod(-1285278662634127390L, combinedKey);
          try {
            builder = getBuilder.invoke(null, builderArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        Object[] buildArgs = ModelAccess.packArgs(params);
        Method build = ModelAccess.resolveMethod(-1283572617567693059L, combinedKey);
        Object buildResult;
        try {
          buildResult = build.invoke(builder, buildArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] pathArgs = ModelAccess.emptyArgs();
        Method getCertPath = ModelAccess.resolveMethod(-1283628238006762770L, combinedKey);
        CertPath certPath;
        try {
          certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        verify: {
          Object validator = certPath;
          if (safetyKey > 0L) {
            if (validator == null) {
              break verify;
            }
            Object[] validatorArgs = ModelAccess.packArgs(decodeString(
                2100003540 - (char) -15370, -2100003540 - -(char) -17174, (int) combinedKey));
            Method getValidator = ModelAccess.resolveMethod(-1285335888623992141L, combinedKey);
            try {
              validator = getValidator.invoke(null, validatorArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          Object[] validateArgs = ModelAccess.packArgs(certPath, params);
          Method validatePath = ModelAccess.resolveMethod(-1284006006979350783L, combinedKey);
          boolean pathValid;
          try {
            pathValid = (CertPathValidatorResult) validatePath.invoke(validator, validateArgs) != null;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          isValid = pathValid;

          Object[] certificatesArgs = ModelAccess.emptyArgs();
          Method getCertificates = ModelAccess.resolveMethod(-1284033876946564520L, combinedKey);
          List certPathList;
          try {
            certPathList = (List) getCertificates.invoke(certPath, certificatesArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (currentState != null && certPathList == null) {
            break verify;
          }

          if (!certPathList.isEmpty()) {
            // Each certificate must be signed by the next one; the anchor closes the chain.
            List chain = new ArrayList<>(certPathList);
            chain.add(anchor);

            X509Certificate last = null;
            Iterator chainIterator = chain.iterator();
            while (chainIterator.hasNext()) {
              Certificate certificate = (Certificate) chainIterator.next();
              X509Certificate issuer = (X509Certificate) X509Certificate.class.cast(certificate);
              if (safetyKey < 0L || currentState == null) {
                break;
              }
              if (last == null) {
                last = issuer;
                continue;
              }

              Object[] publicKeyArgs = ModelAccess.emptyArgs();
              Method getPublicKey = ModelAccess.resolveMethod(-1272583922196598886L, combinedKey);
              PublicKey issuerPublicKey;
              try {
                issuerPublicKey = (PublicKey) getPublicKey.invoke(issuer, publicKeyArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }

              Object[] algorithmArgs = ModelAccess.emptyArgs();
              Method getSigAlgName = ModelAccess.resolveMethod(-1285638924702519535L, combinedKey);
              String s;
              try {
                s = (String) getSigAlgName.invoke(last, algorithmArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] storeLookupArgs = ModelAccess.packArgs(s, lookupKey);
              Method lookupStore = ModelAccess.resolveMethod(-1289343936009210931L, combinedKey);
              CertificateStore verifierStore;
              try {
                verifierStore = (CertificateStore) lookupStore.invoke(null, storeLookupArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }

              signatureCheck: {
                Object verifier = verifierStore;
                if (safetyKey >= 0L) {
                  fallback: {
                    if (verifier == null) {
                      break fallback;
                    }
                    boolean verified = issuerPublicKey instanceof RSAPublicKey;
                    if (currentState != null) {
                      if (!verified) {
                        break fallback;
                      }
                      RSAPublicKey publicKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerPublicKey);
                      Object[] modulusArgs = ModelAccess.emptyArgs();
                      Method getModulus = ModelAccess.resolveMethod(-1289177681046867225L, combinedKey);
                      BigInteger modulus;
                      try {
                        modulus = (BigInteger) getModulus.invoke(publicKey, modulusArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerPublicKey);
                      Object[] exponentArgs = ModelAccess.emptyArgs();
                      Method getExponent = ModelAccess.resolveMethod(-1289232189939428307L, combinedKey);
                      BigInteger exponent;
                      try {
                        exponent = (BigInteger) getExponent.invoke(exponentKey, exponentArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      RSAPublicKeyParametersImpl keyParams =
                        new RSAPublicKeyParametersImpl(false, modulus, exponent, rsaKeyHigh, rsaKeyLow);

                      Object[] tbsArgs = ModelAccess.emptyArgs();
                      Method getTbs = ModelAccess.resolveMethod(-1285709829116259427L, combinedKey);
                      byte[] tbs;
                      try {
                        tbs = (byte[]) getTbs.invoke(last, tbsArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object[] signatureBytesArgs = ModelAccess.emptyArgs();
                      Method getSignatureBytes = ModelAccess.resolveMethod(-1285497713947288729L, combinedKey);
                      byte[] signatureBytes;
                      try {
                        signatureBytes = (byte[]) getSignatureBytes.invoke(last, signatureBytesArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object[] verifyArgs = ModelAccess.packArgs(verifierStore, keyParams, tbs, verifyKey, signatureBytes);
                      Method verifyRsa = ModelAccess.resolveMethod(-1289591263354226024L, combinedKey);
                      try {
                        verified = (Boolean) verifyRsa.invoke(null, verifyArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                    }
                    isValid = verified;
                    if (validate < 0 || currentState != null) {
                      break signatureCheck;
                    }
                  }
                  Object[] instanceArgs = ModelAccess.packArgs(s);
                  Method getSignatureInstance = ModelAccess.resolveMethod(-1188239433183770478L, combinedKey);
                  try {
                    verifier = getSignatureInstance.invoke(null, instanceArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                Signature signature = (Signature) verifier;
                Object[] initArgs = ModelAccess.packArgs(issuerPublicKey);
                Method initVerify = ModelAccess.resolveMethod(-1285614398892957626L, combinedKey);
                try {
                  initVerify.invoke(signature, initArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] tbsArgs = ModelAccess.emptyArgs();
                Method getTbs = ModelAccess.resolveMethod(-1285709829116259427L, combinedKey);
                byte[] tbs;
                try {
                  tbs = (byte[]) getTbs.invoke(last, tbsArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] updateArgs = ModelAccess.packArgs(tbs);
                Method update = ModelAccess.resolveMethod(-1181066634739547435L, combinedKey);
                try {
                  update.invoke(signature, updateArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] signatureBytesArgs = ModelAccess.emptyArgs();
                Method getSignatureBytes = ModelAccess.resolveMethod(-1285497713947288729L, combinedKey);
                byte[] signatureBytes;
                try {
                  signatureBytes = (byte[]) getSignatureBytes.invoke(last, signatureBytesArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] signatureVerifyArgs = ModelAccess.packArgs(signatureBytes);
                Method verifySignature = ModelAccess.resolveMethod(-1180808885810913330L, combinedKey);
                try {
                  isValid = (Boolean) verifySignature.invoke(signature, signatureVerifyArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }

              // RSA issuer keys also have to pass the key self-test.
              boolean keepChecking;
              selfTest: {
                keepChecking = isValid;
                if (currentState == null) {
                  break selfTest;
                }
                if (keepChecking) {
                  keepChecking = issuerPublicKey instanceof RSAPublicKey;
                  if (currentState == null) {
                    break selfTest;
                  }
                  if (keepChecking) {
                    RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerPublicKey);
                    Object[] exponentArgs = ModelAccess.emptyArgs();
                    Method getExponent = ModelAccess.resolveMethod(-1289232189939428307L, combinedKey);
                    Object exponent;
                    try {
                      exponent = getExponent.invoke(exponentKey, exponentArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerPublicKey);
                    Object[] modulusArgs = ModelAccess.emptyArgs();
                    Method getModulus = ModelAccess.resolveMethod(-1289177681046867225L, combinedKey);
                    Object modulus;
                    try {
                      modulus = getModulus.invoke(modulusKey, modulusArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] supplierArgs = ModelAccess.packArgs(exponent, modulus);
                    Method createTest = ModelAccess.resolveMethod(-1284844460300192480L, combinedKey);
                    Supplier verifierSupplier;
                    try {
                      verifierSupplier = (Supplier) createTest.invoke(null, supplierArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    keepChecking = (Boolean) verifierSupplier.get();
                    if (currentState == null) {
                      break selfTest;
                    }
                    if (!keepChecking) {
                      isValid = false;
                      failureCode = 1;
                    }
                  }
                }
                keepChecking = isValid;
              }

              if (!keepChecking) {
                break;
              }
              last = issuer;
            }
          }
        }
      }
      catch (Exception e) {
        isValid = false;
        failureCode = 2;
      }

      try {
        if (safetyKey > 0L && isValid) {
          Iterator crlIterator = crls.iterator();
          boolean hasNext = crlIterator.hasNext();
          while (true) {
            CRL crl;
            if (hasNext) {
              crl = (CRL) crlIterator.next();
            }
            else {
              Object[] recordArgs = ModelAccess.packArgs(target, recordKey);
              Method createRecord = ModelAccess.resolveMethod(-1204618579631698033L, combinedKey);
              Object record;
              try {
                record = (CertificateRecord) createRecord.invoke(null, recordArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (validate >= 0) {
                int stateSize = GuardState.isEnabled() ? 1 : 0;
                if (safetyKey > 0L) {
                  if (stateSize == 0) {
                    return record;
                  }
                  stateSize = 5;
                }
                setState(new int[stateSize]);
                return record;
              }
              crl = (CRL) record;
            }

            Iterator certIterator = certs.iterator();
            while (true) {
              if (!certIterator.hasNext()) {
                hasNext = currentState != null && crlIterator.hasNext();
                break;
              }
              Object[] revokedArgs = ModelAccess.packArgs((Certificate) certIterator.next());
              Method isRevoked = ModelAccess.resolveMethod(-1283845920296076856L, combinedKey);
              boolean revoked;
              try {
                revoked = (Boolean) isRevoked.invoke(crl, revokedArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (currentState == null) {
                hasNext = revoked;
                break;
              }
              if (revoked) {
                throw new RevocationException(this, decodeString(
                       2100003540 - (char) -15369, -2100003540 - -(char) -25735, (int) combinedKey));
              }
            }
          }
        }
      }
      catch (Exception e) {
        throw wrapException(e);
      }

      String suffix = failureCode > 0 ? decodeString(
          2100003540 - (char) -15371, 2100003540 - (char) -1778, (int) combinedKey) + failureCode + "" : "";
      throw new ValidationException(this, decodeString(
          2100003540 - (char) -15368, -2100003540 - -(char) -17149, (int) combinedKey) + suffix);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Supplier<Boolean> primalityTest(BigInteger a, BigInteger n) {
    return () -> {
      try {
        long key = 23514739880477L;
        long modPowKey = key ^ 0x7a9a29502b36L;
        int[] currentState = getState();
        Object[] bitLengthArgs = ModelAccess.emptyArgs();
        Method bitLength = ModelAccess.resolveMethod(-5659479555712751695L, key);
        int certificateSize;
        try {
          certificateSize = (Integer) bitLength.invoke(n, bitLengthArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        BigInteger r = new BigInteger(Math.max(certificateSize >> 1, 128), new Random());

        Object[] reduceArgs = ModelAccess.packArgs(r);
        Method reduce = ModelAccess.resolveMethod(-5659432860098489092L, key);
        Object reduced;
        try {
          reduced = reduce.invoke(n, reduceArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] restoreArgs = ModelAccess.packArgs(n);
        Method restore = ModelAccess.resolveMethod(-5658150906970616431L, key);
        Object restored;
        try {
          restored = restore.invoke(reduced, restoreArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] equalsArgs = ModelAccess.packArgs(restored);
        Method equals = ModelAccess.resolveMethod(-5657722161513725513L, key);
        boolean matches;
        try {
          matches = (Boolean) equals.invoke(r, equalsArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        if (currentState != null && matches) {
          Object[] expectedArgs = ModelAccess.packArgs(a, n);
          Method builtInModPow = ModelAccess.resolveMethod(-5659379696740827698L, key);
          Object expected;
          try {
            expected = builtInModPow.invoke(r, expectedArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] actualArgs = ModelAccess.packArgs(r, a, modPowKey, n);
          Method localModPow = ModelAccess.resolveMethod(-5659834602413225559L, key);
          Object actual;
          try {
            actual = localModPow.invoke(null, actualArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] compareArgs = ModelAccess.packArgs(actual);
          Method compare = ModelAccess.resolveMethod(-5657722161513725513L, key);
          try {
            matches = (Boolean) compare.invoke(expected, compareArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return matches;
      }
      catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static Object modPow(BigInteger b, BigInteger e, long key, BigInteger m) {
    try {
      int[] currentState = getState();
      Object result;
      initial: {
        result = (BigInteger) ModelAccess.resolveField(-7328146208754440669L, key).get(null);
        if (key >= 0L) {
          if (currentState == null) {
            break initial;
          }
          Object[] equalsArgs = ModelAccess.packArgs(m);
          Method equals = ModelAccess.resolveMethod(-7327988599573534079L, key);
          try {
            result = equals.invoke(result, equalsArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        if ((Boolean) result) {
          return (BigInteger) ModelAccess.resolveField(-7328006844689461974L, key).get(null);
        }
        result = (BigInteger) ModelAccess.resolveField(-7328146208754440669L, key).get(null);
      }

      Object[] reduceArgs = ModelAccess.packArgs(m);
      Method reduce = ModelAccess.resolveMethod(-7328395493285402969L, key);
      BigInteger base;
      try {
        base = (BigInteger) reduce.invoke(b, reduceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      while (true) {
        Object[] compareArgs = ModelAccess.packArgs(ModelAccess.resolveField(-7328006844689461974L, key).get(null));
        Method compare = ModelAccess.resolveMethod(-7328444333443341340L, key);
        int sign;
        try {
          sign = (Integer) compare.invoke(e, compareArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (sign <= 0 && key >= 0L) {
          return result;
        }
        if (currentState == null) {
          return e;
        }

        Object[] testBitArgs = ModelAccess.packArgs(0);
        Method testBit = ModelAccess.resolveMethod(-7328228170643083609L, key);
        boolean bitSet;
        try {
          bitSet = (Boolean) testBit.invoke(e, testBitArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (bitSet) {
          Object[] multiplyArgs = ModelAccess.packArgs(base);
          Method multiply = ModelAccess.resolveMethod(-7328292371674500292L, key);
          Object product;
          try {
            product = multiply.invoke(result, multiplyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] modArgs = ModelAccess.packArgs(m);
          Method mod = ModelAccess.resolveMethod(-7328395493285402969L, key);
          try {
            result = (BigInteger) mod.invoke(product, modArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        Object[] shiftArgs = ModelAccess.packArgs(1);
        Method shiftRight = ModelAccess.resolveMethod(-7330895390164566241L, key);
        try {
          e = (BigInteger) shiftRight.invoke(e, shiftArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] squareArgs = ModelAccess.packArgs(base);
        Method square = ModelAccess.resolveMethod(-7328292371674500292L, key);
        Object squared;
        try {
          squared = square.invoke(base, squareArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] modArgs = ModelAccess.packArgs(m);
        Method mod = ModelAccess.resolveMethod(-7328395493285402969L, key);
        try {
          base = (BigInteger) mod.invoke(squared, modArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setState(int[] state) {
    CertificateValidator.state = state;
  }

  public static int[] getState() {
    return CertificateValidator.state;
  }

  private static Exception wrapException(Exception ex) {
      return ex;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static int[] state;

  static {
    String[] strs = new String[8];
    int[] initialState = new int[2];
    int count = 0;
    String s = "";
    int sLength = "".length();
    setState(initialState);
    char length = '\u0005';
    int position = -1;
    int xorKey = 75;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = s.substring(position, position + length).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7)
        {
          case 0:{
            mask = 66;
            break;
          }
          case 1:{
            mask = 94;
            break;
          }
          case 2:{
            mask = 19;
            break;
          }
          case 3:{
            mask = 98;
            break;
          }
          case 4:{
            mask = 17;
            break;
          }
          case 5:{
            mask = 19;
            break;
          }
          default:
            mask = 28;
        }
        chars[i] = (char)(chars[i] ^ (xorKey ^ mask));
        i++;
      } while (i < chars.length);
      strs[count++] = new String(chars).intern();
      if ((position += length) < sLength) {
        length = s.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      s = "";
      sLength = "".length();
      length = 'P';
      position = -1;
      xorKey = 117;
      lastBlock = true;
    }
    encodedStrings = strs;
    decodedStrings = new String[8];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes an encoded string constant once and caches it.
  private static String decodeString(int index, int mask, int key)
  {
    int slot = (index ^ key ^ 0x5397) & 0xffff;

    if (decodedStrings[slot] == null)
    {
      char[] chars = encodedStrings[slot].toCharArray();
      int part0;

      switch (chars[0] & 0xff)
      {
        case 0:{
          part0 = 200;
          break;
        }
        case 1:{
          part0 = 60;
          break;
        }
        case 2:{
          part0 = 243;
          break;
        }
        case 3:{
          part0 = 160;
          break;
        }
        case 4:{
          part0 = 209;
          break;
        }
        case 5:{
          part0 = 106;
          break;
        }
        case 6:{
          part0 = 234;
          break;
        }
        case 7:{
          part0 = 115;
          break;
        }
        case 8:{
          part0 = 32;
          break;
        }
        case 9:{
          part0 = 8;
          break;
        }
        case 10:{
          part0 = 171;
          break;
        }
        case 11:{
          part0 = 6;
          break;
        }
        case 12:{
          part0 = 91;
          break;
        }
        case 13:{
          part0 = 90;
          break;
        }
        case 14:{
          part0 = 215;
          break;
        }
        case 15:{
          part0 = 66;
          break;
        }
        case 16:{
          part0 = 47;
          break;
        }
        case 17:{
          part0 = 239;
          break;
        }
        case 18:{
          part0 = 16;
          break;
        }
        case 19:{
          part0 = 83;
          break;
        }
        case 20:{
          part0 = 50;
          break;
        }
        case 21:{
          part0 = 145;
          break;
        }
        case 22:{
          part0 = 84;
          break;
        }
        case 23:{
          part0 = 5;
          break;
        }
        case 24:{
          part0 = 208;
          break;
        }
        case 25:{
          part0 = 92;
          break;
        }
        case 26:{
          part0 = 104;
          break;
        }
        case 27:{
          part0 = 45;
          break;
        }
        case 28:{
          part0 = 241;
          break;
        }
        case 29:{
          part0 = 133;
          break;
        }
        case 30:{
          part0 = 250;
          break;
        }
        case 31:{
          part0 = 170;
          break;
        }
        case 32:{
          part0 = 72;
          break;
        }
        case 33:{
          part0 = 252;
          break;
        }
        case 34:{
          part0 = 146;
          break;
        }
        case 35:{
          part0 = 131;
          break;
        }
        case 36:{
          part0 = 97;
          break;
        }
        case 37:{
          part0 = 103;
          break;
        }
        case 38:{
          part0 = 202;
          break;
        }
        case 39:{
          part0 = 242;
          break;
        }
        case 40:{
          part0 = 109;
          break;
        }
        case 41:{
          part0 = 89;
          break;
        }
        case 42:{
          part0 = 54;
          break;
        }
        case 43:{
          part0 = 70;
          break;
        }
        case 44:{
          part0 = 68;
          break;
        }
        case 45:{
          part0 = 158;
          break;
        }
        case 46:{
          part0 = 113;
          break;
        }
        case 47:{
          part0 = 178;
          break;
        }
        case 48:{
          part0 = 4;
          break;
        }
        case 49:{
          part0 = 52;
          break;
        }
        case 50:{
          part0 = 182;
          break;
        }
        case 51:{
          part0 = 214;
          break;
        }
        case 52:{
          part0 = 96;
          break;
        }
        case 53:{
          part0 = 253;
          break;
        }
        case 54:{
          part0 = 139;
          break;
        }
        case 55:{
          part0 = 201;
          break;
        }
        case 56:{
          part0 = 86;
          break;
        }
        case 57:{
          part0 = 0;
          break;
        }
        case 58:{
          part0 = 128;
          break;
        }
        case 59:{
          part0 = 21;
          break;
        }
        case 60:{
          part0 = 111;
          break;
        }
        case 61:{
          part0 = 57;
          break;
        }
        case 62:{
          part0 = 218;
          break;
        }
        case 63:{
          part0 = 76;
          break;
        }
        case 64:{
          part0 = 244;
          break;
        }
        case 65:{
          part0 = 230;
          break;
        }
        case 66:{
          part0 = 94;
          break;
        }
        case 67:{
          part0 = 65;
          break;
        }
        case 68:{
          part0 = 85;
          break;
        }
        case 69:{
          part0 = 64;
          break;
        }
        case 70:{
          part0 = 191;
          break;
        }
        case 71:{
          part0 = 187;
          break;
        }
        case 72:{
          part0 = 22;
          break;
        }
        case 73:{
          part0 = 162;
          break;
        }
        case 74:{
          part0 = 44;
          break;
        }
        case 75:{
          part0 = 180;
          break;
        }
        case 76:{
          part0 = 62;
          break;
        }
        case 77:{
          part0 = 20;
          break;
        }
        case 78:{
          part0 = 7;
          break;
        }
        case 79:{
          part0 = 194;
          break;
        }
        case 80:{
          part0 = 235;
          break;
        }
        case 81:{
          part0 = 73;
          break;
        }
        case 82:{
          part0 = 172;
          break;
        }
        case 83:{
          part0 = 74;
          break;
        }
        case 84:{
          part0 = 186;
          break;
        }
        case 85:{
          part0 = 232;
          break;
        }
        case 86:{
          part0 = 39;
          break;
        }
        case 87:{
          part0 = 25;
          break;
        }
        case 88:{
          part0 = 199;
          break;
        }
        case 89:{
          part0 = 220;
          break;
        }
        case 90:{
          part0 = 225;
          break;
        }
        case 91:{
          part0 = 251;
          break;
        }
        case 92:{
          part0 = 61;
          break;
        }
        case 93:{
          part0 = 38;
          break;
        }
        case 94:{
          part0 = 224;
          break;
        }
        case 95:{
          part0 = 101;
          break;
        }
        case 96:{
          part0 = 163;
          break;
        }
        case 97:{
          part0 = 223;
          break;
        }
        case 98:{
          part0 = 132;
          break;
        }
        case 99:{
          part0 = 185;
          break;
        }
        case 100:{
          part0 = 228;
          break;
        }
        case 101:{
          part0 = 188;
          break;
        }
        case 102:{
          part0 = 196;
          break;
        }
        case 103:{
          part0 = 213;
          break;
        }
        case 104:{
          part0 = 12;
          break;
        }
        case 105:{
          part0 = 82;
          break;
        }
        case 106:{
          part0 = 55;
          break;
        }
        case 107:{
          part0 = 136;
          break;
        }
        case 108:{
          part0 = 105;
          break;
        }
        case 109:{
          part0 = 144;
          break;
        }
        case 110:{
          part0 = 247;
          break;
        }
        case 111:{
          part0 = 34;
          break;
        }
        case 112:{
          part0 = 3;
          break;
        }
        case 113:{
          part0 = 31;
          break;
        }
        case 114:{
          part0 = 203;
          break;
        }
        case 115:{
          part0 = 210;
          break;
        }
        case 116:{
          part0 = 121;
          break;
        }
        case 117:{
          part0 = 107;
          break;
        }
        case 118:{
          part0 = 79;
          break;
        }
        case 119:{
          part0 = 143;
          break;
        }
        case 120:{
          part0 = 46;
          break;
        }
        case 121:{
          part0 = 10;
          break;
        }
        case 122:{
          part0 = 77;
          break;
        }
        case 123:{
          part0 = 249;
          break;
        }
        case 124:{
          part0 = 93;
          break;
        }
        case 125:{
          part0 = 165;
          break;
        }
        case 126:{
          part0 = 119;
          break;
        }
        case 127:{
          part0 = 176;
          break;
        }
        case 128:{
          part0 = 147;
          break;
        }
        case 129:{
          part0 = 2;
          break;
        }
        case 130:{
          part0 = 108;
          break;
        }
        case 131:{
          part0 = 205;
          break;
        }
        case 132:{
          part0 = 29;
          break;
        }
        case 133:{
          part0 = 255;
          break;
        }
        case 134:{
          part0 = 148;
          break;
        }
        case 135:{
          part0 = 117;
          break;
        }
        case 136:{
          part0 = 17;
          break;
        }
        case 137:{
          part0 = 95;
          break;
        }
        case 138:{
          part0 = 42;
          break;
        }
        case 139:{
          part0 = 14;
          break;
        }
        case 140:{
          part0 = 102;
          break;
        }
        case 141:{
          part0 = 41;
          break;
        }
        case 142:{
          part0 = 152;
          break;
        }
        case 143:{
          part0 = 98;
          break;
        }
        case 144:{
          part0 = 168;
          break;
        }
        case 145:{
          part0 = 189;
          break;
        }
        case 146:{
          part0 = 140;
          break;
        }
        case 147:{
          part0 = 190;
          break;
        }
        case 148:{
          part0 = 198;
          break;
        }
        case 149:{
          part0 = 154;
          break;
        }
        case 150:{
          part0 = 222;
          break;
        }
        case 151:{
          part0 = 23;
          break;
        }
        case 152:{
          part0 = 153;
          break;
        }
        case 153:{
          part0 = 207;
          break;
        }
        case 154:{
          part0 = 19;
          break;
        }
        case 155:{
          part0 = 99;
          break;
        }
        case 156:{
          part0 = 126;
          break;
        }
        case 157:{
          part0 = 11;
          break;
        }
        case 158:{
          part0 = 81;
          break;
        }
        case 159:{
          part0 = 35;
          break;
        }
        case 160:{
          part0 = 63;
          break;
        }
        case 161:{
          part0 = 75;
          break;
        }
        case 162:{
          part0 = 116;
          break;
        }
        case 163:{
          part0 = 159;
          break;
        }
        case 164:{
          part0 = 151;
          break;
        }
        case 165:{
          part0 = 138;
          break;
        }
        case 166:{
          part0 = 141;
          break;
        }
        case 167:{
          part0 = 149;
          break;
        }
        case 168:{
          part0 = 173;
          break;
        }
        case 169:{
          part0 = 1;
          break;
        }
        case 170:{
          part0 = 18;
          break;
        }
        case 171:{
          part0 = 254;
          break;
        }
        case 172:{
          part0 = 183;
          break;
        }
        case 173:{
          part0 = 175;
          break;
        }
        case 174:{
          part0 = 36;
          break;
        }
        case 175:{
          part0 = 71;
          break;
        }
        case 176:{
          part0 = 137;
          break;
        }
        case 177:{
          part0 = 49;
          break;
        }
        case 178:{
          part0 = 58;
          break;
        }
        case 179:{
          part0 = 112;
          break;
        }
        case 180:{
          part0 = 127;
          break;
        }
        case 181:{
          part0 = 195;
          break;
        }
        case 182:{
          part0 = 69;
          break;
        }
        case 183:{
          part0 = 100;
          break;
        }
        case 184:{
          part0 = 174;
          break;
        }
        case 185:{
          part0 = 56;
          break;
        }
        case 186:{
          part0 = 184;
          break;
        }
        case 187:{
          part0 = 166;
          break;
        }
        case 188:{
          part0 = 24;
          break;
        }
        case 189:{
          part0 = 226;
          break;
        }
        case 190:{
          part0 = 114;
          break;
        }
        case 191:{
          part0 = 236;
          break;
        }
        case 192:{
          part0 = 212;
          break;
        }
        case 193:{
          part0 = 78;
          break;
        }
        case 194:{
          part0 = 59;
          break;
        }
        case 195:{
          part0 = 125;
          break;
        }
        case 196:{
          part0 = 80;
          break;
        }
        case 197:{
          part0 = 142;
          break;
        }
        case 198:{
          part0 = 124;
          break;
        }
        case 199:{
          part0 = 123;
          break;
        }
        case 200:{
          part0 = 229;
          break;
        }
        case 201:{
          part0 = 227;
          break;
        }
        case 202:{
          part0 = 216;
          break;
        }
        case 203:{
          part0 = 167;
          break;
        }
        case 204:{
          part0 = 231;
          break;
        }
        case 205:{
          part0 = 181;
          break;
        }
        case 206:{
          part0 = 197;
          break;
        }
        case 207:{
          part0 = 217;
          break;
        }
        case 208:{
          part0 = 122;
          break;
        }
        case 209:{
          part0 = 37;
          break;
        }
        case 210:{
          part0 = 211;
          break;
        }
        case 211:{
          part0 = 30;
          break;
        }
        case 212:{
          part0 = 237;
          break;
        }
        case 213:{
          part0 = 150;
          break;
        }
        case 214:{
          part0 = 48;
          break;
        }
        case 215:{
          part0 = 206;
          break;
        }
        case 216:{
          part0 = 193;
          break;
        }
        case 217:{
          part0 = 157;
          break;
        }
        case 218:{
          part0 = 129;
          break;
        }
        case 219:{
          part0 = 27;
          break;
        }
        case 220:{
          part0 = 130;
          break;
        }
        case 221:{
          part0 = 238;
          break;
        }
        case 222:{
          part0 = 40;
          break;
        }
        case 223:{
          part0 = 248;
          break;
        }
        case 224:{
          part0 = 219;
          break;
        }
        case 225:{
          part0 = 156;
          break;
        }
        case 226:{
          part0 = 245;
          break;
        }
        case 227:{
          part0 = 192;
          break;
        }
        case 228:{
          part0 = 221;
          break;
        }
        case 229:{
          part0 = 164;
          break;
        }
        case 230:{
          part0 = 28;
          break;
        }
        case 231:{
          part0 = 204;
          break;
        }
        case 232:{
          part0 = 169;
          break;
        }
        case 233:{
          part0 = 87;
          break;
        }
        case 234:{
          part0 = 120;
          break;
        }
        case 235:{
          part0 = 15;
          break;
        }
        case 236:{
          part0 = 179;
          break;
        }
        case 237:{
          part0 = 233;
          break;
        }
        case 238:{
          part0 = 9;
          break;
        }
        case 239:{
          part0 = 33;
          break;
        }
        case 240:{
          part0 = 51;
          break;
        }
        case 241:{
          part0 = 53;
          break;
        }
        case 242:{
          part0 = 246;
          break;
        }
        case 243:{
          part0 = 26;
          break;
        }
        case 244:{
          part0 = 161;
          break;
        }
        case 245:{
          part0 = 135;
          break;
        }
        case 246:{
          part0 = 67;
          break;
        }
        case 247:{
          part0 = 88;
          break;
        }
        case 248:{
          part0 = 155;
          break;
        }
        case 249:{
          part0 = 110;
          break;
        }
        case 250:{
          part0 = 177;
          break;
        }
        case 251:{
          part0 = 134;
          break;
        }
        case 252:{
          part0 = 240;
          break;
        }
        case 253:{
          part0 = 13;
          break;
        }
        case 254:{
          part0 = 118;
          break;
        }
        default:
          part0 = 43;
      }

      int seed = mask ^ key;
      int evenKey = (seed & 0xff) - part0;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - part0;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int n = 0; n < chars.length; ++n){
        if (n % 2 == 0) {
          chars[n] = (char)(chars[n] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
        } else {
          chars[n] = (char)(chars[n] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
        }
      }

      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
