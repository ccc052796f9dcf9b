/*
 * Runs a randomized primality test on a BigInteger and reports the outcome as a PrimeTest,
 * reaching each BigInteger operation and each PrimeTest factory through a Method or field value
 * that ModelAccess looks up from a long identifier and the caller's key. The static initializer
 * unmasks two packed string tables into encodedStrings and fills ONE, TWO and THREE. decodeString
 * turns a table entry into message text on first use and caches it in decodedStrings.
 * probablePrime hands n and a derived key to a looked-up check and rejects bad arguments, then
 * returns early for candidates that match the size check or fail the low-bit check. Otherwise it
 * splits nMinusOne into a count a and an odd part, then runs up to certainty witness rounds that
 * end early with a factor-bearing or plain result.
 */
package com.jetbrains.crypto;

import com.intellij.ide.activation.AppState;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Probabilistic primality testing for {@link BigInteger} candidates.
 */
public abstract class PrimeUtils {

    /**
     * ONE, TWO and THREE hold the results of invoking one looked-up static method with the long
     * arguments 1L, 2L and 3L during class initialization.
     */
    private static final BigInteger ONE;
    private static final BigInteger TWO;
    private static final BigInteger THREE;
    /**
     * Masked entries produced by the static initializer; decodeString reads them by index, so the
     * index it computes must fall in 0..3.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings; a null slot means that entry has not been
     * decoded yet.
     */
    private static final String[] decodedStrings;

