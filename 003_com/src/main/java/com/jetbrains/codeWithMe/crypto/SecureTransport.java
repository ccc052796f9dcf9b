/*
 * Sets up a family of transport objects and the static helpers they share. The class initializer
 * decodes a seven-entry string table from chunked character data. It then creates one
 * ServerTransport, JdkTransport, AgentTransport, UnsafeTransport and DefaultTransport and stores
 * each into a static field located through ModelAccess.field. Subclasses supply openSession.
 * createVariant turns a name into a ConnectorE built on one of five hash types, verifyMac hashes a
 * message with a ConnectorE's digest and checks it against a processed signature, and hexToBytes
 * with hexDigitValue turns hex text into bytes. Every reflective lookup takes a long id plus a
 * caller-supplied seed, and decodeString reads arrays that only the initializer fills, so nothing
 * here works before class initialization completes.
 */
package com.jetbrains.codeWithMe.crypto;

import com.intellij.internal.util.errors.DecodeException;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.internal.crypto.vendor.lib.primitives.MessageHash;
import com.jetbrains.internal.crypto.vendor.lib.primitives.digests.FifthHash;
import com.jetbrains.internal.crypto.vendor.lib.primitives.digests.FirstHash;
import com.jetbrains.internal.crypto.vendor.lib.primitives.digests.FourthHash;
import com.jetbrains.internal.crypto.vendor.lib.primitives.digests.SecondHash;
import com.jetbrains.internal.crypto.vendor.lib.primitives.digests.ThirdHash;
import com.jetbrains.internal.crypto.vendor.lib.primitives.encodings.BlockEncoding;
import com.jetbrains.internal.crypto.vendor.lib.primitives.engines.BlockEngine;
import com.jetbrains.internal.crypto.vendor.lib.primitives.params.KeyParams;
import com.jetbrains.internal.crypto.vendor.lib.structures.AlgorithmId;
import com.jetbrains.internal.crypto.vendor.lib.structures.EncodableValue;
import com.jetbrains.internal.crypto.vendor.lib.structures.records.AlgorithmSpec;
import com.jetbrains.internal.crypto.vendor.lib.structures.records.DigestRecord;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base type for the transports. Its constructor is package-private, so every subclass lives in
 * this package, and each subclass must implement openSession.
 */
public abstract class SecureTransport {
    /**
     * Volatile, so a value written by one thread is visible to later reads on any other thread
     * without locking.
     */
    private static volatile String cachedString;
    /**
     * Encoded entries, stored by the class initializer in the order their chunks appear.
     * decodeString reads an entry by slot and never writes here.
     */
    private static final String[] decodedStrings;
    /**
     * Decoded results, one per slot of decodedStrings, each null until decodeString first decodes
     * that slot. The two arrays must keep the same length because they share slot numbers.
     */
    private static final String[] stringCache;
    /**
     * These four and defaultFactory are public and non-final, so any code in the program can read
     * or replace them. The class initializer creates one instance of each transport subclass and
     * writes it through a reflective field handle.
     */
    public static SecureTransport serverFactory;
    public static SecureTransport jdkFactory;
    public static SecureTransport agentFactory;
    public static SecureTransport unsafeFactory;
    public static SecureTransport defaultFactory;

