package com.jetbrains.codeWithMe.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.ModelAccess;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * License token holder: verifies a signed token and reads fields from its JSON payload.
 */
public class LicenseToken  {

  private static final String EMPTY = "";

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

    // Builds the encrypted string table read by decodeString.
    static {
        String[] table = new String[24];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        char segmentLength = '\u0015';
        int position = -1;
        int xorKey = 71;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int charIndex = 0;
            do {
                int mask = switch (charIndex % 7) {
                    case 0 -> 113;
                    case 1 -> 58;
                    case 2 -> 107;
                    case 3 -> 89;
                    case 4 -> 76;
                    case 5 -> 90;
                    default -> 92;
                };
                chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            segmentLength = '\u000b';
            position = -1;
            xorKey = 54;
            secondBlob = true;
        }
        encodedStrings = table;
        decodedStrings = new String[24];
    }

  private static final CertificatePathValidator primaryKeys =
    (CertificatePathValidator) invoke(ModelAccess.method(8033274533698149557L, 7969133128717L), null, ModelAccess.noArgs());
  private static final CertificatePathValidator secondaryKeys =
    (CertificatePathValidator) invoke(ModelAccess.method(8032737533169193160L, 7969133128717L), null, ModelAccess.noArgs());
  private static final Function<Map<String, JsonElement>, String> extractLicenseId =
    stringExtractor(decodeString(-1968802470 - -23012, -1968802470 - -24822, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractProductCode =
    stringExtractor(decodeString(-1968802470 - -23013, -1968802470 - -14665, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractCustomerName =
    stringExtractor(decodeString(-1968802470 - -22998, -1968802470 - -10195, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractEmail =
    stringExtractor(decodeString(-1968802470 - -22999, 1968802470 - 24610, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractEdition =
    stringExtractor(decodeString(-1968802470 - -23000, -1968802470 - -4748, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, Boolean> extractTrialFlag =
    booleanExtractor(decodeString(-1968802470 - -23001, -1968802470 - -23966, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractHostName =
    stringExtractor(decodeString(-1968802470 - -23002, 1968802470 - 18116, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractLicenseType =
    stringExtractor(decodeString(-1968802470 - -23003, 1968802470 - 24666, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, Integer> extractSeatCount =
    intExtractor(decodeString(-1968802470 - -23004, -1968802470 - -22664, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, Boolean> extractOfflineFlag =
    booleanExtractor(decodeString(-1968802470 - -23005, 1968802470 - 10437, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> extractDevices =
    devicesExtractor(decodeString(-1968802470 - -22990, 1968802470 - (char) -30417, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractNote =
    stringExtractor(decodeString(-1968802470 - -22991, 1968802470 - 21315, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, LocalDate> extractExpiryDate =
    dateExtractor(decodeString(-1968802470 - -22992, -1968802470 - -11335, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, LocalDate> extractGraceDate =
    dateExtractor(decodeString(-1968802470 - -22993, 1968802470 - 26649, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, Boolean> extractPerpetualFlag =
    booleanExtractor(decodeString(-1968802470 - -22994, -1968802470 - -3785, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> extractSubscription =
    fieldExtractor(decodeString(-1968802470 - -22995, -1968802470 - -15516, (int) 7969133128717L), it -> {
      if (it instanceof JsonObject) return (JsonObject) it;
      else return Collections.emptyMap();
    });
  private static final Function<Map<String, JsonElement>, String> extractProductFamily =
    stringExtractor(decodeString(-1968802470 - -23010, 1968802470 - 23742, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractProductName =
    stringExtractor(decodeString(-1968802470 - -22996, -1968802470 - -(char) -31342, (int) 7969133128717L));
  private static final Function<Map<String, JsonElement>, String> extractTrialInfo =
    stringExtractor(decodeString(-1968802470 - -22997, -1968802470 - -22866, (int) 7969133128717L));
  private final String source;
  private final Map<String, JsonElement> payload;

  public LicenseToken(String token) throws Exception {
    this(token, false);
  }

  public LicenseToken(String token, boolean verifyOnlySignature) throws Exception {
    source = token;
    var parts = token.split(EMPTY);
    if (parts.length != 4) throw new ValidationException(decodeString(-1611898860 + -(char) -2560, 1611898860 + (char) -4977, (int) 67900749957409L));

    var element = Json.Default.parseToJsonElement(decrypt(parts[1], parts[2], parts[3], verifyOnlySignature));
    if (!(element instanceof JsonObject)) throw new ValidationException(decodeString(-1611898860 + -(char) -2561, 1612029930 - (char) -3404, (int) 67900749957409L));
    payload = (JsonObject) element;

    var expected = (String) invoke(ModelAccess.method(-3869094675557383915L, 67900749957409L), this, ModelAccess.noArgs());
    if (!parts[0].equals(expected)) throw new ValidationException(decodeString(-1611898860 + -(char) -2562, 1612029930 - (char) -1689, (int) 67900749957409L));
  }

  public static LicenseToken findMatching(String jwt, Iterable<String> accepted) {
    try {
      if (jwt == null) return null;

      var acceptedSet = (HashSet<?>) invoke(ModelAccess.method(5575472097427001577L, 136955949895183L), null, ModelAccess.args(accepted, new HashSet<String>()));
      if (acceptedSet.isEmpty()) return null;

      var token = new LicenseToken(jwt);
      for (var licenseId : token.getDevices()) {
        if (acceptedSet.contains(licenseId)) return token;
      }
    } catch (Exception ignored) { }

    return null;
  }

  public String getSource() {
    return source;
  }

  public @Nullable String getLicenseId() {
    return extractLicenseId.apply(payload);
  }

  public @Nullable String getProductCode() {
    return extractProductCode.apply(payload);
  }

  public @Nullable String getHostName() {
    return extractHostName.apply(payload);
  }

  public @Nullable String getCustomerName() {
    return extractCustomerName.apply(payload);
  }

  public @Nullable String getEmail() {
    return extractEmail.apply(payload);
  }

  public boolean isTrial() {
    return Boolean.TRUE.equals(extractTrialFlag.apply(payload));
  }

  public boolean isOffline() {
    return Boolean.TRUE.equals(extractOfflineFlag.apply(payload));
  }

  public @Nullable String getEdition() {
    return extractEdition.apply(payload);
  }

  public @Nullable String getLicenseType() {
    return extractLicenseType.apply(payload);
  }

  public int getSeatCount() {
    var seats = extractSeatCount.apply(payload);
    return seats == null ? 0 : seats;
  }

  @SuppressWarnings("unchecked")
  public @NotNull Iterable<String> getDevices() {
    long key = 91617668634486L;
    var ids = invoke(ModelAccess.method(1442610366910301263L, key), null, ModelAccess.args(extractDevices.apply(payload), extractLicenseId));
    return (Iterable<String>) invoke(ModelAccess.method(1442805537434669031L, key), null, ModelAccess.args(ids, (Predicate<String>) Objects::nonNull));
  }

  public @Nullable LocalDate getExpiryDate(String device) {
    return extractExpiryDate.apply(findEntry(device));
  }

  public @Nullable LocalDate getGraceDate(String device) {
    return extractGraceDate.apply(findEntry(device));
  }

  @SuppressWarnings("unchecked")
  public boolean hasFlag(String flagName) {
    return Boolean.TRUE.equals(((Function<Map<String, JsonElement>, ?>) readStatic(8407532195637343108L, 2223467755481L)).apply(findEntry(flagName)));
  }

  @SuppressWarnings("unchecked")
  public boolean isExpired(String device) {
    var entry = findEntry(device);
    if (entry.isEmpty()) {
      return true;
    }
    var expiry = (LocalDate) ((Function<Map<String, JsonElement>, ?>) readStatic(-834482795735874360L, 26312725755679L)).apply(entry);
    if (expiry == null) {
      return false;
    }
    var now = LocalDate.now();
    if (expiry.isBefore(now)) {
      return expiry.plusDays(1 + getSeatCount()).isBefore(now);
    }
    else {
      return false;
    }
  }

  public int getIntField(String name) {
    try {
      var value = getNestedField(name, decodeString(1071759390 - 13298, -1071759390 - -5686, (int) 97017944485658L));
      if (value == null) return -1;
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  @SuppressWarnings("unchecked")
  public @Nullable Boolean getBooleanField(String flagName) {
    var entry = extractSubscription.apply(findEntry(flagName));
    var value = (String) ((Function<Map<String, JsonElement>, ?>) readStatic(-905954505559388414L, 68020089843736L)).apply(entry);
    return value == null ? null : Boolean.parseBoolean(value);
  }

  @SuppressWarnings("unchecked")
  public @Nullable String getStringField(String name) {
    var entry = extractSubscription.apply(findEntry(name));
    return (String) ((Function<Map<String, JsonElement>, ?>) readStatic(5344871935104807730L, 110976524503385L)).apply(entry);
  }

  @SuppressWarnings("unchecked")
  public @Nullable String getNestedField(String entryName, String fieldName) {
    long key = 16557409802350L;
    Function<Map<String, JsonElement>, ?> valueExtractor = decodeString(-310898040 - -10455, 310898040 - 5101, (int) key).equals(fieldName)
                         ? (Function<Map<String, JsonElement>, ?>) readStatic(-7269959979967328715L, key)
                         : stringExtractor(fieldName);
    return (String) valueExtractor.apply(extractSubscription.apply(findEntry(entryName)));
  }

  private @NotNull Map<String, JsonElement> findEntry(String licenseId) {
    for (var entry : extractDevices.apply(payload)) {
      if (licenseId.equals(extractLicenseId.apply(entry))) return entry;
    }
    return Collections.emptyMap();
  }

  private static String decrypt(String payload, String signature, String keyCertificate, boolean verifyOnlySignature) throws Exception {
    long key = 108142884355079L;
    var hash = new HashAccumulator();
    var validator = (CertificatePathValidator) readStatic(verifyOnlySignature ? -42206933798831799L : -41986983889030786L, key);
    var certificate = (byte[]) invoke(ModelAccess.method(-42032283281080612L, key), null, ModelAccess.args(keyCertificate));
    var chain = invoke(ModelAccess.method(-83334146586620969L, key), validator, ModelAccess.args(certificate, Collections.emptySet(), false));
    var leaf = invoke(ModelAccess.method(-83412839385132880L, key), chain, ModelAccess.noArgs());
    var publicKey = invoke(ModelAccess.method(-63955147670733104L, key), leaf, ModelAccess.noArgs());
    invoke(ModelAccess.method(-42430861410495762L, key), hash, ModelAccess.args(publicKey));
    var data = (byte[]) invoke(ModelAccess.method(-42032283281080612L, key), null, ModelAccess.args(payload));
    invoke(ModelAccess.method(-42493182165890411L, key), hash, ModelAccess.args(data, 0, data.length));
    var signatureBytes = (byte[]) invoke(ModelAccess.method(-42032283281080612L, key), null, ModelAccess.args(signature));
    if ((Boolean) invoke(ModelAccess.method(-42245257363070653L, key), hash, ModelAccess.args(signatureBytes))) {
      return new String(data, StandardCharsets.UTF_8);
    }
    throw new ValidationException(decodeString(97253940 - (char) -25859, 97253940 - (char) -18998, (int) key));
  }

  private static Function<Map<String, JsonElement>, Integer> intExtractor(
    String fieldName
  ) {
    return fieldExtractor(fieldName, it -> {
      if (!(it instanceof JsonPrimitive) || ((JsonPrimitive) it).isString()) return null;
      try {
        return Integer.parseInt(((JsonPrimitive) it).getContent());
      }
      catch (NumberFormatException e) {
        return null;
      }
    });
  }

  private static Function<Map<String, JsonElement>, String> stringExtractor(String fieldName) {
    return fieldExtractor(fieldName, it -> it instanceof JsonPrimitive && ((JsonPrimitive) it).isString() ? ((JsonPrimitive) it).getContent() : null);
  }

  private static Function<Map<String, JsonElement>, Boolean> booleanExtractor(String fieldName) {
    return fieldExtractor(fieldName, it -> it instanceof JsonPrimitive && !((JsonPrimitive) it).isString() ? Boolean.parseBoolean(((JsonPrimitive) it).getContent()) : null);
  }

  private static Function<Map<String, JsonElement>, LocalDate> dateExtractor(String fieldName) {
    return fieldExtractor(fieldName, it -> it instanceof JsonPrimitive && ((JsonPrimitive) it).isString() ? parseDate(((JsonPrimitive) it).getContent()) : null);
  }

  public static @Nullable LocalDate parseDate(@NotNull String date) {
    try {
      return LocalDate.parse(date);
    }
    catch (DateTimeParseException ignored) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> devicesExtractor(String fieldName) {
    return fieldExtractor(fieldName, it -> {
      if (!(it instanceof JsonArray)) return Collections.emptyList();
      long key = 101380263303723L;
      var objects = invoke(ModelAccess.method(-2785439968389969646L, key), null, ModelAccess.args((JsonArray) it,
        (Function<JsonElement, JsonObject>) child -> child instanceof JsonObject ? (JsonObject) child : null));
      return (Iterable<Map<String, JsonElement>>) invoke(ModelAccess.method(-2785247005477289286L, key), null,
        ModelAccess.args(objects, (Predicate<Map<String, JsonElement>>) Objects::nonNull));
    });
  }

  private static <T> Function<Map<String, JsonElement>, T> fieldExtractor(String fieldName, Function<JsonElement, T> converter) {
    return map -> converter.apply(map.get(fieldName));
  }

  // Calls a method resolved by its encrypted id and passes on whatever the target throws.
  private static Object invoke(Method method, Object target, Object[] args) {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

  // Reads a static field resolved by its encrypted id.
  private static Object readStatic(long id, long key) {
    try {
      return ModelAccess.field(id, key).get(null);
    }
    catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

    private static String decodeString(int aliasXOR, int iXORxor, int kXOR) {
        final int realAlias = (aliasXOR ^ kXOR ^ 0xffffa335) & 0xffff;
        if (decodedStrings[realAlias] == null) {
            final char[] chars = encodedStrings[realAlias].toCharArray();
            int seed = switch (chars[0] & 0xff) {
                case 0 -> 66;
                case 1 -> 194;
                case 2 -> 11;
                case 3 -> 142;
                case 4 -> 116;
                case 5 -> 166;
                case 6 -> 91;
                case 7 -> 241;
                case 8 -> 51;
                case 9 -> 159;
                case 10 -> 106;
                case 11 -> 1;
                case 12 -> 180;
                case 13 -> 187;
                case 14 -> 22;
                case 15 -> 120;
                case 16 -> 128;
                case 17 -> 140;
                case 18 -> 34;
                case 19 -> 238;
                case 20 -> 30;
                case 21 -> 15;
                case 22 -> 18;
                case 23 -> 36;
                case 24 -> 118;
                case 25 -> 17;
                case 26 -> 25;
                case 27 -> 137;
                case 28 -> 27;
                case 29 -> 26;
                case 30 -> 245;
                case 31 -> 152;
                case 32 -> 233;
                case 33 -> 165;
                case 34 -> 227;
                case 35 -> 10;
                case 36 -> 124;
                case 37 -> 208;
                case 38 -> 59;
                case 39 -> 43;
                case 40 -> 185;
                case 41 -> 216;
                case 42 -> 79;
                case 43 -> 29;
                case 44 -> 219;
                case 45 -> 68;
                case 46 -> 222;
                case 47 -> 85;
                case 48 -> 253;
                case 49 -> 62;
                case 50 -> 112;
                case 51 -> 231;
                case 52 -> 111;
                case 53 -> 103;
                case 54 -> 40;
                case 55 -> 58;
                case 56 -> 154;
                case 57 -> 155;
                case 58 -> 95;
                case 59 -> 158;
                case 60 -> 9;
                case 61 -> 56;
                case 62 -> 113;
                case 63 -> 99;
                case 64 -> 47;
                case 65 -> 57;
                case 66 -> 53;
                case 67 -> 189;
                case 68 -> 225;
                case 69 -> 133;
                case 70 -> 242;
                case 71 -> 198;
                case 72 -> 2;
                case 73 -> 97;
                case 74 -> 52;
                case 75 -> 164;
                case 76 -> 138;
                case 77 -> 125;
                case 78 -> 243;
                case 79 -> 117;
                case 80 -> 4;
                case 81 -> 54;
                case 82 -> 213;
                case 83 -> 55;
                case 84 -> 175;
                case 85 -> 161;
                case 86 -> 14;
                case 87 -> 28;
                case 88 -> 178;
                case 89 -> 160;
                case 90 -> 78;
                case 91 -> 6;
                case 92 -> 131;
                case 93 -> 255;
                case 94 -> 110;
                case 95 -> 204;
                case 96 -> 205;
                case 97 -> 63;
                case 98 -> 96;
                case 99 -> 215;
                case 100 -> 179;
                case 101 -> 90;
                case 102 -> 170;
                case 103 -> 135;
                case 104 -> 210;
                case 105 -> 19;
                case 106 -> 207;
                case 107 -> 83;
                case 108 -> 61;
                case 109 -> 234;
                case 110 -> 236;
                case 111 -> 163;
                case 112 -> 211;
                case 113 -> 65;
                case 114 -> 237;
                case 115 -> 141;
                case 116 -> 147;
                case 117 -> 176;
                case 118 -> 100;
                case 119 -> 115;
                case 120 -> 157;
                case 121 -> 104;
                case 122 -> 134;
                case 123 -> 13;
                case 124 -> 98;
                case 125 -> 76;
                case 126 -> 127;
                case 127 -> 191;
                case 128 -> 182;
                case 129 -> 74;
                case 130 -> 248;
                case 131 -> 151;
                case 132 -> 202;
                case 133 -> 220;
                case 134 -> 93;
                case 135 -> 247;
                case 136 -> 199;
                case 137 -> 168;
                case 138 -> 70;
                case 139 -> 81;
                case 140 -> 144;
                case 141 -> 48;
                case 142 -> 129;
                case 143 -> 5;
                case 144 -> 7;
                case 145 -> 108;
                case 146 -> 240;
                case 147 -> 171;
                case 148 -> 150;
                case 149 -> 45;
                case 150 -> 39;
                case 151 -> 119;
                case 152 -> 67;
                case 153 -> 172;
                case 154 -> 42;
                case 155 -> 121;
                case 156 -> 244;
                case 157 -> 107;
                case 158 -> 149;
                case 159 -> 183;
                case 160 -> 132;
                case 161 -> 35;
                case 162 -> 87;
                case 163 -> 212;
                case 164 -> 252;
                case 165 -> 246;
                case 166 -> 72;
                case 167 -> 145;
                case 168 -> 122;
                case 169 -> 37;
                case 170 -> 32;
                case 171 -> 38;
                case 172 -> 192;
                case 173 -> 167;
                case 174 -> 130;
                case 175 -> 94;
                case 176 -> 75;
                case 177 -> 148;
                case 178 -> 195;
                case 179 -> 23;
                case 180 -> 105;
                case 181 -> 3;
                case 182 -> 156;
                case 183 -> 41;
                case 184 -> 69;
                case 185 -> 251;
                case 186 -> 153;
                case 187 -> 218;
                case 188 -> 49;
                case 189 -> 84;
                case 190 -> 46;
                case 191 -> 203;
                case 192 -> 249;
                case 193 -> 0;
                case 194 -> 226;
                case 195 -> 16;
                case 196 -> 71;
                case 197 -> 77;
                case 198 -> 89;
                case 199 -> 184;
                case 200 -> 221;
                case 201 -> 214;
                case 202 -> 201;
                case 203 -> 209;
                case 204 -> 12;
                case 205 -> 232;
                case 206 -> 239;
                case 207 -> 193;
                case 208 -> 60;
                case 209 -> 86;
                case 210 -> 223;
                case 211 -> 102;
                case 212 -> 162;
                case 213 -> 235;
                case 214 -> 126;
                case 215 -> 200;
                case 216 -> 217;
                case 217 -> 146;
                case 218 -> 114;
                case 219 -> 44;
                case 220 -> 8;
                case 221 -> 21;
                case 222 -> 73;
                case 223 -> 177;
                case 224 -> 31;
                case 225 -> 24;
                case 226 -> 123;
                case 227 -> 206;
                case 228 -> 188;
                case 229 -> 229;
                case 230 -> 64;
                case 231 -> 33;
                case 232 -> 88;
                case 233 -> 190;
                case 234 -> 101;
                case 235 -> 174;
                case 236 -> 80;
                case 237 -> 181;
                case 238 -> 228;
                case 239 -> 136;
                case 240 -> 139;
                case 241 -> 197;
                case 242 -> 254;
                case 243 -> 250;
                case 244 -> 82;
                case 245 -> 196;
                case 246 -> 169;
                case 247 -> 230;
                case 248 -> 109;
                case 249 -> 50;
                case 250 -> 143;
                case 251 -> 20;
                case 252 -> 173;
                case 253 -> 224;
                case 254 -> 186;
                default -> 92;
            };
            int mixed = iXORxor ^ kXOR;
            int evenMask = (mixed & 0xff) - seed;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - seed;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // even and odd positions use separate rolling masks fed by the decoded chars
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[realAlias] = new String(chars).intern();
        }
        return decodedStrings[realAlias];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable x) throws T {
        throw (T) x;
    }
}