    static {
        // Any Throwable raised here, checked or not, is passed to rethrow so it leaves the
        // initializer as itself; the JVM then reports a failed initializer and the class cannot be
        // used afterwards.
        try {
            // Passed with each identifier to ModelAccess.method; the same identifier
            // (-926238040469223927L) is looked up three times below with this one key.
            long key = 94326316462142L;
            String[] strings = new String[4];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            // Length of the first segment of the first table; each later segment length is read
            // from the char that directly precedes that segment.
            char segmentLength = '\t';
            // Starts at -1 because the loop increments offset before slicing, so the first segment
            // begins at index 0.
            int offset = -1;
            // Combined with a per-position mask from the seven-way switch below; the second table
            // switches this to 90.
            int xorKey = 61;
            // Marks that the second table is being read, so reaching its end stops the loop
            // instead of switching again.
            boolean secondTable = false;
            // Split the packed tables into length-prefixed segments and unmask each one
            while (true) {
                // Steps over the length char that sits before each segment after the first, e.g. a
                // 9-char first segment spans indices 0..8, its successor's length is at 9 and its
                // text starts at 10.
                offset++;
                char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
                int pos = 0;
                do {
                    int mask;
                    // Masks repeat with period 7 by position inside the segment, so the same char
                    // value unmasks differently at different positions.
                    switch (pos % 7) {
                        case 0:
                            mask = 15;
                            break;
                        case 1:
                            mask = 14;
                            break;
                        case 2:
                            mask = 125;
                            break;
                        case 3:
                            mask = 91;
                            break;
                        case 4:
                            mask = 127;
                            break;
                        case 5:
                            mask = 30;
                            break;
                        default:
                            mask = 106;
                            break;
                    }
                    // Each char is XORed with xorKey ^ mask; for example at position 9 (9 % 7 = 2)
                    // in the first table the mask is 125, and 61 ^ 125 = 64 is the value XORed in.
                    chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
                    pos++;
                } while (pos < chars.length);
                // Unmasked segments go into strings in reading order across both tables; strings
                // has four slots, so a fifth segment would throw ArrayIndexOutOfBoundsException.
                strings[count++] = new String(chars).intern();
                // offset now points at the length char of the next segment; if it is inside the
                // packed text the loop continues with that length.
                if ((offset += segmentLength) < packedLength) {
                    segmentLength = packed.charAt(offset);
                    continue;
                }
                // Both tables are read once each, in order, before the loop ends.
                if (secondTable) {
                    break;
                }
                // Resets the cursor state for the second table, which starts with a 24-char
                // segment and uses xorKey 90.
                packed = "";
                packedLength = "".length();
                segmentLength = '\u0018';
                offset = -1;
                xorKey = 90;
                secondTable = true;
            }
            encodedStrings = strings;
            // Created empty with the same size as encodedStrings so decodeString can index both
            // arrays alike.
            decodedStrings = new String[4];
            // ModelAccess.args packs the value into the Object[] that Method.invoke expects.
            Object[] oneArgs = ModelAccess.args(1L);
            Method oneMethod = ModelAccess.method(-926238040469223927L, key);
            BigInteger one;
            try {
                // Invoked with a null target, so the looked-up method is static; the result is
                // cast to BigInteger and a different return type would throw ClassCastException.
                one = (BigInteger) oneMethod.invoke(null, oneArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ONE = one;
            Object[] twoArgs = ModelAccess.args(2L);
            Method twoMethod = ModelAccess.method(-926238040469223927L, key);
            BigInteger two;
            try {
                two = (BigInteger) twoMethod.invoke(null, twoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            TWO = two;
            Object[] threeArgs = ModelAccess.args(3L);
            Method threeMethod = ModelAccess.method(-926238040469223927L, key);
            BigInteger three;
            try {
                three = (BigInteger) threeMethod.invoke(null, threeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            THREE = three;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Runs a probabilistic primality test on {@code n} with {@code certainty} random rounds.
     *
     * @return A {@link PrimeTest} object describing the outcome.
     * @throws IllegalArgumentException Thrown if {@code n} is out of range, {@code rnd} is null or
     *                                  {@code certainty} is below one.
     */
    public static PrimeTest probablePrime(BigInteger n, SecureRandom rnd, int certainty, long key) throws Throwable {
        // Both derived keys are the caller's key XORed with fixed constants; checkKey goes to the
        // looked-up check below and randomKey to every witness draw.
        long checkKey = key ^ 0x7b5cd8319d46L;
        long randomKey = key ^ 0x7c683a67626fL;
        // flags is tested for null in several branches below, and which path the method takes
        // depends on it together with the sign of key.
        AppState[] flags = PrimeTest.appStates();
        // The check receives n, checkKey and a decoded message; decodeString uses only the low 32
        // bits of key, via the int cast.
        Object[] checkArgs = ModelAccess.args(n, checkKey,
                decodeString(-423749310 + -(char) -20247, -423749310 + -(char) -8894, (int) key));
        Method checkMethod = ModelAccess.method(-8699791788225058050L, key);
        try {
            // Any exception the check throws propagates unchanged, so an invalid n stops the test
            // before rnd or certainty are looked at.
            checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // A null generator is rejected here, before certainty is checked.
        if (rnd == null) {
            throw new IllegalArgumentException(
                    decodeString(-423749310 + -(char) -20246, -423749310 + -(char) -21554, (int) key));
        }

        // Reject a round count below one, then handle two-bit and even candidates directly
        int value = certainty;
        // With a positive key and non-null flags, certainty is first required to be at least 1;
        // value is then replaced by a result computed on n and compared against 2 instead.
        int expected = 1;
        if (key > 0L && flags != null) {
            if (value < expected) {
                // passThrough returns its argument as is, so this throws the
                // IllegalArgumentException built here.
                throw passThrough(new IllegalArgumentException(
                        decodeString(-423749310 + -(char) -20249, 423880380 - (char) -942, (int) key)));
            }
            Object[] bitLengthArgs = ModelAccess.noArgs();
            Method bitLengthMethod = ModelAccess.method(-9145895119003396137L, key);
            try {
                value = (Integer) bitLengthMethod.invoke(n, bitLengthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            expected = 2;
        }
        // With the replacement above, a result of 2 on n returns the no-argument factory result at
        // once, without drawing any witness; on the other path a certainty of exactly 1 reaches
        // this early return.
        if (value == expected) {
            Object[] primeArgs = ModelAccess.noArgs();
            Method primeMethod = ModelAccess.method(-8699728462400391047L, key);
            try {
                return (PrimeTest) primeMethod.invoke(null, primeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        // Reached when key is not positive or flags is non-null; with a positive key the looked-up
        // boolean method is called on n with the argument 0, otherwise with flags as its argument
        // array.
        if (key <= 0L || flags != null) {
            Object[] testBitArgs = flags;
            if (key > 0L) {
                testBitArgs = ModelAccess.args(0);
            }
            Method testBitMethod = ModelAccess.method(-9143256839684885001L, key);
            boolean odd;
            try {
                odd = (Boolean) testBitMethod.invoke(n, testBitArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A false result ends the test here, returning the one-argument factory applied to the
            // static value read through field identifier -8699648926100548515L.
            if (!odd) {
                Object[] factorArgs = ModelAccess.args(ModelAccess.field(-8699648926100548515L, key).get(null));
                Method factorMethod = ModelAccess.method(-8699563217282191867L, key);
                try {
                    return (PrimeTest) factorMethod.invoke(null, factorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        }

        // nMinusOne and nMinusTwo come from one looked-up method called on n, with the values of
        // two different static fields as argument.
        Object[] minusOneArgs = ModelAccess.args(ModelAccess.field(-8702301309906814752L, key).get(null));
        Method minusOneMethod = ModelAccess.method(-8720610759971636482L, key);
        BigInteger nMinusOne;
        try {
            nMinusOne = (BigInteger) minusOneMethod.invoke(n, minusOneArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] minusTwoArgs = ModelAccess.args(ModelAccess.field(-8699648926100548515L, key).get(null));
        Method minusTwoMethod = ModelAccess.method(-8720610759971636482L, key);
        BigInteger nMinusTwo;
        try {
            nMinusTwo = (BigInteger) minusTwoMethod.invoke(n, minusTwoArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] lowestBitArgs = ModelAccess.noArgs();
        Method lowestBitMethod = ModelAccess.method(-8702238251252001469L, key);
        int a;
        try {
            // a is an int computed from nMinusOne; it later bounds how many times z is squared in
            // each round.
            a = (Integer) lowestBitMethod.invoke(nMinusOne, lowestBitArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] shiftArgs = ModelAccess.args(a);
        Method shiftMethod = ModelAccess.method(-9145919768537848753L, key);
        BigInteger oddPart;
        try {
            // oddPart is nMinusOne passed through a looked-up method with a as argument, and
            // serves as the exponent of every round's power step.
            oddPart = (BigInteger) shiftMethod.invoke(nMinusOne, shiftArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }

        // Counts rounds that pass; it is compared against certainty before each witness draw and
        // is incremented only when a round passes.
        int round = 0;
        rounds:
        while (true) {
            // Holds a BigInteger witness while a round runs, and the PrimeTest result once the
            // rounds are done.
            Object witness = null;
            boolean finished;
            // A new witness is drawn only while fewer than certainty rounds have passed; otherwise
            // finished is set so the inner loop produces the final result.
            if (round < certainty) {
                // The random draw gets the static value read through -8699648926100548515L,
                // nMinusTwo, randomKey and rnd, in that order.
                Object[] randomArgs = ModelAccess.args(ModelAccess.field(-8699648926100548515L, key).get(null),
                        nMinusTwo, randomKey, rnd);
                Method randomMethod = ModelAccess.method(-8720587203042707488L, key);
                try {
                    witness = randomMethod.invoke(null, randomArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                finished = false;
            } else {
                finished = true;
            }
            while (true) {
                // The finished path returns the no-argument factory result; with a non-negative
                // key this is the method's normal exit after all rounds pass.
                if (finished) {
                    Object[] primeArgs = ModelAccess.noArgs();
                    Method primeMethod = ModelAccess.method(-8699728462400391047L, key);
                    try {
                        witness = (PrimeTest) primeMethod.invoke(null, primeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key >= 0L) {
                        return (PrimeTest) witness;
                    }
                    finished = false;
                    continue;
                }
                // Only the unfinished path reaches this cast, which relies on witness holding the
                // BigInteger drawn above.
                BigInteger base = (BigInteger) witness;
                Object[] gcdArgs = ModelAccess.args(n);
                Method gcdMethod = ModelAccess.method(-8702199532813143483L, key);
                BigInteger divisor;
                try {
                    // divisor comes from a looked-up method called on the witness with n as
                    // argument; with a non-positive key it becomes z directly and no power step
                    // runs.
                    divisor = (BigInteger) gcdMethod.invoke(base, gcdArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger z = divisor;
                if (key > 0L) {
                    // With a positive key, exponent defaults to the static value read through
                    // -8702301309906814752L and power to divisor; these defaults are used only
                    // when flags is null.
                    BigInteger exponent = (BigInteger) ModelAccess.field(-8702301309906814752L, key).get(null);
                    BigInteger power = divisor;
                    if (flags != null) {
                        Object[] compareArgs = ModelAccess.args(exponent);
                        Method compareMethod = ModelAccess.method(-9143321396485048140L, key);
                        int comparison;
                        try {
                            comparison = (Integer) compareMethod.invoke(divisor, compareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A common divisor with n proves it composite
                        if (comparison > 0) {
                            Object[] factorArgs = ModelAccess.args(divisor);
                            Method factorMethod = ModelAccess.method(-8699563217282191867L, key);
                            try {
                                return (PrimeTest) factorMethod.invoke(null, factorArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // When flags is non-null the round raises the witness to oddPart, not
                        // divisor to the default exponent.
                        power = base;
                        exponent = oddPart;
                    }
                    // z is power raised to exponent with n as the modulus argument, computed by
                    // the looked-up method called on power.
                    Object[] modPowArgs = ModelAccess.args(exponent, n);
                    Method modPowMethod = ModelAccess.method(-9145713898135925336L, key);
                    try {
                        z = (BigInteger) modPowMethod.invoke(power, modPowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                // Rounds are judged only when key is positive and flags is non-null; otherwise
                // control goes straight to the round-advance step below.
                if (key > 0L && flags != null) {
                    roundPassed:
                    {
                        Object[] isOneArgs = ModelAccess.args(ModelAccess.field(-8702301309906814752L, key).get(null));
                        Method isOneMethod = ModelAccess.method(-9143004164552674863L, key);
                        boolean isOne;
                        try {
                            isOne = (Boolean) isOneMethod.invoke(z, isOneArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A z equal to the static value read through -8702301309906814752L passes
                        // the round at once.
                        if (isOne) {
                            break roundPassed;
                        }
                        Object[] isMinusOneArgs = ModelAccess.args(nMinusOne);
                        Method isMinusOneMethod = ModelAccess.method(-9143004164552674863L, key);
                        boolean isMinusOne;
                        try {
                            isMinusOne = (Boolean) isMinusOneMethod.invoke(z, isMinusOneArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A z equal to nMinusOne also passes the round at once, before any
                        // squaring.
                        if (isMinusOne) {
                            break roundPassed;
                        }

                        // Square repeatedly until n - 1 or 1 shows up
                        boolean primePower = false;
                        // x tracks the value just before the latest squaring, so if z turns into
                        // the other static value x is the value whose square produced it.
                        BigInteger x = z;
                        int j = 1;
                        // j starts at 1, so at most a - 1 squarings are done; with a = 3 the loop
                        // squares z twice, and with a = 1 it does not run.
                        while (j < a) {
                            // Squaring reuses the power method with the static value read through
                            // -8699648926100548515L as exponent and n as modulus.
                            Object[] squareArgs = ModelAccess.args(ModelAccess.field(-8699648926100548515L, key).get(null), n);
                            Method squareMethod = ModelAccess.method(-9145713898135925336L, key);
                            try {
                                z = (BigInteger) squareMethod.invoke(z, squareArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] stepMinusOneArgs = ModelAccess.args(nMinusOne);
                            Method stepMinusOneMethod = ModelAccess.method(-9143004164552674863L, key);
                            boolean stepIsMinusOne;
                            try {
                                stepIsMinusOne = (Boolean) stepMinusOneMethod.invoke(z, stepMinusOneArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (stepIsMinusOne) {
                                primePower = true;
                                break;
                            }
                            Object[] stepOneArgs = ModelAccess.args(ModelAccess.field(-8702301309906814752L, key).get(null));
                            Method stepOneMethod = ModelAccess.method(-9143004164552674863L, key);
                            boolean stepIsOne;
                            try {
                                stepIsOne = (Boolean) stepOneMethod.invoke(z, stepOneArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (stepIsOne) {
                                break;
                            }
                            // x only advances after both checks fail, keeping it one step behind
                            // z.
                            x = z;
                            j++;
                        }
                        if (primePower) {
                            break roundPassed;
                        }

                        // If z still differs from the static value after the loop, the squaring
                        // ran out without a match.
                        Object[] lastOneArgs = ModelAccess.args(ModelAccess.field(-8702301309906814752L, key).get(null));
                        Method lastOneMethod = ModelAccess.method(-9143004164552674863L, key);
                        boolean endsInOne;
                        try {
                            endsInOne = (Boolean) lastOneMethod.invoke(z, lastOneArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!endsInOne) {
                            // In that case x becomes z, then its square if the square also fails
                            // to match, so the gcd below uses the last value reached.
                            x = z;
                            Object[] squareArgs = ModelAccess.args(ModelAccess.field(-8699648926100548515L, key).get(null), n);
                            Method squareMethod = ModelAccess.method(-9145713898135925336L, key);
                            BigInteger squared;
                            try {
                                squared = (BigInteger) squareMethod.invoke(z, squareArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] squaredOneArgs = ModelAccess.args(ModelAccess.field(-8702301309906814752L, key).get(null));
                            Method squaredOneMethod = ModelAccess.method(-9143004164552674863L, key);
                            boolean squaredIsOne;
                            try {
                                squaredIsOne = (Boolean) squaredOneMethod.invoke(squared, squaredOneArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!squaredIsOne) {
                                x = squared;
                            }
                        }

                        // n is composite; look for a factor through gcd(x - 1, n)
                        Object[] xMinusOneArgs = ModelAccess.args(ModelAccess.field(-8702301309906814752L, key).get(null));
                        Method xMinusOneMethod = ModelAccess.method(-8720610759971636482L, key);
                        Object xMinusOne;
                        try {
                            xMinusOne = xMinusOneMethod.invoke(x, xMinusOneArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] factorGcdArgs = ModelAccess.args(n);
                        Method factorGcdMethod = ModelAccess.method(-8702199532813143483L, key);
                        BigInteger factor;
                        try {
                            factor = (BigInteger) factorGcdMethod.invoke(xMinusOne, factorGcdArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] factorCompareArgs = ModelAccess.args(ModelAccess.field(-8702301309906814752L, key).get(null));
                        Method factorCompareMethod = ModelAccess.method(-9143321396485048140L, key);
                        int factorComparison;
                        try {
                            factorComparison = (Integer) factorCompareMethod.invoke(factor, factorCompareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A comparison of zero or less returns the no-argument composite factory
                        // result, so the caller gets no factor.
                        if (factorComparison <= 0) {
                            Object[] compositeArgs = ModelAccess.noArgs();
                            Method compositeMethod = ModelAccess.method(-8702131823791063785L, key);
                            try {
                                return (PrimeTest) compositeMethod.invoke(null, compositeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Otherwise the gcd itself is handed to the one-argument factory and
                        // returned.
                        Object[] factorArgs = ModelAccess.args(factor);
                        Method factorMethod = ModelAccess.method(-8699563217282191867L, key);
                        try {
                            return (PrimeTest) factorMethod.invoke(null, factorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Only rounds that passed reach this increment.
                    round++;
                }
                // With non-null flags the outer loop draws the next witness, or stops once round
                // reaches certainty; with null flags finished is set so the inner loop returns the
                // factory result.
                if (flags != null) {
                    continue rounds;
                }
                finished = true;
            }
        }
    }

    /**
     * Checks n through two looked-up int methods and returns quietly when it is acceptable. With a
     * non-negative key and non-null flags, a null n fails before any call, the first result must
     * be at least 1 and the second must be at least 2. On any other path only the first result is
     * checked, against 1. Failure throws IllegalArgumentException with errorMessage followed by a
     * decoded suffix.
     */
    private static void checkRange(BigInteger n, long key, String errorMessage) throws Throwable {
        AppState[] flags = PrimeTest.appStates();
        // Ensure that n is not null and at least 2
        invalid:
        {
            // On the non-negative-key path the argument array is replaced by an empty one before
            // the call; otherwise flags itself is passed as the argument array.
            Object[] signArgs = flags;
            if (key >= 0L) {
                if (signArgs != null && n == null) {
                    break invalid;
                }
                signArgs = ModelAccess.noArgs();
            }
            Method signMethod = ModelAccess.method(1964181207679954680L, key);
            int value;
            try {
                value = (Integer) signMethod.invoke(n, signArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // minimum is raised to 2 only when the second check runs, so each path compares
            // against its own bound.
            int minimum = 1;
            if (key >= 0L && flags != null) {
                if (value < minimum) {
                    break invalid;
                }
                Object[] bitLengthArgs = ModelAccess.noArgs();
                Method bitLengthMethod = ModelAccess.method(2041603446332934801L, key);
                try {
                    value = (Integer) bitLengthMethod.invoke(n, bitLengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                minimum = 2;
            }
            if (value >= minimum) {
                return;
            }
        }
        // String concatenation turns a null errorMessage into the text null rather than throwing.
        throw passThrough(new IllegalArgumentException("" + errorMessage
                + decodeString(1049477490 - (char) -13226, -1049346420 + -(char) -15520, (int) key)));
    }

    /**
     * Returns its argument unchanged; callers write throw passThrough(...), so the exception they
     * build is the one thrown.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    /**
     * Returns the decoded text for a table slot, decoding it only on the first request and serving
     * later requests from the cache. The slot index is the low 16 bits of id ^ key ^ 0xffffea22
     * and must land in 0..3 or the array access throws. Once a slot is cached its text is returned
     * whatever seed and key later callers pass, so only the first caller's values decide it.
     */
    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffea22) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shiftSeed;
            // The low byte of the first stored char selects a shift from 0 to 255; the default arm
            // covers the only byte value left, 255.
            switch (chars[0] & 0xff) {
                case 0: shiftSeed = 89;  break;
                case 1: shiftSeed = 206; break;
                case 2: shiftSeed = 219; break;
                case 3: shiftSeed = 207; break;
                case 4: shiftSeed = 41;  break;
                case 5: shiftSeed = 190; break;
                case 6: shiftSeed = 109; break;
                case 7: shiftSeed = 176; break;
                case 8: shiftSeed = 131; break;
                case 9: shiftSeed = 20;  break;
                case 10: shiftSeed = 112; break;
                case 11: shiftSeed = 153; break;
                case 12: shiftSeed = 141; break;
                case 13: shiftSeed = 113; break;
                case 14: shiftSeed = 150; break;
                case 15: shiftSeed = 254; break;
                case 16: shiftSeed = 53;  break;
                case 17: shiftSeed = 50;  break;
                case 18: shiftSeed = 155; break;
                case 19: shiftSeed = 104; break;
                case 20: shiftSeed = 116; break;
                case 21: shiftSeed = 39;  break;
                case 22: shiftSeed = 249; break;
                case 23: shiftSeed = 32;  break;
                case 24: shiftSeed = 172; break;
                case 25: shiftSeed = 128; break;
                case 26: shiftSeed = 52;  break;
                case 27: shiftSeed = 49;  break;
                case 28: shiftSeed = 236; break;
                case 29: shiftSeed = 54;  break;
                case 30: shiftSeed = 179; break;
                case 31: shiftSeed = 110; break;
                case 32: shiftSeed = 86;  break;
                case 33: shiftSeed = 120; break;
                case 34: shiftSeed = 27;  break;
                case 35: shiftSeed = 243; break;
                case 36: shiftSeed = 45;  break;
                case 37: shiftSeed = 8;   break;
                case 38: shiftSeed = 226; break;
                case 39: shiftSeed = 101; break;
                case 40: shiftSeed = 252; break;
                case 41: shiftSeed = 213; break;
                case 42: shiftSeed = 193; break;
                case 43: shiftSeed = 225; break;
                case 44: shiftSeed = 16;  break;
                case 45: shiftSeed = 40;  break;
                case 46: shiftSeed = 125; break;
                case 47: shiftSeed = 174; break;
                case 48: shiftSeed = 144; break;
                case 49: shiftSeed = 58;  break;
                case 50: shiftSeed = 124; break;
                case 51: shiftSeed = 6;   break;
                case 52: shiftSeed = 82;  break;
                case 53: shiftSeed = 119; break;
                case 54: shiftSeed = 28;  break;
                case 55: shiftSeed = 80;  break;
                case 56: shiftSeed = 181; break;
                case 57: shiftSeed = 99;  break;
                case 58: shiftSeed = 140; break;
                case 59: shiftSeed = 230; break;
                case 60: shiftSeed = 158; break;
                case 61: shiftSeed = 36;  break;
                case 62: shiftSeed = 33;  break;
                case 63: shiftSeed = 202; break;
                case 64: shiftSeed = 215; break;
                case 65: shiftSeed = 136; break;
                case 66: shiftSeed = 168; break;
                case 67: shiftSeed = 147; break;
                case 68: shiftSeed = 87;  break;
                case 69: shiftSeed = 91;  break;
                case 70: shiftSeed = 220; break;
                case 71: shiftSeed = 218; break;
                case 72: shiftSeed = 154; break;
                case 73: shiftSeed = 17;  break;
                case 74: shiftSeed = 156; break;
                case 75: shiftSeed = 35;  break;
                case 76: shiftSeed = 199; break;
                case 77: shiftSeed = 237; break;
                case 78: shiftSeed = 253; break;
                case 79: shiftSeed = 212; break;
                case 80: shiftSeed = 15;  break;
                case 81: shiftSeed = 159; break;
                case 82: shiftSeed = 171; break;
                case 83: shiftSeed = 164; break;
                case 84: shiftSeed = 55;  break;
                case 85: shiftSeed = 231; break;
                case 86: shiftSeed = 157; break;
                case 87: shiftSeed = 251; break;
                case 88: shiftSeed = 191; break;
                case 89: shiftSeed = 245; break;
                case 90: shiftSeed = 31;  break;
                case 91: shiftSeed = 137; break;
                case 92: shiftSeed = 187; break;
                case 93: shiftSeed = 165; break;
                case 94: shiftSeed = 92;  break;
                case 95: shiftSeed = 163; break;
                case 96: shiftSeed = 167; break;
                case 97: shiftSeed = 43;  break;
                case 98: shiftSeed = 19;  break;
                case 99: shiftSeed = 13;  break;
                case 100: shiftSeed = 72;  break;
                case 101: shiftSeed = 67;  break;
                case 102: shiftSeed = 93;  break;
                case 103: shiftSeed = 146; break;
                case 104: shiftSeed = 1;   break;
                case 105: shiftSeed = 189; break;
                case 106: shiftSeed = 184; break;
                case 107: shiftSeed = 83;  break;
                case 108: shiftSeed = 117; break;
                case 109: shiftSeed = 210; break;
                case 110: shiftSeed = 5;   break;
                case 111: shiftSeed = 211; break;
                case 112: shiftSeed = 195; break;
                case 113: shiftSeed = 18;  break;
                case 114: shiftSeed = 103; break;
                case 115: shiftSeed = 208; break;
                case 116: shiftSeed = 9;   break;
                case 117: shiftSeed = 214; break;
                case 118: shiftSeed = 241; break;
                case 119: shiftSeed = 29;  break;
                case 120: shiftSeed = 239; break;
                case 121: shiftSeed = 240; break;
                case 122: shiftSeed = 255; break;
                case 123: shiftSeed = 142; break;
                case 124: shiftSeed = 46;  break;
                case 125: shiftSeed = 194; break;
                case 126: shiftSeed = 222; break;
                case 127: shiftSeed = 162; break;
                case 128: shiftSeed = 22;  break;
                case 129: shiftSeed = 47;  break;
                case 130: shiftSeed = 107; break;
                case 131: shiftSeed = 180; break;
                case 132: shiftSeed = 138; break;
                case 133: shiftSeed = 69;  break;
                case 134: shiftSeed = 98;  break;
                case 135: shiftSeed = 11;  break;
                case 136: shiftSeed = 12;  break;
                case 137: shiftSeed = 134; break;
                case 138: shiftSeed = 10;  break;
                case 139: shiftSeed = 129; break;
                case 140: shiftSeed = 244; break;
                case 141: shiftSeed = 209; break;
                case 142: shiftSeed = 74;  break;
                case 143: shiftSeed = 145; break;
                case 144: shiftSeed = 161; break;
                case 145: shiftSeed = 4;   break;
                case 146: shiftSeed = 81;  break;
                case 147: shiftSeed = 56;  break;
                case 148: shiftSeed = 0;   break;
                case 149: shiftSeed = 68;  break;
                case 150: shiftSeed = 175; break;
                case 151: shiftSeed = 232; break;
                case 152: shiftSeed = 34;  break;
                case 153: shiftSeed = 228; break;
                case 154: shiftSeed = 160; break;
                case 155: shiftSeed = 185; break;
                case 156: shiftSeed = 152; break;
                case 157: shiftSeed = 63;  break;
                case 158: shiftSeed = 79;  break;
                case 159: shiftSeed = 7;   break;
                case 160: shiftSeed = 200; break;
                case 161: shiftSeed = 108; break;
                case 162: shiftSeed = 246; break;
                case 163: shiftSeed = 25;  break;
                case 164: shiftSeed = 149; break;
                case 165: shiftSeed = 198; break;
                case 166: shiftSeed = 76;  break;
                case 167: shiftSeed = 30;  break;
                case 168: shiftSeed = 130; break;
                case 169: shiftSeed = 235; break;
                case 170: shiftSeed = 224; break;
                case 171: shiftSeed = 90;  break;
                case 172: shiftSeed = 95;  break;
                case 173: shiftSeed = 173; break;
                case 174: shiftSeed = 59;  break;
                case 175: shiftSeed = 61;  break;
                case 176: shiftSeed = 151; break;
                case 177: shiftSeed = 100; break;
                case 178: shiftSeed = 51;  break;
                case 179: shiftSeed = 2;   break;
                case 180: shiftSeed = 169; break;
                case 181: shiftSeed = 85;  break;
                case 182: shiftSeed = 197; break;
                case 183: shiftSeed = 21;  break;
                case 184: shiftSeed = 115; break;
                case 185: shiftSeed = 229; break;
                case 186: shiftSeed = 188; break;
                case 187: shiftSeed = 182; break;
                case 188: shiftSeed = 205; break;
                case 189: shiftSeed = 114; break;
                case 190: shiftSeed = 23;  break;
                case 191: shiftSeed = 38;  break;
                case 192: shiftSeed = 3;   break;
                case 193: shiftSeed = 143; break;
                case 194: shiftSeed = 186; break;
                case 195: shiftSeed = 201; break;
                case 196: shiftSeed = 127; break;
                case 197: shiftSeed = 111; break;
                case 198: shiftSeed = 203; break;
                case 199: shiftSeed = 204; break;
                case 200: shiftSeed = 75;  break;
                case 201: shiftSeed = 60;  break;
                case 202: shiftSeed = 132; break;
                case 203: shiftSeed = 248; break;
                case 204: shiftSeed = 118; break;
                case 205: shiftSeed = 44;  break;
                case 206: shiftSeed = 106; break;
                case 207: shiftSeed = 133; break;
                case 208: shiftSeed = 217; break;
                case 209: shiftSeed = 57;  break;
                case 210: shiftSeed = 223; break;
                case 211: shiftSeed = 121; break;
                case 212: shiftSeed = 247; break;
                case 213: shiftSeed = 196; break;
                case 214: shiftSeed = 71;  break;
                case 215: shiftSeed = 96;  break;
                case 216: shiftSeed = 105; break;
                case 217: shiftSeed = 177; break;
                case 218: shiftSeed = 135; break;
                case 219: shiftSeed = 221; break;
                case 220: shiftSeed = 216; break;
                case 221: shiftSeed = 122; break;
                case 222: shiftSeed = 26;  break;
                case 223: shiftSeed = 123; break;
                case 224: shiftSeed = 250; break;
                case 225: shiftSeed = 183; break;
                case 226: shiftSeed = 94;  break;
                case 227: shiftSeed = 14;  break;
                case 228: shiftSeed = 242; break;
                case 229: shiftSeed = 102; break;
                case 230: shiftSeed = 139; break;
                case 231: shiftSeed = 166; break;
                case 232: shiftSeed = 126; break;
                case 233: shiftSeed = 48;  break;
                case 234: shiftSeed = 78;  break;
                case 235: shiftSeed = 37;  break;
                case 236: shiftSeed = 70;  break;
                case 237: shiftSeed = 66;  break;
                case 238: shiftSeed = 42;  break;
                case 239: shiftSeed = 73;  break;
                case 240: shiftSeed = 227; break;
                case 241: shiftSeed = 77;  break;
                case 242: shiftSeed = 178; break;
                case 243: shiftSeed = 97;  break;
                case 244: shiftSeed = 24;  break;
                case 245: shiftSeed = 238; break;
                case 246: shiftSeed = 62;  break;
                case 247: shiftSeed = 65;  break;
                case 248: shiftSeed = 84;  break;
                case 249: shiftSeed = 234; break;
                case 250: shiftSeed = 88;  break;
                case 251: shiftSeed = 170; break;
                case 252: shiftSeed = 233; break;
                case 253: shiftSeed = 192; break;
                case 254: shiftSeed = 64;  break;
                default: shiftSeed = 148; break;
            }
            int shift = shiftSeed;
            // Both running keys come from seed ^ key: j from its low byte and k from its second
            // byte, each minus shift and wrapped into 0..255.
            int mixed = seed ^ key;
            int j = (mixed & 0xff) - shift;
            // For example mixed = 0x1234 with shift 89 gives j = 52 - 89 = -37, wrapped to 219,
            // and k = 18 - 89 = -71, wrapped to 185.
            if (j < 0) {
                j += 256;
            }
            int k = (mixed & 0xffff);
            k = k >>> 8;
            k -= shift;
            if (k < 0) {
                k += 256;
            }
            // Even positions use j and odd positions use k, so the two halves of the text run as
            // separate streams.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= j;
                    // After each XOR the key is rotated right by 3 within 8 bits and mixed with
                    // the decoded char, so every char depends on all earlier chars of the same
                    // parity; for example j = 1 rotates to 32 before that mix.
                    j = ((j >>> 3 | j << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] ^= k;
                    k = ((k >>> 3 | k << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decoded text is interned and stored, so later calls for this slot skip the work
            // and return the same String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Throws its argument through an unchecked cast to T, which lets a checked Throwable leave a
     * method that does not declare it. It never returns normally, and its RuntimeException return
     * type lets callers write throw rethrow(t) so the compiler treats that line as an exit.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