    // Decodes the string table, then installs the transport instances through reflective field handles.
    static {
        try {
            // Seed passed with each field id to ModelAccess.field at the end of the initializer.
            long seed = 115177946720573L;
            // Seven slots, matching the size later given to stringCache and the slot range
            // decodeString can address.
            String[] strings = new String[7];
            int count = 0;
            // Encoded characters of the current segment. After the first chunk, each chunk is
            // preceded by one character whose value is that chunk's length.
            String data = "";
            int dataLength = ""
                    .length();
            // Length of the first chunk of the segment. Every later length is read from the data
            // itself.
            char chunkLength = '!';
            // Starts at -1 because pos is incremented before each substring. For the first chunk
            // that yields 0; for later chunks the same increment steps over the length character.
            int pos = -1;
            // Each pass decodes one chunk. continue decodeLoop restarts with the first segment's
            // key, and break decodeLoop ends the initializer.
            decodeLoop: while (true) {
                // XOR key for the chunks of the first segment. The second segment uses the
                // different key assigned further down.
                int key = 108;
                pos++;
                // Example: a length character of 5 at position p makes this take characters p+1
                // through p+5, and the next length character is then read at p+6.
                String chunk = data.substring(pos, pos + chunkLength);
                // -1 marks the first segment. The switch below uses the stage to decide whether a
                // finished segment moves on to the second segment or ends decoding.
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int remaining = charCount;
                    char[] buffer = chars;
                    int keyCopy = key;
                    int pending;
                    // pending selects the next action. Zero means XOR the character at index, and
                    // non-zero means check whether every character of the chunk has been
                    // processed.
                    if (charCount <= 1) {
                        pending = 0;
                    } else {
                        pending = 1;
                    }
                    while (true) {
                        if (pending != 0) {
                            int limit = remaining;
                            char[] bufferAlias = buffer;
                            int keyAlias = keyCopy;
                            remaining = limit;
                            // Once index reaches the chunk length, every character has been XORed,
                            // so the buffer becomes a string.
                            if (limit <= index) {
                                // Interning makes the entry share the pooled instance of any equal
                                // string.
                                String decoded = new String(buffer).intern();
                                int limitCopy = remaining;
                                switch (currentStage) {
                                    // Second segment: store the entry, then either read the next
                                    // length or, at the end of the data, publish the arrays and
                                    // create the transports.
                                    case 0:
                                        {
                                            strings[count++] = decoded;
                                            // pos first steps past the payload just decoded. When
                                            // data remains, the character found there is the next
                                            // chunk's length.
                                            if ((pos += chunkLength) < dataLength) {
                                                chunkLength = data.charAt(pos);
                                                break;
                                            }
                                            // The arrays are published only after every entry has
                                            // been stored, since decodeString indexes both of
                                            // them.
                                            decodedStrings = strings;
                                            stringCache = new String[7];
                                            // Each subclass is created once and written through a
                                            // handle. Calling set with a null target means the
                                            // handle refers to a static field. Any failure in
                                            // these steps ends in the catch below and aborts class
                                            // initialization.
                                            ServerTransport serverTransport = new ServerTransport();
                                            ModelAccess.field(-6144240541689306134L, seed).set(null, serverTransport);
                                            JdkTransport jdkTransport = new JdkTransport();
                                            ModelAccess.field(-6061803364635019551L, seed).set(null, jdkTransport);
                                            AgentTransport agentTransport = new AgentTransport();
                                            ModelAccess.field(-6304508044035515391L, seed).set(null, agentTransport);
                                            UnsafeTransport unsafeTransport = new UnsafeTransport();
                                            ModelAccess.field(-6062903041255639685L, seed).set(null, unsafeTransport);
                                            DefaultTransport defaultTransport = new DefaultTransport();
                                            ModelAccess.field(-5960039025220612777L, seed).set(null, defaultTransport);
                                            // The only exit from the outer loop, so the
                                            // initializer finishes only after the transports are
                                            // stored.
                                            break decodeLoop;
                                        }
                                    // First segment: store the entry, then either continue with
                                    // the next chunk under the same key or switch to the second
                                    // segment.
                                    default:
                                        strings[count++] = decoded;
                                        if ((pos += chunkLength) < dataLength) {
                                            chunkLength = data.charAt(pos);
                                            continue decodeLoop;
                                        }
                                        // The second segment starts with a fixed first length of
                                        // 13. pos is reset to -1 so the increment below lands on
                                        // its first payload character.
                                        data = "";
                                        dataLength = ""
                                                .length();
                                        chunkLength = '\r';
                                        pos = -1;
                                        break;
                                }
                                // From here on the second segment's key is used. Stage 0 routes
                                // its finished chunks to the first case of the switch.
                                key = 46;
                                pos++;
                                // Same slicing as at the top of the outer loop, now applied to the
                                // second segment.
                                chunk = data.substring(pos, pos + chunkLength);
                                stage = 0;
                                // Leaves only the innermost loop, so the surrounding loop starts
                                // again on the new chunk with stage 0.
                                break;
                            }
                            // The chunk is not finished yet, so go back and XOR the character at
                            // index.
                            pending = 0;
                            continue;
                        }
                        // XOR step. Exactly one character changes per pass, because keyCopy is
                        // always one of the two non-zero keys and the loop breaks after the first
                        // character.
                        int mixKey = keyCopy;
                        char[] target = buffer;
                        int targetIndex = index;
                        while (true) {
                            char[] out = target;
                            int outIndex = targetIndex;
                            int keyPart = mixKey;
                            char original = target[targetIndex];
                            int mask;
                            // The mask cycles with the character position modulo 7, so the same
                            // mask pattern repeats every seven characters of a chunk.
                            switch (index % 7) {
                                case 0:
                                    mask = 24;
                                    break;
                                case 1:
                                    mask = 33;
                                    break;
                                case 2:
                                    mask = 98;
                                    break;
                                case 3:
                                    mask = 105;
                                    break;
                                case 4:
                                    mask = 24;
                                    break;
                                case 5:
                                    mask = 116;
                                    break;
                                default:
                                    mask = 25;
                                    break;
                            }
                            // Each character is XORed with the key combined with its position's
                            // mask. XOR is its own inverse, so applying the same step twice
                            // restores the input.
                            out[outIndex] = (char) (original ^ (keyPart ^ mask));
                            index++;
                            if (keyCopy != 0) {
                                pending = 1;
                                break;
                            }
                            mixKey = keyCopy;
                            target = buffer;
                            targetIndex = keyCopy;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // An exception escaping a static initializer makes the JVM fail initialization of this
            // class. Every later use of the class then fails with NoClassDefFoundError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes value into a static field found through ModelAccess.field with a fixed id and the
     * caller's seed. A failed lookup or write leaves unchecked through sneakyThrow.
     */
    public static void setCachedString(final long seed, final String value) {
        try {
            ModelAccess.field(-1056062967281096052L, seed).set(null, value);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    SecureTransport() {}

    /**
     * Each transport builds a ConnectorE from a name, a value and a seed, and may report failure
     * through the checked AgreementException.
     */
    public abstract ConnectorE openSession(final String name, final String value, final long seed) throws AgreementException;

    /**
     * Converts hex text to bytes, two characters per byte. Each character's value comes from a
     * method fetched through ModelAccess.method and called with the same long, int and char
     * arguments that hexDigitValue takes.
     */
    private static byte[] hexToBytes(final String hex, final long seed) throws AgreementException {
        try {
            // The seed is XORed with a constant and split into its upper and lower 32 bits, which
            // are passed unchanged to every digit call. Example: a mixed value of
            // 0x0000000700000002 gives high 7 and low 2.
            long mixed = seed ^ 0x932ff7d5699L;
            long high = mixed >>> 32;
            int low = (int) (mixed << 32 >>> 32);
            // flag steers the loop. When it is zero and seed is non-negative, every pair is stored
            // at byteIndex. When it is non-zero and seed is non-negative, the array is returned
            // right after the first pair is read.
            int flag = AgreementException.modeFlag();
            // The output length is hex.length() / 2, so a trailing odd character is never read.
            // Example: 64 or 65 characters both give a 32-byte array.
            byte[] bytes = new byte[hex.length() / 2];
            int flagCopy = flag;
            int charIndex = 0;
            int byteIndex = 0;
            byte[] result;
            // Outer loop over output bytes. Each pass reads a high character and then a low
            // character, so after byte n is stored, charIndex stands at 2n + 2.
            fill: while (byteIndex < bytes.length) {
                Object[] highArgs = ModelAccess.args(high, low, hex.charAt(charIndex++));
                Method highMethod = ModelAccess.method(7870689751605524244L, seed);
                int highNibble;
                try {
                    highNibble = (Integer) highMethod.invoke(null, highArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                do {
                    // The low nibble comes from the character right after the high one.
                    Object[] lowArgs = ModelAccess.args(high, low, hex.charAt(charIndex++));
                    Method lowMethod = ModelAccess.method(7870689751605524244L, seed);
                    int lowNibble;
                    try {
                        lowNibble = (Integer) lowMethod.invoke(null, lowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        if (false) {
                            throw (AgreementException) null;
                        }
                        result = bytes;
                        int targetIndex = flagCopy;
                        if (seed >= 0L) {
                            if (targetIndex != 0) {
                                return result;
                            }
                            targetIndex = byteIndex;
                        }
                        // Example: the pair "3f" gives 3 and 15, so the stored byte is (3 << 4) +
                        // 15 = 63. The pair "ff" gives 255, which the byte cast stores as -1.
                        result[targetIndex] = (byte) ((highNibble << 4) + lowNibble);
                        byteIndex++;
                        if (flagCopy == 0) {
                            // Back to the top for the next pair. The loop condition ends the loop
                            // once byteIndex reaches the array length.
                            continue fill;
                        }
                    } catch (AgreementException e) {
                        throw passThrough(e);
                    }
                } while (seed < 0L);
                break;
            }
            result = bytes;
            return result;
        }
        catch (Throwable thrown) {
            // Any failure, including an invalid digit, leaves unchecked through sneakyThrow even
            // though AgreementException is declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the numeric value of one hex character. The labelled blocks act as a jump table:
     * each break leaves the named block and resumes just after it, so the range tests run one
     * after another. With a zero flag and a negative low part, '0'..'9' give 0 to 9, 'A'..'F' give
     * 10 to 15 and 'a'..'f' give 10 to 15. Any other character raises AgreementException with a
     * message from the string table.
     */
    private static int hexDigitValue(final long high, final int low, final char digit) throws AgreementException {
        try {
            // Rebuilds the 64-bit value from its halves, and the shift pair widens the lower half
            // without sign extension. Example: high 7 and low -1 give 0x00000007FFFFFFFF. The
            // result is used only as the seed for the error message.
            long combined = high << 32 | (long) low << 32 >>> 32;
            int flag = AgreementException.modeFlag();
            AgreementException outerFailure;
            AgreementException lastFailure;
            outerPath: {
                AgreementException upperFailure;
                upperPath: {
                    AgreementException middleFailure;
                    middlePath: {
                        int lower;
                        char upper;
                        int flagCopy;
                        secondRange: {
                            firstFallback: {
                                beyondDigits: {
                                    AgreementException lowerFailure;
                                    AgreementException lowerRethrown;
                                    digitRethrow: {
                                        AgreementException caught;
                                        digitFailure: {
                                            try {
                                                if (false) {
                                                    throw (AgreementException) null;
                                                }
                                                // First test: a character below '0' skips to the
                                                // upper-case range.
                                                lower = 48;
                                                upper = digit;
                                                if (flag != 0) {
                                                    break firstFallback;
                                                }
                                                if (lower > upper) {
                                                    break beyondDigits;
                                                }
                                            } catch (AgreementException nested) {
                                                try {
                                                    throw passThrough(nested);
                                                } catch (AgreementException inner) {
                                                    caught = inner;
                                                    break digitFailure;
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (AgreementException) null;
                                                }
                                                try {
                                                    if (false) {
                                                        throw (AgreementException) null;
                                                    }
                                                    // Second test: a character above '9' also skips to
                                                    // the upper-case range, so whatever remains is a
                                                    // decimal digit.
                                                    lower = digit;
                                                    upper = '9';
                                                    flagCopy = flag;
                                                    if (low >= 0) {
                                                        break secondRange;
                                                    }
                                                    if (flagCopy != 0) {
                                                        break firstFallback;
                                                    }
                                                } catch (AgreementException nested) {
                                                    caught = nested;
                                                    break digitFailure;
                                                }
                                                if (lower > upper) {
                                                    break beyondDigits;
                                                }
                                            } catch (AgreementException nested) {
                                                lowerFailure = nested;
                                                break digitRethrow;
                                            }
                                            try {
                                                if (false) {
                                                    throw (AgreementException) null;
                                                }
                                                // Example: '7' is 55, so the result is 55 - 48 = 7.
                                                return digit - 48;
                                            } catch (AgreementException nested) {
                                                lowerRethrown = nested;
                                                throw passThrough(lowerRethrown);
                                            }
                                        }
                                        try {
                                            throw passThrough(caught);
                                        } catch (AgreementException nested) {
                                            lowerFailure = nested;
                                        }
                                    }
                                    try {
                                        throw passThrough(lowerFailure);
                                    } catch (AgreementException caught) {
                                        lowerRethrown = caught;
                                    }
                                    throw passThrough(lowerRethrown);
                                }
                                // The upper-case range starts at 'A' (65), and the digit becomes
                                // the upper bound to test against it.
                                lower = 65;
                                upper = digit;
                            }
                            try {
                                if (false) {
                                    throw (AgreementException) null;
                                }
                                flagCopy = flag;
                            } catch (AgreementException lowerFailure) {
                                middleFailure = lowerFailure;
                                break middlePath;
                            }
                        }
                        AgreementException lowerFailure;
                        AgreementException lowerRethrown;
                        letterRethrow: {
                            int flagAgain;
                            thirdRange: {
                                secondFallback: {
                                    beyondUpper: {
                                        try {
                                            if (false) {
                                                throw (AgreementException) null;
                                            }
                                            if (flagCopy != 0) {
                                                break secondFallback;
                                            }
                                            // A character below 'A' cannot be an upper-case hex
                                            // letter, so it moves on to the lower-case test.
                                            if (lower > upper) {
                                                break beyondUpper;
                                            }
                                        } catch (AgreementException caught) {
                                            middleFailure = caught;
                                            break middlePath;
                                        }
                                        try {
                                            if (false) {
                                                throw (AgreementException) null;
                                            }
                                            try {
                                                if (false) {
                                                    throw (AgreementException) null;
                                                }
                                                lower = digit;
                                                // A character above 'F' also moves on to the
                                                // lower-case test.
                                                upper = 'F';
                                                flagAgain = flag;
                                                if (low >= 0) {
                                                    break thirdRange;
                                                }
                                                if (flagAgain != 0) {
                                                    break secondFallback;
                                                }
                                            } catch (AgreementException caught) {
                                                upperFailure = caught;
                                                break upperPath;
                                            }
                                            if (lower > upper) {
                                                break beyondUpper;
                                            }
                                        } catch (AgreementException caught) {
                                            outerFailure = caught;
                                            break outerPath;
                                        }
                                        try {
                                            if (false) {
                                                throw (AgreementException) null;
                                            }
                                            // Example: 'C' is 67, so the result is 67 - 65 + 10 =
                                            // 12.
                                            return digit - 65 + 10;
                                        } catch (AgreementException caught) {
                                            lastFailure = caught;
                                            throw passThrough(lastFailure);
                                        }
                                    }
                                    // The lower-case range starts at 'a' (97).
                                    lower = 97;
                                    upper = digit;
                                }
                                try {
                                    if (false) {
                                        throw (AgreementException) null;
                                    }
                                    flagAgain = flag;
                                } catch (AgreementException caught) {
                                    lowerFailure = caught;
                                    break letterRethrow;
                                }
                            }
                            invalidDigit: {
                                AgreementException caught;
                                AgreementException nested;
                                lowerRethrow: {
                                    lowerRange: {
                                        lowerFallback: {
                                            try {
                                                if (false) {
                                                    throw (AgreementException) null;
                                                }
                                                if (low >= 0) {
                                                    break lowerRange;
                                                }
                                                if (flagAgain != 0) {
                                                    break lowerFallback;
                                                }
                                                // A character below 'a' has matched no range, so it
                                                // is rejected below.
                                                if (lower > upper) {
                                                    break invalidDigit;
                                                }
                                            } catch (AgreementException inner) {
                                                lowerFailure = inner;
                                                break letterRethrow;
                                            }
                                            try {
                                                if (false) {
                                                    throw (AgreementException) null;
                                                }
                                                lower = digit;
                                                upper = 'f';
                                            } catch (AgreementException inner) {
                                                lowerRethrown = inner;
                                                throw passThrough(lowerRethrown);
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (AgreementException) null;
                                            }
                                            flagAgain = flag;
                                        } catch (AgreementException inner) {
                                            caught = inner;
                                            break lowerRethrow;
                                        }
                                    }
                                    lowerShift: {
                                        try {
                                            if (false) {
                                                throw (AgreementException) null;
                                            }
                                            if (flagAgain != 0) {
                                                break lowerShift;
                                            }
                                            // On the lower-case path this test rejects characters
                                            // above 'f'.
                                            if (lower > upper) {
                                                break invalidDigit;
                                            }
                                        } catch (AgreementException inner) {
                                            caught = inner;
                                            break lowerRethrow;
                                        }
                                        try {
                                            if (false) {
                                                throw (AgreementException) null;
                                            }
                                            // Example: 'e' is 101, so lower becomes 4 and upper
                                            // 10, and the sum returned below is 14.
                                            lower = digit - 97;
                                            upper = '\n';
                                        } catch (AgreementException inner) {
                                            nested = inner;
                                            throw passThrough(nested);
                                        }
                                    }
                                    return lower + upper;
                                }
                                try {
                                    throw passThrough(caught);
                                } catch (AgreementException inner) {
                                    nested = inner;
                                }
                                throw passThrough(nested);
                            }
                            // Invalid character. The message text is decoded from the string
                            // table, with the rebuilt 64-bit value cut to an int as its seed.
                            throw new AgreementException(decodeString(1259189490 + (char) -8701, 1259320560 - (char) -14419, (int) combined));
                        }
                        try {
                            // Every catch along these paths hands its exception outward through
                            // passThrough, so a failure inside any test surfaces as the same
                            // AgreementException object.
                            throw passThrough(lowerFailure);
                        } catch (AgreementException caught) {
                            lowerRethrown = caught;
                        }
                        throw passThrough(lowerRethrown);
                    }
                    try {
                        throw passThrough(middleFailure);
                    } catch (AgreementException middleRethrown) {
                        upperFailure = middleRethrown;
                    }
                }
                try {
                    throw passThrough(upperFailure);
                } catch (AgreementException middleFailure) {
                    outerFailure = middleFailure;
                }
            }
            try {
                throw passThrough(outerFailure);
            } catch (AgreementException upperFailure) {
                lastFailure = upperFailure;
            }
            throw passThrough(lastFailure);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Compares the processed signature with the encoded digest record of the message.
    public static boolean verifyMac(ConnectorE spec, final KeyParams key, final byte[] message, long seed, final byte[] signature) {
        // Each reflective call gets its own seed, made by XORing the caller's seed with a fixed
        // constant.
        long resetSeed = seed ^ 0x68806fcaab31L;
        long updateSeed = seed ^ 0x6270c9b034b2L;
        long encodingSeed = seed ^ 0x2151920db90aL;
        long initSeed = seed ^ 0x541f95a6ddc6L;
        long finishSeed = seed ^ 0x26dda8f223cbL;
        long processSeed = seed ^ 0x897c5c0a234L;
        long algorithmSeed = seed ^ 0x6be357eb13e6L;
        // Split into upper and lower 32 bits for the AlgorithmSpec constructor. The record seed
        // below is split the same way for DigestRecord.
        long algorithmHigh = algorithmSeed >>> 32;
        int algorithmLow = (int) (algorithmSeed << 32 >>> 32);
        long recordSeed = seed ^ 0x534d11d01981L;
        long recordHigh = recordSeed >>> 32;
        int recordLow = (int) (recordSeed << 32 >>> 32);
        long encodeSeed = seed ^ 0x686c473a0d9L;
        long compareSeed = seed ^ 0xb0462567b8cL;
        // flag chooses the comparison path further down. It is read before the try, so a failure
        // here is not turned into false.
        int flag = AgreementException.checkFlag();
        try {
            // The digest is stored in spec and driven in place, so its state is shared with every
            // other call that uses the same spec object. Two verifications on one spec at the same
            // time would mix their input.
            MessageHash digest = (MessageHash) ModelAccess.field(-7960707345318187362L,
                    seed).get(spec);
            Object[] resetArgs = ModelAccess.args(resetSeed);
            Method resetMethod = ModelAccess.method(-7744260747640220019L, seed);
            try {
                resetMethod.invoke(digest, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The whole message is fed in one call, from offset 0 for message.length bytes. A null
            // message throws here, and the outer catch turns that into false.
            Object[] updateArgs = ModelAccess.args(updateSeed, message, 0, message.length);
            Method updateMethod = ModelAccess.method(-7744343732296863994L, seed);
            try {
                updateMethod.invoke(digest, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The encoding wraps a new BlockEngine and is set up with false and the caller's key
            // before the signature is processed.
            BlockEncoding encoding = new BlockEncoding(new BlockEngine(), encodingSeed);
            Object[] initArgs = ModelAccess.args(initSeed, false, key);
            Method initMethod = ModelAccess.method(-7744089456540258810L, seed);
            try {
                initMethod.invoke(encoding, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sizeArgs = ModelAccess.noArgs();
            Method sizeMethod = ModelAccess.method(-7744161591454372974L, seed);
            int digestSize;
            try {
                digestSize = (Integer) sizeMethod.invoke(digest, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The buffer is sized from the digest's own reported output length and then filled
            // from offset 0 by the finishing call.
            byte[] hash = new byte[digestSize];
            Object[] finishArgs = ModelAccess.args(hash, finishSeed, 0);
            Method finishMethod = ModelAccess.method(-7743966620169607744L, seed);
            try {
                finishMethod.invoke(digest, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] decrypted;
            byte[] expected;
            // Failures while processing the signature or building the expected encoding return
            // false instead of throwing, so a malformed signature counts as a mismatch.
            try {
                Object[] processArgs = ModelAccess.args(signature, processSeed, 0, signature.length);
                Method processMethod = ModelAccess.method(-7744063153172571197L, seed);
                byte[] processed;
                try {
                    processed = (byte[]) processMethod.invoke(encoding, processArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                decrypted = processed;
                // The expected bytes encode a record holding the algorithm id read from spec, a
                // value from a static field and the hash just computed. encodeMethod also receives
                // a string decoded from the table.
                DigestRecord record = new DigestRecord(recordHigh,
                        new AlgorithmSpec((AlgorithmId) ModelAccess.field(-7960296693258474672L,
                        seed).get(spec), algorithmHigh,
                        (EncodableValue) ModelAccess.field(-7746095344149246710L, seed)
                        .get(null), algorithmLow), hash, recordLow);
                Object[] encodeArgs = ModelAccess.args(encodeSeed,
                        decodeString(-77593440 - -14646, -77593440 - -23839, (int) seed));
                Method encodeMethod = ModelAccess.method(-7746175583094058860L, seed);
                try {
                    expected = (byte[]) encodeMethod.invoke(record, encodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception e) {
                return false;
            }
            int actualLength;
            int expectedLength;
            compare: {
                lengthMismatch: {
                    try {
                        // With a zero flag the lengths are left as they are, and control goes
                        // straight to the equal-length test further down.
                        actualLength = decrypted.length;
                        expectedLength = expected.length;
                        if (flag == 0) {
                            break compare;
                        }
                        // Lengths differ, so control falls through to the case where the expected
                        // encoding may be exactly two bytes longer.
                        if (actualLength != expectedLength) {
                            break lengthMismatch;
                        }
                    } catch (Exception e) {
                        throw passThrough(e);
                    }
                    // Equal lengths with a non-zero flag: the result comes from a reflective
                    // comparison of the two whole arrays.
                    Object[] compareArgs = ModelAccess.args(decrypted, expected, compareSeed);
                    Method compareMethod = ModelAccess.method(-7745964466869099626L, seed);
                    try {
                        return (Boolean) compareMethod.invoke(null, compareArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                try {
                    actualLength = decrypted.length;
                    expectedLength = flag;
                    if (seed > 0L) {
                        if (expectedLength == 0) {
                            return (actualLength & 1) != 0;
                        }
                        // Only one length difference is accepted: the decrypted bytes must be
                        // exactly two shorter than the expected encoding. Example: 19 decrypted
                        // bytes against 21 expected go on to the byte scan, while 20 against 21
                        // fail the test below and return false.
                        expectedLength = expected.length - 2;
                    }
                } catch (Exception e) {
                    throw passThrough(e);
                }
            }
            if (actualLength == expectedLength) {
                // Bytes 1 and 3 of the expected encoding are lowered by 2 so that they describe
                // the two-byte-shorter form. Only this local array changes.
                expected[1] -= 2;
                expected[3] -= 2;
                // hashStart marks where the compared tail begins in the decrypted bytes, and
                // expectedStart marks where it begins in the expected bytes, two positions later.
                // Example: if expected[3] is 9 after the adjustment, hashStart is 13 and
                // expectedStart is 15.
                int hashStart = 4 + expected[3];
                int expectedStart = hashStart + 2;
                int difference = 0;
                int offset = 0;
                int position = 0;
                int phase;
                // Tail pass. Each pair of tail bytes is XORed into difference without stopping at
                // the first mismatch, so the work done does not depend on where the bytes differ.
                scan: while (true) {
                    tailDone: {
                        // The tail length expected.length - expectedStart equals decrypted.length
                        // - hashStart, because decrypted is two bytes shorter. Example: 21
                        // expected and 19 decrypted bytes with hashStart 13 compare indexes 13..18
                        // against 15..20.
                        if (offset < expected.length - expectedStart) {
                            difference |= decrypted[hashStart + offset] ^ expected[expectedStart + offset];
                            Exception e;
                            try {
                                offset++;
                            } catch (Exception failure) {
                                e = failure;
                                throw passThrough(e);
                            }
                            // After each tail byte the flag and seed decide what happens. A
                            // positive seed with a non-zero flag continues with the next tail
                            // byte.
                            while (true) {
                                try {
                                    position = flag;
                                    if (seed <= 0L) {
                                        phase = 1;
                                        break scan;
                                    }
                                    if (position == 0) {
                                        phase = 0;
                                        break scan;
                                    }
                                    if (flag != 0) {
                                        continue scan;
                                    }
                                } catch (Exception failure) {
                                    e = failure;
                                    break;
                                }
                                if (seed > 0L) {
                                    break tailDone;
                                }
                            }
                            throw passThrough(e);
                        }
                    }
                    // The tail is done, so offset restarts at 0 for the leading bytes.
                    offset = 0;
                    phase = 0;
                    break;
                }
                // Head pass. Bytes 0 up to hashStart are compared at the same index in both
                // arrays, because the two-byte gap lies after hashStart. Differences go into the
                // same accumulator, and the two extra bytes of the expected array are never
                // compared.
                while (true) {
                    if (phase != 0) {
                        int bound = hashStart;
                        Exception e;
                        if (seed >= 0L) {
                            if (position < bound) {
                                difference |= decrypted[offset] ^ expected[offset];
                                try {
                                    offset++;
                                    int flagCopy = flag;
                                    if (seed >= 0L) {
                                        if (flagCopy == 0) {
                                            return false;
                                        }
                                        flagCopy = flag;
                                    }
                                    if (flagCopy != 0) {
                                        phase = 0;
                                        continue;
                                    }
                                } catch (Exception failure) {
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                // Every byte has been seen, so position now holds the accumulated
                                // difference. Only zero means every compared byte matched.
                                position = difference;
                                bound = flag;
                            } catch (Exception failure) {
                                e = failure;
                                throw passThrough(e);
                            }
                        }
                        try {
                            if (bound == 0) {
                                return (position & 1) != 0;
                            }
                            if (position != 0) {
                                return false;
                            }
                            // Example: a single differing byte leaves a non-zero bit in
                            // difference, so the test above returns false.
                            return true;
                        } catch (Exception failure) {
                            e = failure;
                        }
                        throw passThrough(e);
                    }
                    position = offset;
                    phase = 1;
                }
            }
            // Reached when the lengths differ by anything other than the accepted two bytes.
            return false;
        } catch (Throwable e) {
            // Any failure inside the try, including failed reflective lookups and null arguments,
            // yields false rather than an exception.
            return false;
        }
    }

    /**
     * Returns its argument untouched, so throw passThrough(e) rethrows the same exception object
     * with its original stack trace.
     */
    private static Exception passThrough(final Exception ex) {
        return ex;
    }

    /**
     * Maps a name to a ConnectorE. With a positive seed and a zero mode flag, the name is compared
     * in turn with five strings from the table. The first match gets a new ConnectorE that pairs
     * FirstHash, SecondHash, ThirdHash, FourthHash or FifthHash with the AlgorithmId read from a
     * static field. No match, including a null name, returns null, so callers must handle a
     * missing variant.
     */
    public static ConnectorE createVariant(String name, final long seed) {
        try {
            // flag and the sign of seed pick the path through the labelled blocks. The name tests
            // described above run when the flag is zero.
            int flag = AgreementException.modeFlag();
            DecodeException outerFailure;
            DecodeException lastFailure;
            outerRethrow: {
                boolean matches;
                int flagCopy;
                secondCheck: {
                    secondFlag: {
                        secondName: {
                            DecodeException caught;
                            try {
                                // Each candidate is decoded with the seed cut to an int, so the
                                // candidate names depend on the seed the caller passes.
                                matches = decodeString(203158500 + (char) -20784, 203158500 + (char) -8989, (int) seed).equals(name);
                                flagCopy = flag;
                                if (seed < 0L) {
                                    break secondCheck;
                                }
                                if (flagCopy != 0) {
                                    break secondFlag;
                                }
                                if (!matches) {
                                    break secondName;
                                }
                            } catch (DecodeException nested) {
                                try {
                                    throw passThrough(nested);
                                } catch (DecodeException inner) {
                                    caught = inner;
                                    throw passThrough(caught);
                                }
                            }
                            // The first match wins, and later candidates are not decoded on this
                            // path.
                            try {
                                return new ConnectorE<>(new FirstHash(),
                                        (AlgorithmId) ModelAccess.field(855955380125690848L,
                                        seed).get(null));
                            } catch (DecodeException nested) {
                                caught = nested;
                            }
                            throw passThrough(caught);
                        }
                        // The second candidate is decoded only after the first failed to match.
                        matches = decodeString(203158500 + (char) -20783, -203158500 + -(char) -9559, (int) seed).equals(name);
                    }
                    try {
                        flagCopy = flag;
                    } catch (DecodeException caught) {
                        outerFailure = caught;
                        break outerRethrow;
                    }
                }
                DecodeException caught;
                DecodeException nested;
                middleRethrow: {
                    thirdCheck: {
                        thirdFlag: {
                            thirdName: {
                                try {
                                    if (seed < 0L) {
                                        break thirdCheck;
                                    }
                                    if (flagCopy != 0) {
                                        break thirdFlag;
                                    }
                                    if (!matches) {
                                        break thirdName;
                                    }
                                } catch (DecodeException inner) {
                                    outerFailure = inner;
                                    break outerRethrow;
                                }
                                try {
                                    // A match on the second candidate returns a ConnectorE built
                                    // on SecondHash.
                                    return new ConnectorE<>(new SecondHash(),
                                            (AlgorithmId) ModelAccess.field(855868849217281872L,
                                            seed).get(null));
                                } catch (DecodeException inner) {
                                    lastFailure = inner;
                                    throw passThrough(lastFailure);
                                }
                            }
                            // The third candidate, tested in the block that follows.
                            matches = decodeString(203158500 + (char) -20786, 203158500 + (char) -22463, (int) seed).equals(name);
                        }
                        try {
                            flagCopy = flag;
                        } catch (DecodeException inner) {
                            caught = inner;
                            break middleRethrow;
                        }
                    }
                    lastCheck: {
                        DecodeException inner;
                        DecodeException innermost;
                        lateRethrow: {
                            fourthCheck: {
                                fourthFlag: {
                                    fourthName: {
                                        try {
                                            if (seed <= 0L) {
                                                break fourthCheck;
                                            }
                                            if (flagCopy != 0) {
                                                break fourthFlag;
                                            }
                                            if (!matches) {
                                                break fourthName;
                                            }
                                        } catch (DecodeException deepest) {
                                            caught = deepest;
                                            break middleRethrow;
                                        }
                                        try {
                                            // A match on the third candidate returns a ConnectorE
                                            // built on ThirdHash.
                                            return new ConnectorE<>(new ThirdHash(),
                                                    (AlgorithmId) ModelAccess.field(856647996285323937L,
                                                    seed).get(null));
                                        } catch (DecodeException deepest) {
                                            nested = deepest;
                                            throw passThrough(nested);
                                        }
                                    }
                                    // The fourth candidate, tested only after the first three
                                    // failed.
                                    matches = decodeString(203158500 + (char) -20785, 203158500 + (char) -19682, (int) seed).equals(name);
                                }
                                try {
                                    if (seed < 0L) {
                                        break lastCheck;
                                    }
                                    flagCopy = flag;
                                } catch (DecodeException deepest) {
                                    inner = deepest;
                                    break lateRethrow;
                                }
                            }
                            fifthName: {
                                try {
                                    if (flagCopy != 0) {
                                        break lastCheck;
                                    }
                                    if (!matches) {
                                        break fifthName;
                                    }
                                } catch (DecodeException deepest) {
                                    inner = deepest;
                                    break lateRethrow;
                                }
                                try {
                                    // A match on the fourth candidate returns a ConnectorE built
                                    // on FourthHash.
                                    return new ConnectorE<>(new FourthHash(),
                                            (AlgorithmId) ModelAccess.field(856561936087473192L,
                                            seed).get(null));
                                } catch (DecodeException deepest) {
                                    innermost = deepest;
                                    throw passThrough(innermost);
                                }
                            }
                            // The fifth and last candidate, whose result is tested after lastCheck
                            // ends.
                            matches = decodeString(203158500 + (char) -20788, -203158500 + -(char) -1425, (int) seed).equals(name);
                            break lastCheck;
                        }
                        try {
                            throw passThrough(inner);
                        } catch (DecodeException deepest) {
                            innermost = deepest;
                        }
                        throw passThrough(innermost);
                    }
                    try {
                        // When the last candidate also fails, the method returns null rather than
                        // throwing.
                        if (matches) {
                            return new ConnectorE<>(new FifthHash(),
                                    (AlgorithmId) ModelAccess.field(856776178918466284L,
                                    seed).get(null));
                        }
                        return null;
                    } catch (DecodeException inner) {
                        throw passThrough(inner);
                    }
                }
                try {
                    throw passThrough(caught);
                } catch (DecodeException inner) {
                    nested = inner;
                }
                throw passThrough(nested);
            }
            try {
                throw passThrough(outerFailure);
            } catch (DecodeException caught) {
                lastFailure = caught;
            }
            throw passThrough(lastFailure);
        }
        catch (Throwable thrown) {
            // Failures such as an out-of-range slot in decodeString or a failed field read leave
            // unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Lazily decodes an entry of the string table and caches it.
    private static String decodeString(final int id, final int salt, final int seed) {
        // The slot is 16 bits of the XOR of seed, id and a constant, but both arrays have seven
        // entries. Callers must pick id and seed so the slot lands in 0 to 6; any other value
        // throws ArrayIndexOutOfBoundsException.
        final int slot = (seed ^ id ^ 0xFFFFAD23) & 0xFFFF;
        // The cache is keyed by slot alone, so a later call for the same slot with a different
        // salt gets the string decoded by the first call.
        if (SecureTransport.stringCache[slot] == null) {
            final char[] charArray = SecureTransport.decodedStrings[slot].toCharArray();
            // The shift comes from the low byte of the first encoded character, looked up before
            // that character is itself decoded.
            final int shift = lookupTable(charArray[0] & 0xFF);
            final int mixed = salt ^ seed;
            // Two running keys serve even and odd positions. They start from the low and high byte
            // of salt ^ seed minus the shift, wrapped into 0 to 255. Example: a low byte of 10
            // with a shift of 20 gives -10, which becomes 246.
            int evenKey = (mixed & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    charArray[i] ^= (char)evenKey;
                    // The key is rotated right by 3 within 8 bits, mixed with the decoded
                    // character and masked back to a byte. Each decoded character therefore
                    // affects the key for the next character of the same parity. Example: a key of
                    // 1 rotates to 32 before the XOR.
                    evenKey = evenKey >>> 3 | evenKey << 5;
                    evenKey ^= charArray[i];
                    evenKey &= 0xFF;
                }
                else {
                    charArray[i] ^= (char)oddKey;
                    oddKey = oddKey >>> 3 | oddKey << 5;
                    oddKey ^= charArray[i];
                    oddKey &= 0xFF;
                }
            }
            // Interned, so equal decoded strings share one instance, like the entries the
            // initializer stores.
            SecureTransport.stringCache[slot] = new String(charArray).intern();
        }
        return SecureTransport.stringCache[slot];
    }

    /**
     * Fixed mapping from a byte value to a key shift. Inputs 0 to 254 have their own case, and
     * every other input, including 255, falls to the default.
     */
    private static int lookupTable(final int value) {
        switch (value) {
            case 0: {
                return 63;
            }
            case 1: {
                return 29;
            }
            case 2: {
                return 152;
            }
            case 3: {
                return 167;
            }
            case 4: {
                return 81;
            }
            case 5: {
                return 7;
            }
            case 6: {
                return 254;
            }
            case 7: {
                return 110;
            }
            case 8: {
                return 111;
            }
            case 9: {
                return 43;
            }
            case 10: {
                return 27;
            }
            case 11: {
                return 163;
            }
            case 12: {
                return 171;
            }
            case 13: {
                return 41;
            }
            case 14: {
                return 151;
            }
            case 15: {
                return 255;
            }
            case 16: {
                return 183;
            }
            case 17: {
                return 87;
            }
            case 18: {
                return 251;
            }
            case 19: {
                return 235;
            }
            case 20: {
                return 172;
            }
            case 21: {
                return 136;
            }
            case 22: {
                return 44;
            }
            case 23: {
                return 223;
            }
            case 24: {
                return 10;
            }
            case 25: {
                return 91;
            }
            case 26: {
                return 221;
            }
            case 27: {
                return 38;
            }
            case 28: {
                return 247;
            }
            case 29: {
                return 51;
            }
            case 30: {
                return 101;
            }
            case 31: {
                return 100;
            }
            case 32: {
                return 125;
            }
            case 33: {
                return 116;
            }
            case 34: {
                return 94;
            }
            case 35: {
                return 31;
            }
            case 36: {
                return 49;
            }
            case 37: {
                return 82;
            }
            case 38: {
                return 9;
            }
            case 39: {
                return 85;
            }
            case 40: {
                return 153;
            }
            case 41: {
                return 120;
            }
            case 42: {
                return 150;
            }
            case 43: {
                return 148;
            }
            case 44: {
                return 230;
            }
            case 45: {
                return 3;
            }
            case 46: {
                return 164;
            }
            case 47: {
                return 145;
            }
            case 48: {
                return 185;
            }
            case 49: {
                return 199;
            }
            case 50: {
                return 189;
            }
            case 51: {
                return 11;
            }
            case 52: {
                return 62;
            }
            case 53: {
                return 240;
            }
            case 54: {
                return 108;
            }
            case 55: {
                return 88;
            }
            case 56: {
                return 147;
            }
            case 57: {
                return 175;
            }
            case 58: {
                return 149;
            }
            case 59: {
                return 226;
            }
            case 60: {
                return 19;
            }
            case 61: {
                return 196;
            }
            case 62: {
                return 249;
            }
            case 63: {
                return 70;
            }
            case 64: {
                return 126;
            }
            case 65: {
                return 104;
            }
            case 66: {
                return 216;
            }
            case 67: {
                return 193;
            }
            case 68: {
                return 209;
            }
            case 69: {
                return 16;
            }
            case 70: {
                return 190;
            }
            case 71: {
                return 130;
            }
            case 72: {
                return 239;
            }
            case 73: {
                return 141;
            }
            case 74: {
                return 180;
            }
            case 75: {
                return 156;
            }
            case 76: {
                return 36;
            }
            case 77: {
                return 92;
            }
            case 78: {
                return 131;
            }
            case 79: {
                return 162;
            }
            case 80: {
                return 194;
            }
            case 81: {
                return 53;
            }
            case 82: {
                return 37;
            }
            case 83: {
                return 231;
            }
            case 84: {
                return 74;
            }
            case 85: {
                return 195;
            }
            case 86: {
                return 248;
            }
            case 87: {
                return 102;
            }
            case 88: {
                return 89;
            }
            case 89: {
                return 191;
            }
            case 90: {
                return 222;
            }
            case 91: {
                return 197;
            }
            case 92: {
                return 40;
            }
            case 93: {
                return 76;
            }
            case 94: {
                return 237;
            }
            case 95: {
                return 72;
            }
            case 96: {
                return 137;
            }
            case 97: {
                return 133;
            }
            case 98: {
                return 123;
            }
            case 99: {
                return 24;
            }
            case 100: {
                return 132;
            }
            case 101: {
                return 8;
            }
            case 102: {
                return 20;
            }
            case 103: {
                return 112;
            }
            case 104: {
                return 207;
            }
            case 105: {
                return 64;
            }
            case 106: {
                return 13;
            }
            case 107: {
                return 225;
            }
            case 108: {
                return 187;
            }
            case 109: {
                return 174;
            }
            case 110: {
                return 238;
            }
            case 111: {
                return 229;
            }
            case 112: {
                return 33;
            }
            case 113: {
                return 215;
            }
            case 114: {
                return 161;
            }
            case 115: {
                return 78;
            }
            case 116: {
                return 198;
            }
            case 117: {
                return 113;
            }
            case 118: {
                return 71;
            }
            case 119: {
                return 204;
            }
            case 120: {
                return 56;
            }
            case 121: {
                return 77;
            }
            case 122: {
                return 233;
            }
            case 123: {
                return 178;
            }
            case 124: {
                return 245;
            }
            case 125: {
                return 208;
            }
            case 126: {
                return 211;
            }
            case 127: {
                return 48;
            }
            case 128: {
                return 98;
            }
            case 129: {
                return 34;
            }
            case 130: {
                return 106;
            }
            case 131: {
                return 35;
            }
            case 132: {
                return 57;
            }
            case 133: {
                return 23;
            }
            case 134: {
                return 42;
            }
            case 135: {
                return 200;
            }
            case 136: {
                return 184;
            }
            case 137: {
                return 243;
            }
            case 138: {
                return 244;
            }
            case 139: {
                return 218;
            }
            case 140: {
                return 83;
            }
            case 141: {
                return 68;
            }
            case 142: {
                return 80;
            }
            case 143: {
                return 202;
            }
            case 144: {
                return 142;
            }
            case 145: {
                return 253;
            }
            case 146: {
                return 224;
            }
            case 147: {
                return 5;
            }
            case 148: {
                return 181;
            }
            case 149: {
                return 165;
            }
            case 150: {
                return 128;
            }
            case 151: {
                return 97;
            }
            case 152: {
                return 214;
            }
            case 153: {
                return 15;
            }
            case 154: {
                return 144;
            }
            case 155: {
                return 75;
            }
            case 156: {
                return 12;
            }
            case 157: {
                return 206;
            }
            case 158: {
                return 182;
            }
            case 159: {
                return 95;
            }
            case 160: {
                return 55;
            }
            case 161: {
                return 220;
            }
            case 162: {
                return 73;
            }
            case 163: {
                return 1;
            }
            case 164: {
                return 117;
            }
            case 165: {
                return 66;
            }
            case 166: {
                return 105;
            }
            case 167: {
                return 59;
            }
            case 168: {
                return 166;
            }
            case 169: {
                return 21;
            }
            case 170: {
                return 0;
            }
            case 171: {
                return 46;
            }
            case 172: {
                return 28;
            }
            case 173: {
                return 96;
            }
            case 174: {
                return 201;
            }
            case 175: {
                return 122;
            }
            case 176: {
                return 170;
            }
            case 177: {
                return 227;
            }
            case 178: {
                return 139;
            }
            case 179: {
                return 146;
            }
            case 180: {
                return 121;
            }
            case 181: {
                return 30;
            }
            case 182: {
                return 177;
            }
            case 183: {
                return 159;
            }
            case 184: {
                return 17;
            }
            case 185: {
                return 45;
            }
            case 186: {
                return 93;
            }
            case 187: {
                return 2;
            }
            case 188: {
                return 99;
            }
            case 189: {
                return 6;
            }
            case 190: {
                return 47;
            }
            case 191: {
                return 157;
            }
            case 192: {
                return 241;
            }
            case 193: {
                return 186;
            }
            case 194: {
                return 135;
            }
            case 195: {
                return 115;
            }
            case 196: {
                return 169;
            }
            case 197: {
                return 65;
            }
            case 198: {
                return 134;
            }
            case 199: {
                return 143;
            }
            case 200: {
                return 69;
            }
            case 201: {
                return 158;
            }
            case 202: {
                return 140;
            }
            case 203: {
                return 90;
            }
            case 204: {
                return 52;
            }
            case 205: {
                return 213;
            }
            case 206: {
                return 217;
            }
            case 207: {
                return 22;
            }
            case 208: {
                return 192;
            }
            case 209: {
                return 60;
            }
            case 210: {
                return 39;
            }
            case 211: {
                return 179;
            }
            case 212: {
                return 4;
            }
            case 213: {
                return 155;
            }
            case 214: {
                return 234;
            }
            case 215: {
                return 50;
            }
            case 216: {
                return 246;
            }
            case 217: {
                return 118;
            }
            case 218: {
                return 173;
            }
            case 219: {
                return 129;
            }
            case 220: {
                return 138;
            }
            case 221: {
                return 107;
            }
            case 222: {
                return 160;
            }
            case 223: {
                return 86;
            }
            case 224: {
                return 210;
            }
            case 225: {
                return 25;
            }
            case 226: {
                return 168;
            }
            case 227: {
                return 219;
            }
            case 228: {
                return 79;
            }
            case 229: {
                return 250;
            }
            case 230: {
                return 154;
            }
            case 231: {
                return 127;
            }
            case 232: {
                return 109;
            }
            case 233: {
                return 54;
            }
            case 234: {
                return 26;
            }
            case 235: {
                return 212;
            }
            case 236: {
                return 228;
            }
            case 237: {
                return 103;
            }
            case 238: {
                return 124;
            }
            case 239: {
                return 188;
            }
            case 240: {
                return 32;
            }
            case 241: {
                return 14;
            }
            case 242: {
                return 176;
            }
            case 243: {
                return 114;
            }
            case 244: {
                return 18;
            }
            case 245: {
                return 252;
            }
            case 246: {
                return 67;
            }
            case 247: {
                return 205;
            }
            case 248: {
                return 232;
            }
            case 249: {
                return 119;
            }
            case 250: {
                return 242;
            }
            case 251: {
                return 61;
            }
            case 252: {
                return 236;
            }
            case 253: {
                return 203;
            }
            case 254: {
                return 84;
            }
            default: {
                return 58;
            }
        }
    }

    /**
     * At each call site T is inferred as RuntimeException, so the compiler accepts rethrowing a
     * checked exception that is not declared. The erased cast does nothing at run time, and the
     * original throwable is thrown unchanged. The method never returns; its RuntimeException
     * return type only lets callers write throw sneakyThrow(x) to end a branch.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
