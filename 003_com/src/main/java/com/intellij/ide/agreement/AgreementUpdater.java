/*
 * Refreshes the stored text of an end-user agreement from a server, but only when the user has
 * already accepted some version of it. The constructor captures the product code, the agreement
 * id, a numeric build date and the EAP flag. updateAgreement collects a license password and a
 * device token through a chain of reflective calls and hands them to requestAgreement.
 * requestAgreement makes one more reflective call, checks its response code, then either stores
 * the returned content with EndUserAgreement.updateContent or logs a status. Log texts and the
 * date pattern come from decrypt, which decodes entries of a string table built in the static
 * initializer.
 */
package com.intellij.ide.agreement;

import com.intellij.ide.licensing.LicenseHolder;
import com.intellij.ide.licensing.LicensingClient;
import com.intellij.ide.remote2.LicensedAssetResponse;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.licensing.model.LicenseInfo;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.codeWithMe.crypto.AgreementException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater
{

	/**
	 * Sent as the first argument of the agreement request.
	 */
	@NotNull
	private final String productCode;
	/**
	 * Used to read the accepted version, in every log message, as a request argument and as the
	 * key passed to updateContent.
	 */
	@NotNull
	private final String agreementId;
	/**
	 * The major release build date formatted with a pattern from the string table and parsed as a
	 * long, so the formatted text must be a plain integer or the constructor throws
	 * NumberFormatException.
	 */
	private final long buildDate;
	/**
	 * Whether the running build is an EAP build; sent as the last request argument.
	 */
	private final boolean eap;


	/**
	 * Reads the build metadata once, so every request made by this instance sends the same
	 * buildDate and eap values.
	 */
	public AgreementUpdater(@NotNull String productCode, @NotNull String agreementId)
	{
		final long key = 120111479264305L;
		this.productCode = productCode;
		this.agreementId = agreementId;

		final ApplicationInfoEx info = ApplicationInfoImpl.getShadowInstance();
		// Locale.US keeps the formatted digits independent of the default locale, which
		// Long.parseLong relies on.
		SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt(-1576116750 - 7121, 1576116750 + 18488, (int) key), Locale.US);
		this.buildDate = Long.parseLong(dateFormat.format(info.getMajorReleaseBuildDate().getTime()));
		this.eap = info.isEAP();
	}


	/**
	 * Returns the version recorded as accepted for agreementId; updateAgreement uses its isUnknown
	 * check to decide whether to contact the server at all.
	 */
	@NotNull
	private Version readAcceptedVersion()
	{
		final Version version = EndUserAgreement.getAcceptedVersion(agreementId);

		return version;
	}


	public void updateAgreement()
	{
		// Each derived key is the base key XORed with a constant and selects the argument list for
		// one reflective call below; key6 feeds a call that takes two arguments, so it is split
		// into its upper 32 bits and its low 32 bits as an int, e.g. 0x1_00000002 gives 1 and 2.
		final long key = 129207734914193L;
		final long key1 = key ^ 0x35381ec455b6L;
		final long key2 = key ^ 0x3c425b51fa07L;
		final long key3 = key ^ 0x3fe14df3f8dcL;
		final long key4 = key ^ 0x7300d672f8d7L;
		final long key5 = key ^ 0x7caf11ca408cL;
		final long key6 = key ^ 0x49db0aaf4bd9L;
		final long key6High = key6 >>> 32;
		final int key6Low = (int) (key6 << 32 >>> 32);
		final long key7 = key ^ 0x32ddd5d62f48L;

		final var version=readAcceptedVersion();
		// An unknown version means nothing was accepted yet, so no request is made and nothing is
		// logged.
		if(version.isUnknown())
			return;
		// This runs before the try block, so an exception from here or from readAcceptedVersion
		// reaches the caller instead of being swallowed.
		LOG.info(decrypt(-2061206820 - 24668, 2061206820 + 7136, (int) key) + agreementId + decrypt(-2061206820 - 24665, -2061206820 - 4517, (int) key));

		try
		{
			// Stays null unless the license is a LicensedAssetResponse; it is passed to
			// requestAgreement as the tickets argument.
			@Nullable String password = null;

			// the calls are resolved through the reflective invocation table
			Object[] arguments = ModelAccess.arguments(key1);
			// Each lookup pairs a method id with the base key to resolve a Method, and each result
			// is the receiver of the next call, so the order factory, holder, license must be
			// kept.
			Method method = ModelAccess.lookup(5613036309154312789L, key);
			final LicensingClient factory;
			try
			{
				factory = (LicensingClient) method.invoke(null, arguments);
			}
			catch (InvocationTargetException e)
			{
				// Rethrowing the target exception lets the outer catch see the real failure rather
				// than the reflection wrapper; the same pattern follows every invoke.
				throw e.getTargetException();
			}

			arguments = ModelAccess.arguments(key2);
			method = ModelAccess.lookup(5553358124601898414L, key);
			final LicenseHolder holder;
			try
			{
				holder = (LicenseHolder) method.invoke(factory, arguments);
			}
			catch (InvocationTargetException e)
			{
				throw e.getTargetException();
			}

			arguments = ModelAccess.arguments(key3);
			method = ModelAccess.lookup(5613896461514634183L, key);
			final LicenseInfo license;
			try
			{
				license = (LicenseInfo) method.invoke(holder, arguments);
			}
			catch (InvocationTargetException e)
			{
				throw e.getTargetException();
			}

			arguments = ModelAccess.arguments(key4);
			method = ModelAccess.lookup(5566893360375974981L, key);
			final Object source;
			try
			{
				// A static call with no receiver, starting a second chain, source then sourceValue
				// then deviceToken, that does not depend on the license chain.
				source = method.invoke(null, arguments);
			}
			catch (InvocationTargetException e)
			{
				throw e.getTargetException();
			}

			arguments = ModelAccess.arguments(key5);
			method = ModelAccess.lookup(5557069269883248847L, key);
			final Object sourceValue;
			try
			{
				sourceValue = method.invoke(source, arguments);
			}
			catch (InvocationTargetException e)
			{
				throw e.getTargetException();
			}

			arguments = ModelAccess.noArguments();
			method = ModelAccess.lookup(5548846202692911689L, key);
			@Nullable String deviceToken;
			try
			{
				// The token may come back null, which enables the fallback below for asset
				// licenses.
				deviceToken = (String) method.invoke(sourceValue, arguments);
			}
			catch (InvocationTargetException e)
			{
				throw e.getTargetException();
			}

			// instanceof is false for null, so a null license or any other license type sends a
			// null password and whatever token the first chain produced.
			if (license instanceof LicensedAssetResponse)
			{
				final LicensedAssetResponse asset = (LicensedAssetResponse) license;
				// The asset supplies a token only when the first chain gave none, so a token from
				// sourceValue takes precedence.
				if (deviceToken == null)
				{
					arguments = ModelAccess.arguments(key6High, key6Low);
					method = ModelAccess.lookup(5574963456557693332L, key);
					try
					{
						deviceToken = (String) method.invoke(asset, arguments);
					}
					catch (InvocationTargetException e)
					{
						throw e.getTargetException();
					}
				}
				arguments = ModelAccess.arguments(key7);
				method = ModelAccess.lookup(5675729300011597121L, key);
				try
				{
					password = (String) method.invoke(asset, arguments);
				}
				catch (InvocationTargetException e)
				{
					throw e.getTargetException();
				}
			}

			// The request is attempted even when both password and deviceToken are null.
			try
			{
				requestAgreement(version, password, deviceToken);
			}
			catch (Throwable e)
			{
				// a failed request leaves the agreement as it is
			}
		}
		catch (Throwable e)
		{
			// failures while collecting the license data are ignored
		}
	}

	/**
	 * Receives the password as tickets and the device token as mac. Although only IOException and
	 * AgreementException are declared, any throwable is rethrown unchanged through sneakyThrow. A
	 * status is logged either for a non-OK response or for an IOException or AgreementException
	 * that carries a message.
	 */
	private void requestAgreement(@NotNull Version version, @Nullable String tickets, @Nullable String mac) throws IOException, AgreementException
	{
		try
		{
			final long key = 53992435881954L;
			// key1 is split like key6 above; its high part and low part go to the third and eighth
			// request arguments.
			final long key1 = key ^ 0x550f8bcf1b30L;
			final long keyHigh = key1 >>> 32;
			final int keyLow = (int) (key1 << 32 >>> 32);
			String status = null;
			try
			{
				try
				{
					// The order must match the resolved method: product code, agreement id, key
					// high part, version text, tickets, mac, null, key low part, build date, EAP
					// flag.
					Object[] arguments = ModelAccess.arguments(productCode, this.agreementId, keyHigh, version.toString(), tickets, mac, null, keyLow, buildDate, eap);
					Method method = ModelAccess.lookup(1610018714906060927L, key);
					final ObtainAgreementResponse response;
					try
					{
						// A static call with no receiver that performs the request and returns the
						// whole response.
						response = (ObtainAgreementResponse) method.invoke(null, arguments);
					}
					catch (InvocationTargetException e)
					{
						throw e.getTargetException();
					}

					method = ModelAccess.lookup(1429036295213445577L, key);
					final ResponseCode code;
					try
					{
						code = (ResponseCode) method.invoke(response, ModelAccess.noArguments());
					}
					catch (InvocationTargetException e)
					{
						throw e.getTargetException();
					}

					// Only an OK code reads the content; any other code reads a status string
					// instead and leaves the stored agreement untouched.
					if (code == ResponseCode.OK)
					{
						method = ModelAccess.lookup(1429169900706524650L, key);
						final String content;
						try
						{
							content = (String) method.invoke(response, ModelAccess.noArguments());
						}
						catch (InvocationTargetException e)
						{
							throw e.getTargetException();
						}
						// Null or empty content keeps the current stored text and only logs, so an
						// empty reply can never blank the agreement.
						if (content != null && !content.isEmpty())
						{
							LOG.info(decrypt(401991690 + 23015, 401991690 + 15599, (int) key) + agreementId + decrypt(401991690 + 23020, 401991690 + 25089, (int) key));
							// The only place in this class that changes the stored agreement text.
							EndUserAgreement.updateContent(agreementId, content);
						}
						else
						{
							LOG.info(decrypt(401991690 + 23021, 401991690 + 28382, (int) key) + agreementId + decrypt(401991690 + 23018, 401991690 + 13215, (int) key));
						}
					}
					else
					{
						method = ModelAccess.lookup(1429085570786399908L, key);
						try
						{
							// The status is logged after the try block when no exception occurred.
							status = (String) method.invoke(response, ModelAccess.noArguments());
						}
						catch (InvocationTargetException e)
						{
							throw e.getTargetException();
						}
					}
				}
				catch (IOException | AgreementException e)
				{
					// Recording the message lets the catch below log it before rethrowing; a null
					// message leaves nothing to log.
					status = e.getMessage();
					throw e;
				}
			}
			catch (Throwable e)
			{
				// status can be non-null here only when it was set from an IOException or
				// AgreementException, because nothing after the status read in the non-OK branch
				// can throw.
				if (status != null)
				{
					LOG.info(decrypt(401991690 + 23025, 401991690 + 23424, (int) key) + agreementId + decrypt(401991690 + 23022, 401991690 + (char) -27437, (int) key) + status);
				}
				throw e;
			}
			// Reached only without an exception; a non-null status means a non-OK response that
			// returned a status string.
			if (status != null)
			{
				LOG.info(decrypt(401991690 + 23019, 401991690 + 10495, (int) key) + agreementId + decrypt(401991690 + 23024, 401991690 + 29100, (int) key) + status);
			}
		}
		catch (Throwable thrown)
		{
			// Rethrows the original throwable unchanged; writing it as a throw also tells the
			// compiler the method ends here.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Assigned last in the static initializer, so nothing that runs during that block may log.
	 */
	private static final Logger LOG;
	private static final String dataDirName;
	/**
	 * Filled once by the static initializer; entries are still encoded and are read only by
	 * decrypt.
	 */
	private static final String[] encodedStrings;
	/**
	 * Parallel cache for encodedStrings; a null slot means that entry has not been decoded yet.
	 */
	private static final String[] decodedStrings;

	// unpacks the encoded string table
	static
	{
		// Walks each packed source in chunks laid out as chunk, length char, chunk, length char
		// and so on. The first chunk length is preset, 8 for the first source and 15 for the
		// second, and each later length is read from the char right after the previous chunk. Each
		// char is XORed with mask ^ salt, where salt cycles through seven values by position. For
		// the first source index 0 uses 120 ^ 125 = 5 and index 1 uses 120 ^ 81 = 41; for the
		// second, index 0 uses 65 ^ 125 = 60.
		final long key = 11148517887664L;
		final String[] unpacked = new String[23];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 8;
		int position = -1;
		int mask = 120;
		boolean secondPart = false;
		while (true)
		{
			// Pre-incrementing skips the length char, so the next chunk starts right after it.
			position++;
			final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int salt;
				switch (index % 7)
				{
				case 0:
					salt = 125;
					break;
				case 1:
					salt = 81;
					break;
				case 2:
					salt = 9;
					break;
				case 3:
					salt = 100;
					break;
				case 4:
					salt = 57;
					break;
				case 5:
					salt = 34;
					break;
				default:
					salt = 121;
					break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ salt));
				index++;
			}
			while (index < chars.length);
			// Entries are stored in unpacking order, which is the order decrypt indexes, and
			// together they must fit the 23 slots.
			unpacked[count++] = new String(chars).intern();

			if ((position += chunkLength) < packedLength)
			{
				chunkLength = packed.charAt(position);
				continue;
			}
			// After the second source is exhausted the loop ends; otherwise the state is reset for
			// it with its own first length and mask.
			if (secondPart)
			{
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunkLength = 15;
			position = -1;
			mask = 65;
			secondPart = true;
		}
		encodedStrings = unpacked;
		// Must be assigned before the decrypt calls below, because decrypt reads and writes this
		// array.
		decodedStrings = new String[23];
		dataDirName = decrypt(-1217226570, -1217224815, (int) key);
		LOG = Logger.getInstance(decrypt(-1217247090 - -20509, -1217247090 - -(char) -22746, (int) key));
	}

	private static Throwable checked(Throwable cause)
	{
		return cause;
	}


	// decodes an entry of the string table on first use and caches it
	private static String decrypt(int id, int seed, int key)
	{
		// Only the low 16 bits survive the mask, and the result must fall within 0 to 22, the size
		// of the table.
		final int index = (id ^ key ^ 0x5610) & 0xffff;
		if (decodedStrings[index] == null)
		{
			final char[] chars = encodedStrings[index].toCharArray();
			int offset;
			// The low byte of the entry's first char picks an offset from a 256-entry table; any
			// byte above 254 takes the default.
			switch (chars[0] & 0xff)
			{
			case 0:
				offset = 168;
				break;
			case 1:
				offset = 187;
				break;
			case 2:
				offset = 68;
				break;
			case 3:
				offset = 117;
				break;
			case 4:
				offset = 22;
				break;
			case 5:
				offset = 207;
				break;
			case 6:
				offset = 64;
				break;
			case 7:
				offset = 93;
				break;
			case 8:
				offset = 105;
				break;
			case 9:
				offset = 252;
				break;
			case 10:
				offset = 67;
				break;
			case 11:
				offset = 29;
				break;
			case 12:
				offset = 14;
				break;
			case 13:
				offset = 39;
				break;
			case 14:
				offset = 186;
				break;
			case 15:
				offset = 54;
				break;
			case 16:
				offset = 165;
				break;
			case 17:
				offset = 223;
				break;
			case 18:
				offset = 55;
				break;
			case 19:
				offset = 31;
				break;
			case 20:
				offset = 89;
				break;
			case 21:
				offset = 185;
				break;
			case 22:
				offset = 74;
				break;
			case 23:
				offset = 21;
				break;
			case 24:
				offset = 160;
				break;
			case 25:
				offset = 37;
				break;
			case 26:
				offset = 88;
				break;
			case 27:
				offset = 229;
				break;
			case 28:
				offset = 120;
				break;
			case 29:
				offset = 1;
				break;
			case 30:
				offset = 2;
				break;
			case 31:
				offset = 191;
				break;
			case 32:
				offset = 140;
				break;
			case 33:
				offset = 255;
				break;
			case 34:
				offset = 241;
				break;
			case 35:
				offset = 109;
				break;
			case 36:
				offset = 212;
				break;
			case 37:
				offset = 46;
				break;
			case 38:
				offset = 136;
				break;
			case 39:
				offset = 44;
				break;
			case 40:
				offset = 59;
				break;
			case 41:
				offset = 157;
				break;
			case 42:
				offset = 177;
				break;
			case 43:
				offset = 190;
				break;
			case 44:
				offset = 147;
				break;
			case 45:
				offset = 90;
				break;
			case 46:
				offset = 15;
				break;
			case 47:
				offset = 75;
				break;
			case 48:
				offset = 11;
				break;
			case 49:
				offset = 34;
				break;
			case 50:
				offset = 248;
				break;
			case 51:
				offset = 131;
				break;
			case 52:
				offset = 84;
				break;
			case 53:
				offset = 142;
				break;
			case 54:
				offset = 50;
				break;
			case 55:
				offset = 32;
				break;
			case 56:
				offset = 222;
				break;
			case 57:
				offset = 4;
				break;
			case 58:
				offset = 249;
				break;
			case 59:
				offset = 116;
				break;
			case 60:
				offset = 100;
				break;
			case 61:
				offset = 181;
				break;
			case 62:
				offset = 108;
				break;
			case 63:
				offset = 48;
				break;
			case 64:
				offset = 221;
				break;
			case 65:
				offset = 63;
				break;
			case 66:
				offset = 237;
				break;
			case 67:
				offset = 42;
				break;
			case 68:
				offset = 7;
				break;
			case 69:
				offset = 219;
				break;
			case 70:
				offset = 52;
				break;
			case 71:
				offset = 27;
				break;
			case 72:
				offset = 123;
				break;
			case 73:
				offset = 250;
				break;
			case 74:
				offset = 62;
				break;
			case 75:
				offset = 107;
				break;
			case 76:
				offset = 195;
				break;
			case 77:
				offset = 214;
				break;
			case 78:
				offset = 182;
				break;
			case 79:
				offset = 57;
				break;
			case 80:
				offset = 36;
				break;
			case 81:
				offset = 158;
				break;
			case 82:
				offset = 28;
				break;
			case 83:
				offset = 110;
				break;
			case 84:
				offset = 91;
				break;
			case 85:
				offset = 128;
				break;
			case 86:
				offset = 98;
				break;
			case 87:
				offset = 144;
				break;
			case 88:
				offset = 173;
				break;
			case 89:
				offset = 18;
				break;
			case 90:
				offset = 236;
				break;
			case 91:
				offset = 213;
				break;
			case 92:
				offset = 141;
				break;
			case 93:
				offset = 111;
				break;
			case 94:
				offset = 166;
				break;
			case 95:
				offset = 134;
				break;
			case 96:
				offset = 215;
				break;
			case 97:
				offset = 197;
				break;
			case 98:
				offset = 201;
				break;
			case 99:
				offset = 151;
				break;
			case 100:
				offset = 40;
				break;
			case 101:
				offset = 82;
				break;
			case 102:
				offset = 58;
				break;
			case 103:
				offset = 76;
				break;
			case 104:
				offset = 61;
				break;
			case 105:
				offset = 5;
				break;
			case 106:
				offset = 217;
				break;
			case 107:
				offset = 112;
				break;
			case 108:
				offset = 9;
				break;
			case 109:
				offset = 224;
				break;
			case 110:
				offset = 16;
				break;
			case 111:
				offset = 253;
				break;
			case 112:
				offset = 240;
				break;
			case 113:
				offset = 114;
				break;
			case 114:
				offset = 51;
				break;
			case 115:
				offset = 189;
				break;
			case 116:
				offset = 12;
				break;
			case 117:
				offset = 78;
				break;
			case 118:
				offset = 208;
				break;
			case 119:
				offset = 176;
				break;
			case 120:
				offset = 239;
				break;
			case 121:
				offset = 72;
				break;
			case 122:
				offset = 8;
				break;
			case 123:
				offset = 77;
				break;
			case 124:
				offset = 211;
				break;
			case 125:
				offset = 130;
				break;
			case 126:
				offset = 126;
				break;
			case 127:
				offset = 49;
				break;
			case 128:
				offset = 69;
				break;
			case 129:
				offset = 188;
				break;
			case 130:
				offset = 161;
				break;
			case 131:
				offset = 247;
				break;
			case 132:
				offset = 174;
				break;
			case 133:
				offset = 192;
				break;
			case 134:
				offset = 87;
				break;
			case 135:
				offset = 138;
				break;
			case 136:
				offset = 118;
				break;
			case 137:
				offset = 183;
				break;
			case 138:
				offset = 194;
				break;
			case 139:
				offset = 167;
				break;
			case 140:
				offset = 45;
				break;
			case 141:
				offset = 199;
				break;
			case 142:
				offset = 220;
				break;
			case 143:
				offset = 156;
				break;
			case 144:
				offset = 155;
				break;
			case 145:
				offset = 179;
				break;
			case 146:
				offset = 70;
				break;
			case 147:
				offset = 135;
				break;
			case 148:
				offset = 139;
				break;
			case 149:
				offset = 25;
				break;
			case 150:
				offset = 6;
				break;
			case 151:
				offset = 254;
				break;
			case 152:
				offset = 193;
				break;
			case 153:
				offset = 209;
				break;
			case 154:
				offset = 233;
				break;
			case 155:
				offset = 19;
				break;
			case 156:
				offset = 96;
				break;
			case 157:
				offset = 171;
				break;
			case 158:
				offset = 10;
				break;
			case 159:
				offset = 143;
				break;
			case 160:
				offset = 119;
				break;
			case 161:
				offset = 80;
				break;
			case 162:
				offset = 148;
				break;
			case 163:
				offset = 103;
				break;
			case 164:
				offset = 137;
				break;
			case 165:
				offset = 170;
				break;
			case 166:
				offset = 129;
				break;
			case 167:
				offset = 81;
				break;
			case 168:
				offset = 85;
				break;
			case 169:
				offset = 175;
				break;
			case 170:
				offset = 17;
				break;
			case 171:
				offset = 238;
				break;
			case 172:
				offset = 200;
				break;
			case 173:
				offset = 71;
				break;
			case 174:
				offset = 65;
				break;
			case 175:
				offset = 246;
				break;
			case 176:
				offset = 3;
				break;
			case 177:
				offset = 196;
				break;
			case 178:
				offset = 245;
				break;
			case 179:
				offset = 205;
				break;
			case 180:
				offset = 33;
				break;
			case 181:
				offset = 20;
				break;
			case 182:
				offset = 152;
				break;
			case 183:
				offset = 26;
				break;
			case 184:
				offset = 43;
				break;
			case 185:
				offset = 35;
				break;
			case 186:
				offset = 230;
				break;
			case 187:
				offset = 60;
				break;
			case 188:
				offset = 125;
				break;
			case 189:
				offset = 102;
				break;
			case 190:
				offset = 79;
				break;
			case 191:
				offset = 228;
				break;
			case 192:
				offset = 97;
				break;
			case 193:
				offset = 53;
				break;
			case 194:
				offset = 172;
				break;
			case 195:
				offset = 146;
				break;
			case 196:
				offset = 225;
				break;
			case 197:
				offset = 41;
				break;
			case 198:
				offset = 121;
				break;
			case 199:
				offset = 86;
				break;
			case 200:
				offset = 47;
				break;
			case 201:
				offset = 73;
				break;
			case 202:
				offset = 113;
				break;
			case 203:
				offset = 202;
				break;
			case 204:
				offset = 115;
				break;
			case 205:
				offset = 164;
				break;
			case 206:
				offset = 149;
				break;
			case 207:
				offset = 95;
				break;
			case 208:
				offset = 216;
				break;
			case 209:
				offset = 94;
				break;
			case 210:
				offset = 180;
				break;
			case 211:
				offset = 218;
				break;
			case 212:
				offset = 154;
				break;
			case 213:
				offset = 244;
				break;
			case 214:
				offset = 206;
				break;
			case 215:
				offset = 169;
				break;
			case 216:
				offset = 56;
				break;
			case 217:
				offset = 99;
				break;
			case 218:
				offset = 145;
				break;
			case 219:
				offset = 23;
				break;
			case 220:
				offset = 38;
				break;
			case 221:
				offset = 30;
				break;
			case 222:
				offset = 242;
				break;
			case 223:
				offset = 104;
				break;
			case 224:
				offset = 226;
				break;
			case 225:
				offset = 92;
				break;
			case 226:
				offset = 204;
				break;
			case 227:
				offset = 66;
				break;
			case 228:
				offset = 178;
				break;
			case 229:
				offset = 159;
				break;
			case 230:
				offset = 232;
				break;
			case 231:
				offset = 162;
				break;
			case 232:
				offset = 122;
				break;
			case 233:
				offset = 234;
				break;
			case 234:
				offset = 231;
				break;
			case 235:
				offset = 150;
				break;
			case 236:
				offset = 227;
				break;
			case 237:
				offset = 163;
				break;
			case 238:
				offset = 210;
				break;
			case 239:
				offset = 184;
				break;
			case 240:
				offset = 124;
				break;
			case 241:
				offset = 153;
				break;
			case 242:
				offset = 0;
				break;
			case 243:
				offset = 132;
				break;
			case 244:
				offset = 106;
				break;
			case 245:
				offset = 127;
				break;
			case 246:
				offset = 203;
				break;
			case 247:
				offset = 251;
				break;
			case 248:
				offset = 24;
				break;
			case 249:
				offset = 83;
				break;
			case 250:
				offset = 101;
				break;
			case 251:
				offset = 13;
				break;
			case 252:
				offset = 235;
				break;
			case 253:
				offset = 133;
				break;
			case 254:
				offset = 243;
				break;
			default:
				offset = 198;
				break;
			}
			// Both starting keys come from seed ^ key minus the offset, wrapped into 0 to 255. For
			// example, a low byte of 16 with offset 22 gives -6, which becomes 250. Only the first
			// call for an index decodes, so later calls with another seed still return the cached
			// text.
			final int mask = seed ^ key;
			int low = (mask & 0xff) - offset;
			if (low < 0)
				low += 256;
			int high = ((mask & 0xffff) >>> 8) - offset;
			if (high < 0)
				high += 256;
			for (int j = 0; j < chars.length; j++)
			{
				// Even positions use the low key and odd positions use the high key, each
				// advancing on its own.
				if (j % 2 == 0)
				{
					chars[j] = (char) (chars[j] ^ low);
					// The key rotates right by 3 within 8 bits and then mixes in the char just
					// decoded, e.g. 250 rotates to 95 before the XOR, so decoding has to run left
					// to right.
					low = ((low >>> 3 | low << 5) ^ chars[j]) & 0xff;
				}
				else
				{
					chars[j] = (char) (chars[j] ^ high);
					high = ((high >>> 3 | high << 5) ^ chars[j]) & 0xff;
				}
			}
			// Caching means each entry is decoded at most once per class load.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred as an unchecked type at the call site and the cast is erased at run time,
		// so the original throwable propagates unchanged without being declared.
		throw (T) thrown;
	}
}
