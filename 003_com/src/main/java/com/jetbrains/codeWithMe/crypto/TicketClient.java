package com.jetbrains.codeWithMe.crypto;

import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TicketClient extends TicketClientBase {

    public static PingResponse sendPing(String baseUrl, String serverFingerprint, long key, Map headers) throws IOException, AgreementException {
        try {
            long fingerprintKey = key ^ 0x231a485bc18aL;
            long valueKey = key ^ 0x26741c1f3badL;
            long splitKey = key ^ 0x6a0c6571c79fL;
            long high = splitKey >>> 32;
            int low = (int) ((splitKey << 32) >>> 32);
            long buildKey = key ^ 0x5e7296d59b0bL;
            long sendKey = key ^ 0x5e8ddbc7b5ebL;
            PingRequest pingRequest = new PingRequest();

            Object fingerprintValue = invokeById(1282219230217073055L, key, null, ModelAccess.args(fingerprintKey, serverFingerprint));
            invokeById(1177997521996206463L, key, pingRequest, ModelAccess.args(fingerprintValue));
            Object keyedValue = invokeById(1178090210142859803L, key, null, ModelAccess.args(valueKey));
            invokeById(1178173613827364896L, key, pingRequest, ModelAccess.args(keyedValue));
            Object splitValue = invokeById(1178239402387903866L, key, null, ModelAccess.args(high, low));
            invokeById(1179429458846786112L, key, pingRequest, ModelAccess.args(splitValue));
            invokeById(1179501799321179713L, key, pingRequest, ModelAccess.args(serverFingerprint));
            String buildNumber = (String) invokeById(1326502254454680825L, key, null, ModelAccess.args(buildKey));
            pingRequest.setBuildNumber(buildNumber);
            long time = (Long) invokeById(1320092648551365440L, key, null, ModelAccess.noArgs());
            invokeById(1179590125351984973L, key, pingRequest, ModelAccess.args(time));
            invokeById(1179632234720155045L, key, pingRequest, ModelAccess.args(headers));

            return (PingResponse) invokeById(1179718329369790998L, key, null, ModelAccess.args(baseUrl, pingRequest, sendKey));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ObtainTicketResponse obtainTicket(String baseUrl, String userName, int resources, int rn, long key, boolean access, Map headers) throws IOException, AgreementException {
        try {
            long fullVersionKey = key ^ 0x3544cf1b1c68L;
            long userKey = key ^ 0x7c52e2311a7dL;
            long high = userKey >>> 32;
            int low = (int) ((userKey << 32) >>> 32);
            long osKey = key ^ 0x302a9b5fe64fL;
            long ipKey = key ^ 0x383e04e11e0L;
            long buildKey = key ^ 0x482c119546e9L;
            long sendKey = key ^ 0x48d35c876809L;
            long time = (Long) invokeById(-3480157593236478302L, key, null, ModelAccess.noArgs());
            String fullVersion = (String) invokeById(-3735368902423368579L, key, null, ModelAccess.args(fullVersionKey, userName));
            String user = (String) invokeById(-3622050645291054952L, key, null, ModelAccess.args(high, low));
            String os = (String) invokeById(-3622164502613659655L, key, null, ModelAccess.args(osKey));
            String ip = (String) invokeById(-3491866747369126341L, key, null, ModelAccess.args(ipKey));
            ObtainTicketRequest request = new ObtainTicketRequest(time, userName, resources, rn, access, fullVersion, user, os, ip);
            String buildNumber = (String) invokeById(-3491775584377868005L, key, null, ModelAccess.args(buildKey));
            request.setBuildNumber(buildNumber);
            invokeById(-3621752703101138873L, key, request, ModelAccess.args(headers));

            return (ObtainTicketResponse) invokeById(-3621696952429029388L, key, null, ModelAccess.args(baseUrl, request, sendKey));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ProlongTicketResponse prolongTicket(String baseUrl, long keyHigh, String fingerprint, int keyLow, String userName, Map headers) throws AgreementException, IOException {
        try {
            long key = (keyHigh << 32) | ((long) keyLow << 32 >>> 32);
            long fullVersionKey = key ^ 0x38d41c8a78d4L;
            long userKey = key ^ 0x71c231a07ec1L;
            long high = userKey >>> 32;
            int low = (int) ((userKey << 32) >>> 32);
            long osKey = key ^ 0x3dba48ce82f3L;
            long ipKey = key ^ 0xe1333df755cL;
            long buildKey = key ^ 0x45bcc2042255L;
            long sendKey = key ^ 0x45438f160cb5L;
            long time = (Long) invokeById(-6120406688159530466L, key, null, ModelAccess.noArgs());
            String fullVersion = (String) invokeById(-6299057761509259071L, key, null, ModelAccess.args(fullVersionKey, userName));
            String user = (String) invokeById(-6266783413342917596L, key, null, ModelAccess.args(high, low));
            String os = (String) invokeById(-6266916095605634235L, key, null, ModelAccess.args(osKey));
            String ip = (String) invokeById(-6109581351466179961L, key, null, ModelAccess.args(ipKey));
            ProlongTicketRequest request = new ProlongTicketRequest(time, fingerprint, userName, fullVersion, user, os, ip);
            String buildNumber = (String) invokeById(-6109496781834873433L, key, null, ModelAccess.args(buildKey));
            request.setBuildNumber(buildNumber);
            invokeById(-6268730811956466437L, key, request, ModelAccess.args(headers));

            return (ProlongTicketResponse) invokeById(-6268684815121566904L, key, null, ModelAccess.args(baseUrl, request, sendKey));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ReleaseTicketResponse releaseTicket(String baseUrl, String fingerprint, long key, String userName, Map headers) throws AgreementException, IOException {
        try {
            long fullVersionKey = key ^ 0x62a285c22792L;
            long userKey = key ^ 0x2bb4a8e82187L;
            long high = userKey >>> 32;
            int low = (int) ((userKey << 32) >>> 32);
            long osKey = key ^ 0x67ccd186ddb5L;
            long ipKey = key ^ 0x5465aa972a1aL;
            long buildKey = key ^ 0x1fca5b4c7d13L;
            long sendKey = key ^ 0x1f35165e53f3L;
            long time = (Long) invokeById(-843957647251350184L, key, null, ModelAccess.noArgs());
            String fullVersion = (String) invokeById(-589098399889188985L, key, null, ModelAccess.args(fullVersionKey, userName));
            String user = (String) invokeById(-702082401187466398L, key, null, ModelAccess.args(high, low));
            String os = (String) invokeById(-702232284753308669L, key, null, ModelAccess.args(osKey));
            String ip = (String) invokeById(-833110578015126079L, key, null, ModelAccess.args(ipKey));
            ReleaseTicketRequest request = new ReleaseTicketRequest(time, userName, fingerprint, fullVersion, user, os, ip);
            String buildNumber = (String) invokeById(-832902608847942943L, key, null, ModelAccess.args(buildKey));
            request.setBuildNumber(buildNumber);
            invokeById(-700691286792752195L, key, request, ModelAccess.args(headers));

            return (ReleaseTicketResponse) invokeById(-700465695665460210L, key, null, ModelAccess.args(baseUrl, request, sendKey));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static AbstractFloatingResponse sendFloatingRequest(String baseUrl, AbstractRequest abstractRequest, long key) throws IOException, AgreementException {
        try {
            long sendKey = key ^ 0x6c73f83b626cL;
            long sendHigh = sendKey >>> 32;
            int sendLow = (int) ((sendKey << 32) >>> 32);
            long checkKey = key ^ 0x63a6136302b1L;
            long checkHigh = checkKey >>> 32;
            int checkLow = (int) ((checkKey << 32) >>> 32);
            int mode = AgreementException.getMode();

            Object reply = invokeById(-6506541970920988879L, key, null, ModelAccess.args(baseUrl, sendHigh, sendLow, abstractRequest));
            AbstractFloatingResponse floatingResponse = (AbstractFloatingResponse) ModelAccess.resolveField(-6394898403513313189L, key).get(reply);

            if (mode != 0) {
                return floatingResponse;
            }
            if (floatingResponse.getResponseCode() != ResponseCode.OK) {
                return floatingResponse;
            }

            String session = (String) invokeById(-6506364285239676964L, key, floatingResponse, ModelAccess.noArgs());
            // a non-positive key skips the session check and keeps the mode value as separator
            int separator = mode;
            if (key > 0L) {
                if (session == null) {
                    throw new AgreementException(decodeString(-1174975813, 1174982094, (int) key));
                }
                Object checkValue = invokeById(-6506399683592084291L, key, floatingResponse, ModelAccess.noArgs());
                invokeById(-6374126653651924965L, key, null, ModelAccess.args(checkHigh, session, checkLow, checkValue, new CheckOption[]{}));
                separator = ':';
            }

            long remoteTime = Long.parseLong(session.substring(0, session.indexOf(separator)));
            long localTime = (Long) invokeById(-6360569450591842645L, key, null, ModelAccess.noArgs());
            int comparison = remoteTime < localTime ? -1 : remoteTime == localTime ? 0 : 1;
            if (key < 0L) {
                if (comparison == 0) {
                    return floatingResponse;
                }
                throw new AgreementException(decodeString(-1174975813, 1174982094, (int) key));
            }
            if (comparison < 0) {
                throw new AgreementException(decodeString(-1174975814, -1174969415, (int) key));
            }
            return floatingResponse;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String fetchString(long key, String what) {
        try {
            long matchKey = key ^ 0x777696cc87d2L;
            long fallbackKey = key ^ 0x1ab09d6b4276L;
            int mode = AgreementException.getMode();
            String result = decodeString(711671513, -711660383, (int) key);
            if (mode != 0) {
                return result;
            }
            if (!result.equals(what)) {
                return (String) invokeById(-3179161878638266408L, key, null, ModelAccess.args(fallbackKey));
            }
            return (String) invokeById(-3326346835136963281L, key, null, ModelAccess.args(matchKey));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Looks a method up by its encoded id and calls it, rethrowing whatever the target threw.
    private static Object invokeById(long methodId, long key, Object target, Object[] args) throws Throwable {
        Method method = ModelAccess.resolveMethod(methodId, key);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

private static final String[] encoded = new String[3];
private static final String[] decoded;
private static String decodeString(int desmSeed, int xorSeed, int keySeed) {
    int index = desmSeed ^ keySeed ^ 0xffffec8b;
    if (decoded[index & 65535] == null) {
        char[] strings = encoded[index & 65535].toCharArray();
        int loSeed;
        switch (strings[0] & 255) {
            case 0:
                loSeed = 158;
                break;

            case 1:
                loSeed = 181;
                break;

            case 2:
                loSeed = 60;
                break;

            case 3:
                loSeed = 134;
                break;

            case 4:
                loSeed = 76;
                break;

            case 5:
                loSeed = 21;
                break;

            case 6:
                loSeed = 71;
                break;

            case 7:
                loSeed = 214;
                break;

            case 8:
                loSeed = 139;
                break;

            case 9:
                loSeed = 151;
                break;

            case 10:
                loSeed = 13;
                break;

            case 11:
                loSeed = 135;
                break;

            case 12:
                loSeed = 177;
                break;

            case 13:
                loSeed = 157;
                break;

            case 14:
                loSeed = 234;
                break;

            case 15:
                loSeed = 188;
                break;

            case 16:
                loSeed = 223;
                break;

            case 17:
                loSeed = 122;
                break;

            case 18:
                loSeed = 107;
                break;

            case 19:
                loSeed = 197;
                break;

            case 20:
                loSeed = 152;
                break;

            case 21:
                loSeed = 44;
                break;

            case 22:
                loSeed = 98;
                break;

            case 23:
                loSeed = 255;
                break;

            case 24:
                loSeed = 163;
                break;

            case 25:
                loSeed = 170;
                break;

            case 26:
                loSeed = 34;
                break;

            case 27:
                loSeed = 227;
                break;

            case 28:
                loSeed = 143;
                break;

            case 29:
                loSeed = 106;
                break;

            case 30:
                loSeed = 61;
                break;

            case 31:
                loSeed = 243;
                break;

            case 32:
                loSeed = 226;
                break;

            case 33:
                loSeed = 52;
                break;

            case 34:
                loSeed = 66;
                break;

            case 35:
                loSeed = 252;
                break;

            case 36:
                loSeed = 116;
                break;

            case 37:
                loSeed = 216;
                break;

            case 38:
                loSeed = 218;
                break;

            case 39:
                loSeed = 230;
                break;

            case 40:
                loSeed = 254;
                break;

            case 41:
                loSeed = 91;
                break;

            case 42:
                loSeed = 100;
                break;

            case 43:
                loSeed = 5;
                break;

            case 44:
                loSeed = 78;
                break;

            case 45:
                loSeed = 131;
                break;

            case 46:
                loSeed = 125;
                break;

            case 47:
                loSeed = 69;
                break;

            case 48:
                loSeed = 95;
                break;

            case 49:
                loSeed = 94;
                break;

            case 50:
                loSeed = 191;
                break;

            case 51:
                loSeed = 39;
                break;

            case 52:
                loSeed = 82;
                break;

            case 53:
                loSeed = 162;
                break;

            case 54:
                loSeed = 185;
                break;

            case 55:
                loSeed = 23;
                break;

            case 56:
                loSeed = 47;
                break;

            case 57:
                loSeed = 183;
                break;

            case 58:
                loSeed = 182;
                break;

            case 59:
                loSeed = 195;
                break;

            case 60:
                loSeed = 187;
                break;

            case 61:
                loSeed = 178;
                break;

            case 62:
                loSeed = 33;
                break;

            case 63:
                loSeed = 11;
                break;

            case 64:
                loSeed = 145;
                break;

            case 65:
                loSeed = 30;
                break;

            case 66:
                loSeed = 92;
                break;

            case 67:
                loSeed = 86;
                break;

            case 68:
                loSeed = 184;
                break;

            case 69:
                loSeed = 2;
                break;

            case 70:
                loSeed = 142;
                break;

            case 71:
                loSeed = 43;
                break;

            case 72:
                loSeed = 168;
                break;

            case 73:
                loSeed = 8;
                break;

            case 74:
                loSeed = 1;
                break;

            case 75:
                loSeed = 169;
                break;

            case 76:
                loSeed = 246;
                break;

            case 77:
                loSeed = 115;
                break;

            case 78:
                loSeed = 77;
                break;

            case 79:
                loSeed = 245;
                break;

            case 80:
                loSeed = 14;
                break;

            case 81:
                loSeed = 49;
                break;

            case 82:
                loSeed = 0;
                break;

            case 83:
                loSeed = 70;
                break;

            case 84:
                loSeed = 51;
                break;

            case 85:
                loSeed = 219;
                break;

            case 86:
                loSeed = 105;
                break;

            case 87:
                loSeed = 206;
                break;

            case 88:
                loSeed = 242;
                break;

            case 89:
                loSeed = 159;
                break;

            case 90:
                loSeed = 127;
                break;

            case 91:
                loSeed = 32;
                break;

            case 92:
                loSeed = 253;
                break;

            case 93:
                loSeed = 20;
                break;

            case 94:
                loSeed = 68;
                break;

            case 95:
                loSeed = 244;
                break;

            case 96:
                loSeed = 232;
                break;

            case 97:
                loSeed = 64;
                break;

            case 98:
                loSeed = 90;
                break;

            case 99:
                loSeed = 248;
                break;

            case 100:
                loSeed = 45;
                break;

            case 101:
                loSeed = 59;
                break;

            case 102:
                loSeed = 97;
                break;

            case 103:
                loSeed = 180;
                break;

            case 104:
                loSeed = 84;
                break;

            case 105:
                loSeed = 27;
                break;

            case 106:
                loSeed = 6;
                break;

            case 107:
                loSeed = 111;
                break;

            case 108:
                loSeed = 240;
                break;

            case 109:
                loSeed = 174;
                break;

            case 110:
                loSeed = 136;
                break;

            case 111:
                loSeed = 79;
                break;

            case 112:
                loSeed = 138;
                break;

            case 113:
                loSeed = 99;
                break;

            case 114:
                loSeed = 229;
                break;

            case 115:
                loSeed = 171;
                break;

            case 116:
                loSeed = 81;
                break;

            case 117:
                loSeed = 133;
                break;

            case 118:
                loSeed = 251;
                break;

            case 119:
                loSeed = 89;
                break;

            case 120:
                loSeed = 9;
                break;

            case 121:
                loSeed = 63;
                break;

            case 122:
                loSeed = 233;
                break;

            case 123:
                loSeed = 114;
                break;

            case 124:
                loSeed = 117;
                break;

            case 125:
                loSeed = 36;
                break;

            case 126:
                loSeed = 150;
                break;

            case 127:
                loSeed = 220;
                break;

            case 128:
                loSeed = 26;
                break;

            case 129:
                loSeed = 237;
                break;

            case 130:
                loSeed = 31;
                break;

            case 131:
                loSeed = 249;
                break;

            case 132:
                loSeed = 228;
                break;

            case 133:
                loSeed = 221;
                break;

            case 134:
                loSeed = 3;
                break;

            case 135:
                loSeed = 65;
                break;

            case 136:
                loSeed = 128;
                break;

            case 137:
                loSeed = 58;
                break;

            case 138:
                loSeed = 164;
                break;

            case 139:
                loSeed = 18;
                break;

            case 140:
                loSeed = 198;
                break;

            case 141:
                loSeed = 28;
                break;

            case 142:
                loSeed = 132;
                break;

            case 143:
                loSeed = 102;
                break;

            case 144:
                loSeed = 53;
                break;

            case 145:
                loSeed = 144;
                break;

            case 146:
                loSeed = 56;
                break;

            case 147:
                loSeed = 140;
                break;

            case 148:
                loSeed = 126;
                break;

            case 149:
                loSeed = 224;
                break;

            case 150:
                loSeed = 22;
                break;

            case 151:
                loSeed = 202;
                break;

            case 152:
                loSeed = 179;
                break;

            case 153:
                loSeed = 72;
                break;

            case 154:
                loSeed = 176;
                break;

            case 155:
                loSeed = 10;
                break;

            case 156:
                loSeed = 104;
                break;

            case 157:
                loSeed = 250;
                break;

            case 158:
                loSeed = 217;
                break;

            case 159:
                loSeed = 103;
                break;

            case 160:
                loSeed = 141;
                break;

            case 161:
                loSeed = 118;
                break;

            case 162:
                loSeed = 193;
                break;

            case 163:
                loSeed = 153;
                break;

            case 164:
                loSeed = 7;
                break;

            case 165:
                loSeed = 148;
                break;

            case 166:
                loSeed = 4;
                break;

            case 167:
                loSeed = 167;
                break;

            case 168:
                loSeed = 48;
                break;

            case 169:
                loSeed = 146;
                break;

            case 170:
                loSeed = 236;
                break;

            case 171:
                loSeed = 192;
                break;

            case 172:
                loSeed = 215;
                break;

            case 173:
                loSeed = 54;
                break;

            case 174:
                loSeed = 155;
                break;

            case 175:
                loSeed = 208;
                break;

            case 176:
                loSeed = 123;
                break;

            case 177:
                loSeed = 74;
                break;

            case 178:
                loSeed = 42;
                break;

            case 179:
                loSeed = 196;
                break;

            case 180:
                loSeed = 147;
                break;

            case 181:
                loSeed = 73;
                break;

            case 182:
                loSeed = 96;
                break;

            case 183:
                loSeed = 239;
                break;

            case 184:
                loSeed = 16;
                break;

            case 185:
                loSeed = 88;
                break;

            case 186:
                loSeed = 137;
                break;

            case 187:
                loSeed = 173;
                break;

            case 188:
                loSeed = 209;
                break;

            case 189:
                loSeed = 85;
                break;

            case 190:
                loSeed = 75;
                break;

            case 191:
                loSeed = 24;
                break;

            case 192:
                loSeed = 38;
                break;

            case 193:
                loSeed = 101;
                break;

            case 194:
                loSeed = 113;
                break;

            case 195:
                loSeed = 87;
                break;

            case 196:
                loSeed = 225;
                break;

            case 197:
                loSeed = 199;
                break;

            case 198:
                loSeed = 130;
                break;

            case 199:
                loSeed = 231;
                break;

            case 200:
                loSeed = 247;
                break;

            case 201:
                loSeed = 110;
                break;

            case 202:
                loSeed = 212;
                break;

            case 203:
                loSeed = 203;
                break;

            case 204:
                loSeed = 124;
                break;

            case 205:
                loSeed = 108;
                break;

            case 206:
                loSeed = 12;
                break;

            case 207:
                loSeed = 194;
                break;

            case 208:
                loSeed = 211;
                break;

            case 209:
                loSeed = 41;
                break;

            case 210:
                loSeed = 112;
                break;

            case 211:
                loSeed = 19;
                break;

            case 212:
                loSeed = 204;
                break;

            case 213:
                loSeed = 205;
                break;

            case 214:
                loSeed = 172;
                break;

            case 215:
                loSeed = 200;
                break;

            case 216:
                loSeed = 235;
                break;

            case 217:
                loSeed = 166;
                break;

            case 218:
                loSeed = 190;
                break;

            case 219:
                loSeed = 46;
                break;

            case 220:
                loSeed = 165;
                break;

            case 221:
                loSeed = 186;
                break;

            case 222:
                loSeed = 35;
                break;

            case 223:
                loSeed = 160;
                break;

            case 224:
                loSeed = 161;
                break;

            case 225:
                loSeed = 201;
                break;

            case 226:
                loSeed = 15;
                break;

            case 227:
                loSeed = 67;
                break;

            case 228:
                loSeed = 149;
                break;

            case 229:
                loSeed = 238;
                break;

            case 230:
                loSeed = 109;
                break;

            case 231:
                loSeed = 83;
                break;

            case 232:
                loSeed = 57;
                break;

            case 233:
                loSeed = 37;
                break;

            case 234:
                loSeed = 213;
                break;

            case 235:
                loSeed = 119;
                break;

            case 236:
                loSeed = 156;
                break;

            case 237:
                loSeed = 222;
                break;

            case 238:
                loSeed = 189;
                break;

            case 239:
                loSeed = 175;
                break;

            case 240:
                loSeed = 207;
                break;

            case 241:
                loSeed = 55;
                break;

            case 242:
                loSeed = 154;
                break;

            case 243:
                loSeed = 120;
                break;

            case 244:
                loSeed = 62;
                break;

            case 245:
                loSeed = 50;
                break;

            case 246:
                loSeed = 40;
                break;

            case 247:
                loSeed = 129;
                break;

            case 248:
                loSeed = 93;
                break;

            case 249:
                loSeed = 29;
                break;

            case 250:
                loSeed = 17;
                break;

            case 251:
                loSeed = 25;
                break;

            case 252:
                loSeed = 210;
                break;

            case 253:
                loSeed = 121;
                break;

            case 254:
                loSeed = 80;
                break;

            default:
                loSeed = 241;
        }
        int hiSeed = loSeed;
        int low = (xorSeed ^ keySeed) & 255;
        hiSeed = low - hiSeed;
        if (hiSeed < 0) {
            hiSeed += 256;
        }

        low = ((xorSeed ^ keySeed) & 65535) >>> 8;
        loSeed = low - loSeed;
        if (loSeed < 0) {
            loSeed += 256;
        }

        for (int j = 0; j < strings.length; j++) {
            if (j % 2 == 0) {
                strings[j] = (char) (strings[j] ^ hiSeed);
                hiSeed = ((hiSeed >>> 3 | hiSeed << 5) ^ strings[j]) & 255;
            } else {
                strings[j] = (char) (strings[j] ^ loSeed);
                loSeed = ((loSeed >>> 3 | loSeed << 5) ^ strings[j]) & 255;
            }
        }
        decoded[index & 65535] = (new String(strings)).intern();
    }
    return decoded[index & 65535];
}

static  {

    String source = "";
    int len = "".length();
    int count = 0;
    int offset = -1;
    char chunkLength = 'K';
    while (true) {
        offset++;
        char[] strings = source.substring(offset, offset + chunkLength).toCharArray();
        int pos = 0;

        do {
            int key;
            switch (pos % 7) {
                case 0:
                    key = 78;
                    break;

                case 1:
                    key = 102;
                    break;

                case 2:
                    key = 6;
                    break;

                case 3:
                    key = 9;
                    break;

                case 4:
                    key = 94;
                    break;

                case 5:
                    key = 71;
                    break;

                default:
                    key = 17;
            }

            strings[pos] = (char) (strings[pos] ^ (92 ^ key));
            pos++;
        } while (pos < strings.length);

        encoded[count++] = (new String(strings)).intern();

        if ((offset = offset + chunkLength) >= len) {
            break;
        }

        chunkLength = source.charAt(offset);
    }
    decoded = new String[3];
}
}
