package com.intellij.ide.remote2;

import com.intellij.ide.core.ClientContext;
import com.intellij.ide.remote.SessionException;
import com.intellij.login.util.SessionTask;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteFileStore implements RemoteFileOps {
    private static final Logger LOG;

    private final @NotNull ClientContext context;

    private final Date createdAt;
    private final Date modifiedAt;
    private final String label;
    private final String path;
    private final String hash;

    public RemoteFileStore(@NotNull long keyHigh, @NotNull ClientContext context,
                           Date createdAt, @Nullable Date
                                   modifiedAt, @Nullable @NonNls String label,
                           @NonNls String path, @NonNls String hash, int keyLow) {
        long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
        if (context == null) {
            failInit(0);
        }
        this.context = context;

        this.path = path;
        this.hash = hash;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.label = label;
    }


    @Override
    public boolean exists2(long key) {
        try {
            return new File((String) ModelAccess.field(9040850954302982862L, key).get(this)).exists();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public boolean delete(long key) {
        try {
            return FileUtil.delete(new File((String) ModelAccess.field(7423879542969864383L, key).get(this)));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void saveTo(long keyHigh, SessionTask task, int keyLow) throws RemoteStoreException {
        try {
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long sessionKey = key ^ 0x41bf92ed71d3L;
            long writeKey = key ^ 0x71522b92c131L;
            long writeKeyHigh = writeKey >>> 32;
            int writeKeyLow = (int) (writeKey << 32 >>> 32);
            long serializeKey = key ^ 0x7eb9146d4b07L;
            long tokenKey = key ^ 0x123779dc8025L;
            long tokenKeyHigh = tokenKey >>> 32;
            int tokenKeyLow = (int) (tokenKey << 32 >>> 32);
            boolean active = Flags.isActive();
            try {
                try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream((String) ModelAccess.field(-7963526735797098814L, key).get(this)))) {
                    outputStream.write(255);
                    outputStream.write(255);
                    boolean matches = task instanceof LocalSession;
                    if (active) {
                        if (matches) {
                            LocalSession localSession = (LocalSession) task;
                            Object[] tokenArguments = ModelAccess.args(sessionKey);
                            Method tokenMethod = ModelAccess.method(-7801611531708360213L, key);
                            String token;
                            try {
                                token = (String) tokenMethod.invoke(localSession, tokenArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] writeArguments = ModelAccess.args(outputStream,
                                    decode(-547217250 + -(char) -8666, 547348320 - (char) -6215, (int) key) + token,
                                    writeKeyHigh, writeKeyLow);
                            Method writeMethod = ModelAccess.method(-7963578126791231076L, key);
                            try {
                                writeMethod.invoke(null, writeArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (active) {
                                return;
                            }
                        }
                        matches = task instanceof LicensedAssetResponse;
                    }

                    if (keyLow >= 0 && active) {
                        if (matches) {
                            Object[] headerArguments = ModelAccess.args(outputStream,
                                    decode(-547217250 + -(char) -8667, 547217250 + (char) -3483, (int) key),
                                    writeKeyHigh, writeKeyLow);
                            Method headerMethod = ModelAccess.method(-7963578126791231076L, key);
                            try {
                                headerMethod.invoke(null, headerArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] encoderArguments = ModelAccess.noArgs();
                            Method encoderMethod = ModelAccess.method(-7970951062759922209L, key);
                            Object encoder;
                            try {
                                encoder = encoderMethod.invoke(null, encoderArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] serializeArguments = ModelAccess.args(serializeKey, (LicensedAssetResponse) task);
                            Method serializeMethod = ModelAccess.method(-7963386403040583689L, key);
                            byte[] bytes;
                            try {
                                bytes = (byte[]) serializeMethod.invoke(null, serializeArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] encodeArguments = ModelAccess.args(bytes);
                            Method encodeMethod = ModelAccess.method(-7963717294794830774L, key);
                            Object encoded;
                            try {
                                encoded = encodeMethod.invoke(encoder, encodeArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] writeArguments = ModelAccess.args(outputStream, encoded, writeKeyHigh, writeKeyLow);
                            Method writeMethod = ModelAccess.method(-7963578126791231076L, key);
                            try {
                                writeMethod.invoke(null, writeArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (active) {
                                return;
                            }
                        }
                        matches = task instanceof TokenSession;
                    }

                    if (matches) {
                        Object[] headerArguments = ModelAccess.args(outputStream,
                                decode(-547217250 + -(char) -8668, -547217250 + -(char) -21442, (int) key),
                                writeKeyHigh, writeKeyLow);
                        Method headerMethod = ModelAccess.method(-7963578126791231076L, key);
                        try {
                            headerMethod.invoke(null, headerArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] tokenArguments = ModelAccess.args(tokenKeyHigh, tokenKeyLow);
                        Method tokenMethod = ModelAccess.method(-8038932384653847687L, key);
                        Object token;
                        try {
                            token = tokenMethod.invoke(task, tokenArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] writeArguments = ModelAccess.args(outputStream, token, writeKeyHigh, writeKeyLow);
                        Method writeMethod = ModelAccess.method(-7963578126791231076L, key);
                        try {
                            writeMethod.invoke(null, writeArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            } catch (Throwable e) {
                Logger logger = (Logger) ModelAccess.field(-7964266003000496484L, key).get(null);
                String message = e.getMessage();
                logger.info(decode(-547217250 + -(char) -8669, -547217250 + -(char) -18722, (int) key) + message);
                throw new RemoteFileException(this, e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static byte[] serializeEntry(long key, LicensedAssetResponse response) throws IOException {
        try {
            long nameKey = key ^ 0x1c02bb78de07L;
            long nameKeyHigh = nameKey >>> 32;
            int nameKeyLow = (int) (nameKey << 32 >>> 32);
            long descriptionKey = key ^ 0x56305cfe63b3L;
            long assetKey = key ^ 0x841f08bedddL;
            long assetKeyHigh = assetKey >>> 32;
            int assetKeyLow = (int) (assetKey << 32 >>> 32);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            boolean active = Flags.isActive();
            try (DataOutputStream data = new DataOutputStream(byteArrayOutputStream)) {
                Object[] nameArguments = ModelAccess.args(nameKeyHigh, nameKeyLow);
                Method nameMethod = ModelAccess.method(-2846158002368533430L, key);
                String name;
                try {
                    name = (String) nameMethod.invoke(response, nameArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                data.writeUTF(name);
                Object[] descriptionArguments = ModelAccess.args(descriptionKey);
                Method descriptionMethod = ModelAccess.method(-2846095445914166678L, key);
                String description;
                try {
                    description = (String) descriptionMethod.invoke(response, descriptionArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (active && description == null) {
                    description = "";
                }
                data.writeUTF(description);
                Object[] assetArguments = ModelAccess.args(assetKeyHigh, assetKeyLow);
                Method assetMethod = ModelAccess.method(-2846008788706674093L, key);
                Object asset;
                try {
                    asset = assetMethod.invoke(response, assetArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArguments = ModelAccess.noArgs();
                Method textMethod = ModelAccess.method(-2703484299011324934L, key);
                String assetText;
                try {
                    assetText = (String) textMethod.invoke(asset, textArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (active && assetText == null) {
                    assetText = "";
                }
                data.writeUTF(assetText);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private @Nullable
    SessionTask resolveEntry(String text, long key) {
        try {
            long assetKey = key ^ 0x530a189f0b3eL;
            long sessionKey = key ^ 0x24bd95bcf774L;
            boolean active = Flags.isActive();
            boolean startsWith = text.startsWith(decode(1663409370 + 21079, 1663409370 + 21340, (int) key));
            if (active) {
                if (startsWith) {
                    Object[] arguments = ModelAccess.args(text.substring(decode(1663409370 + 21079,
                                    1663409370 + 21340, (int) key).length()),
                            ModelAccess.field(4337515267335898906L, key).get(this), assetKey,
                            ModelAccess.field(4336968215389822584L, key).get(this));
                    Method method = ModelAccess.method(4337042954894947527L, key);
                    try {
                        return (LicensedAssetResponse) method.invoke(this, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                startsWith = text.startsWith(decode(1663409370 + 21078, 1663409370 - 6779, (int) key));
            }
            if (startsWith) {
                Object[] arguments = ModelAccess.args(text.substring(decode(1663409370 + 21078,
                                1663409370 - 6779, (int) key).length()), sessionKey,
                        ModelAccess.field(4337515267335898906L, key).get(this),
                        ModelAccess.field(4336968215389822584L, key).get(this));
                Method method = ModelAccess.method(4337145241683523588L, key);
                try {
                    return (SessionDescriptor) method.invoke(this, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Writes each char as two bytes, low byte first.
    private static void writeUtf16(OutputStream outputStream, String text, long keyHigh, int keyLow) throws IOException {
        long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
        boolean ready = Flags.isReady();
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            byte low = (byte) (ch & 0xff);
            byte high = (byte) (ch >> 8 & 0xff);
            outputStream.write(low);
            outputStream.write(high);
            if (ready) {
                break;
            }
        }
    }

    @Override
    public @Nullable
    SessionTask loadDescriptor(long keyHigh, int keyLow) {
        try {
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long readKey = key ^ 0x7ff70adb605fL;
            long readKeyHigh = readKey >>> 32;
            int readKeyLow = (int) (readKey << 32 >>> 32);
            long resolveKey = key ^ 0x692f2ac90725L;
            try {
                Object[] readArguments = ModelAccess.args(readKeyHigh, readKeyLow);
                Method readMethod = ModelAccess.method(4256563333124556856L, key);
                Object text;
                try {
                    text = readMethod.invoke(this, readArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] resolveArguments = ModelAccess.args(text, resolveKey);
                Method resolveMethod = ModelAccess.method(4257258426430071720L, key);
                try {
                    return (SessionTask) resolveMethod.invoke(this, resolveArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (FileNotFoundException fileNotFoundException) {
                // no stored file: nothing to load
            } catch (Throwable e) {
                ((Logger) ModelAccess.field(4256200203337647348L, key).get(null)).info(e.getMessage());
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public @Nullable
    LocalSession readDescriptor(long keyHigh, int keyLow) {
        try {
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long readKey = key ^ 0x1f50880bea8eL;
            long readKeyHigh = readKey >>> 32;
            int readKeyLow = (int) (readKey << 32 >>> 32);
            long parseKey = key ^ 0x40d594dbd1fbL;
            long parseKeyHigh = parseKey >>> 32;
            int parseKeyLow = (int) (parseKey << 32 >>> 32);
            long pathKey = key ^ 0x3ed5f16723b0L;
            long pathKeyHigh = pathKey >>> 32;
            int pathKeyLow = (int) (pathKey << 32 >>> 32);
            long loadKey = key ^ 0x597ce7bd478cL;
            boolean ready = Flags.isReady();
            try {
                Object[] readArguments = ModelAccess.args(readKeyHigh, readKeyLow);
                Method readMethod = ModelAccess.method(-5637599176410332439L, key);
                Object text;
                try {
                    text = readMethod.invoke(this, readArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] parseArguments = ModelAccess.args(parseKeyHigh, parseKeyLow, text);
                Method parseMethod = ModelAccess.method(-5637533455963545859L, key);
                try {
                    return (LocalSession) parseMethod.invoke(null, parseArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException ioException) {
                Object[] pathArguments = ModelAccess.args(pathKeyHigh,
                        ModelAccess.field(-5637498417824955354L, key).get(this), pathKeyLow);
                Method pathMethod = ModelAccess.method(-5637403210000077339L, key);
                String directory;
                try {
                    directory = (String) pathMethod.invoke(null, pathArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object candidate = directory;
                if (!ready) {
                    if (candidate == null) {
                        Object[] environmentArguments = ModelAccess.args(pathKeyHigh,
                                EnvironmentUtil.getValue(decode(-885246780 - -11779, 885246780 + 948, (int) key)), pathKeyLow);
                        Method environmentMethod = ModelAccess.method(-5637403210000077339L, key);
                        try {
                            directory = (String) environmentMethod.invoke(null, environmentArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        candidate = directory;
                        if (keyLow < 0) {
                            return (LocalSession) candidate;
                        }
                        if (!ready && candidate == null) {
                            Object[] propertyArguments = ModelAccess.args(decode(-885246780 - -11778, -885246780 - -3070,
                                    (int) key), null);
                            Method propertyMethod = ModelAccess.method(-5524838781359130064L, key);
                            Object property;
                            try {
                                property = propertyMethod.invoke(null, propertyArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] fallbackArguments = ModelAccess.args(pathKeyHigh, property, pathKeyLow);
                            Method fallbackMethod = ModelAccess.method(-5637403210000077339L, key);
                            try {
                                directory = (String) fallbackMethod.invoke(null, fallbackArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    }
                    candidate = directory;
                }
                Object[] loadArguments = ModelAccess.args(loadKey, candidate);
                Method loadMethod = ModelAccess.method(-5637915399438715389L, key);
                try {
                    candidate = loadMethod.invoke(null, loadArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return (LocalSession) candidate;
            } catch (Throwable e) {
                return null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static String normalizePath(long keyHigh, String text, int keyLow) {
        long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
        int ready = Flags.isReady() ? 1 : 0;
        String value = text;

        if (ready == 0) {
            if (value == null) return null;
            value = text.strip();
        }

        int selector = ready;
        if (keyHigh > 0L) {
            if (selector != 0) return value;
            selector = 979092900 - (char) -31701;
        }
        if (StringUtilRt.startsWithIgnoreCase(value, decode(selector, 979092900 - (char) -25232, (int) key))) {
            return value;
        }
        if (ready != 0) return value;
        if (StringUtilRt.startsWithIgnoreCase(value, decode(979092900 - (char) -31700, -979092900 - -18493, (int) key))) {
            return value;
        }

        return null;
    }

    private static @Nullable
    LocalSession parseEntry(long keyHigh, int keyLow, String text) {
        try {
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long parseKey = key ^ 0x19a973669677L;
            int active = Flags.isActive() ? 1 : 0;
            StringTokenizer stringTokenizer = new StringTokenizer(text, decode(1609015320 + 4888, -1609015320 - 20506, (int) key));

            if (active != 0) {
                Object[] hasMoreArguments = ModelAccess.noArgs();
                Method hasMoreMethod = ModelAccess.method(6935406838459971904L, key);
                boolean hasMore;
                try {
                    hasMore = (Boolean) hasMoreMethod.invoke(stringTokenizer, hasMoreArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasMore) return null;
            }
            Object[] nextArguments = ModelAccess.noArgs();
            Method nextMethod = ModelAccess.method(6934505499242581789L, key);
            String token;
            try {
                token = (String) nextMethod.invoke(stringTokenizer, nextArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            String value = token;
            int offset = active;
            if (keyHigh >= 0L) {
                if (offset != 0) {
                    if (value == null) return null;
                    value = token;
                }
                offset = 1609015320 + 4889;
            }
            if (keyLow < 0) {
                String prefix = decode(offset, 1609015320 + 13402, (int) key);
                if (active != 0) {
                    if (!value.startsWith(prefix)) return null;
                    value = token;
                    prefix = decode(1609015320 + 4889, 1609015320 + 13402, (int) key);
                }
                offset = prefix.length();
            }

            Object[] createArguments = ModelAccess.args(parseKey, value.substring(offset));
            Method createMethod = ModelAccess.method(6933670980298205176L, key);
            try {
                return (LocalSession) createMethod.invoke(null, createArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Skips a two-byte header, then reads chars stored low byte first.
    private String readText(long keyHigh, int keyLow) throws IOException {
        try {
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            boolean active = Flags.isActive();
            try (
                    InputStream inputStream = new BufferedInputStream(new FileInputStream((String) ModelAccess.field(6577894755280098784L, key).get(this)))) {
                inputStream.read();
                inputStream.read();
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    int low = inputStream.read();
                    if (low == -1) break;
                    int high = inputStream.read();

                    if (keyLow <= 0 && active) {
                        if (high == -1) break;
                        stringBuilder.append((char) ((high << 8) + low));
                    }
                    if (!active) break;
                }

                return stringBuilder.toString();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private SessionDescriptor createSession(String payload, long key, Date start, Date end) {
        try {
            long nameKey = key ^ 0x35b3f20a623L;
            long nameKeyHigh = nameKey >>> 32;
            int nameKeyLow = (int) (nameKey << 32 >>> 32);
            long descriptorKey = key ^ 0xc726a05bd16L;
            long detailsKey = key ^ 0x1431c5233cd3L;
            boolean active = Flags.isActive();
            try {
                Object owner = ModelAccess.field(-3800847032825914783L, key).get(this);
                Object[] nameArguments = ModelAccess.args(nameKeyHigh, nameKeyLow);
                Method nameMethod = ModelAccess.method(-3961632999226304045L, key);
                String name;
                try {
                    name = (String) nameMethod.invoke(owner, nameArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return new SessionDescriptor(descriptorKey, payload, name, start, end);
            } catch (SessionException sessionException) {
                Object[] detailsArguments = ModelAccess.args(detailsKey);
                Method detailsMethod = ModelAccess.method(-3906790676868185049L, key);
                String details;
                try {
                    details = (String) detailsMethod.invoke(sessionException, detailsArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                StringBuilder stringBuilder = new StringBuilder(sessionException.getMessage());
                if (!active) return null;
                Object target = details;
                if (key > 0L) {
                    if (target != null) {
                        stringBuilder.append(decode(-157677210 + -(char) -3815, -157677210 + -(char) -154, (int) key)).append(details);
                    }
                    target = ModelAccess.field(-3800965404393261915L, key).get(null);
                }
                ((Logger) target).info(stringBuilder.toString());
                return null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private LicensedAssetResponse deserializeEntry(String payload, Date start, long key, Date end) {
        try {
            long assetKey = key ^ 0x3a66cf5b7320L;
            long detailsKey = key ^ 0x63864800c099L;
            boolean active = Flags.isActive();
            try {
                Object[] decoderArguments = ModelAccess.noArgs();
                Method decoderMethod = ModelAccess.method(3960070532378009227L, key);
                Object decoder;
                try {
                    decoder = decoderMethod.invoke(null, decoderArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] decodeArguments = ModelAccess.args(payload);
                Method decodeMethod = ModelAccess.method(3966148312108755050L, key);
                byte[] bytes;
                try {
                    bytes = (byte[]) decodeMethod.invoke(decoder, decodeArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                LicensedAssetResponse response;
                try (DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes))) {
                    String name = dataInputStream.readUTF();
                    String description = dataInputStream.readUTF();
                    String assetText = dataInputStream.readUTF();
                    Object[] createArguments = ModelAccess.args(description, name,
                            ModelAccess.field(3966222619643192875L, key).get(this), start, end,
                            new EncodedAsset(assetText), assetKey);
                    Method createMethod = ModelAccess.method(3928621056030813603L, key);
                    try {
                        response = (LicensedAssetResponse) createMethod.invoke(null, createArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return response;
            } catch (SessionException sessionException) {
                Object[] detailsArguments = ModelAccess.args(detailsKey);
                Method detailsMethod = ModelAccess.method(3855711454071437421L, key);
                String details;
                try {
                    details = (String) detailsMethod.invoke(sessionException, detailsArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                StringBuilder stringBuilder = new StringBuilder(sessionException.getMessage());
                if (!active) return null;
                Object target = details;
                if (key >= 0L) {
                    if (target != null) {
                        stringBuilder.append(decode(2075886660 - (char) -24514, -2075886660 - -(char) -29407, (int) key))
                                .append(details);
                    }
                    target = ModelAccess.field(3966041443003582703L, key).get(null);
                }
                ((Logger) target).info(stringBuilder.toString());
            } catch (Throwable throwable) {
                ((Logger) ModelAccess.field(3966041443003582703L, key).get(null))
                        .info(decode(2075886660 - (char) -24513, 2075886660 - (char) -23072, (int) key));
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    private static void failInit(int index) {
        long key = 58575605828144L;
        String message = String.format(decode(-841862610 - -10210, -841862610 - -9831, (int) key),
                decode(-841862610 - -10211, 841862610 + 7314, (int) key), decode(-841862610 - -10212, 841862610 - 6707, (int) key),
                decode(-841862610 - -10213, 841862610 - 418, (int) key));
        throw new IllegalArgumentException(message);
    }


    private static String decode(int id, int salt, int key) {
        int index = (id ^ key ^ 0xffffd030) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 255) {
                case 0:
                    seed = 166;
                    break;
                case 1:
                    seed = 46;
                    break;
                case 2:
                    seed = 216;
                    break;
                case 3:
                    seed = 42;
                    break;
                case 4:
                    seed = 76;
                    break;
                case 5:
                    seed = 138;
                    break;
                case 6:
                    seed = 219;
                    break;
                case 7:
                    seed = 237;
                    break;
                case 8:
                    seed = 210;
                    break;
                case 9:
                    seed = 19;
                    break;
                case 10:
                    seed = 144;
                    break;
                case 11:
                    seed = 139;
                    break;
                case 12:
                    seed = 54;
                    break;
                case 13:
                    seed = 41;
                    break;
                case 14:
                    seed = 43;
                    break;
                case 15:
                    seed = 182;
                    break;
                case 16:
                    seed = 140;
                    break;
                case 17:
                    seed = 174;
                    break;
                case 18:
                    seed = 175;
                    break;
                case 19:
                    seed = 108;
                    break;
                case 20:
                    seed = 53;
                    break;
                case 21:
                    seed = 145;
                    break;
                case 22:
                    seed = 191;
                    break;
                case 23:
                    seed = 192;
                    break;
                case 24:
                    seed = 99;
                    break;
                case 25:
                    seed = 58;
                    break;
                case 26:
                    seed = 202;
                    break;
                case 27:
                    seed = 148;
                    break;
                case 28:
                    seed = 160;
                    break;
                case 29:
                    seed = 16;
                    break;
                case 30:
                    seed = 77;
                    break;
                case 31:
                    seed = 164;
                    break;
                case 32:
                    seed = 235;
                    break;
                case 33:
                    seed = 88;
                    break;
                case 34:
                    seed = 32;
                    break;
                case 35:
                    seed = 121;
                    break;
                case 36:
                    seed = 64;
                    break;
                case 37:
                    seed = 40;
                    break;
                case 38:
                    seed = 91;
                    break;
                case 39:
                    seed = 201;
                    break;
                case 40:
                    seed = 142;
                    break;
                case 41:
                    seed = 71;
                    break;
                case 42:
                    seed = 98;
                    break;
                case 43:
                    seed = 67;
                    break;
                case 44:
                    seed = 80;
                    break;
                case 45:
                    seed = 128;
                    break;
                case 46:
                    seed = 85;
                    break;
                case 47:
                    seed = 111;
                    break;
                case 48:
                    seed = 82;
                    break;
                case 49:
                    seed = 84;
                    break;
                case 50:
                    seed = 185;
                    break;
                case 51:
                    seed = 222;
                    break;
                case 52:
                    seed = 161;
                    break;
                case 53:
                    seed = 248;
                    break;
                case 54:
                    seed = 178;
                    break;
                case 55:
                    seed = 18;
                    break;
                case 56:
                    seed = 173;
                    break;
                case 57:
                    seed = 37;
                    break;
                case 58:
                    seed = 105;
                    break;
                case 59:
                    seed = 109;
                    break;
                case 60:
                    seed = 214;
                    break;
                case 61:
                    seed = 127;
                    break;
                case 62:
                    seed = 81;
                    break;
                case 63:
                    seed = 5;
                    break;
                case 64:
                    seed = 118;
                    break;
                case 65:
                    seed = 238;
                    break;
                case 66:
                    seed = 34;
                    break;
                case 67:
                    seed = 124;
                    break;
                case 68:
                    seed = 30;
                    break;
                case 69:
                    seed = 242;
                    break;
                case 70:
                    seed = 74;
                    break;
                case 71:
                    seed = 199;
                    break;
                case 72:
                    seed = 176;
                    break;
                case 73:
                    seed = 240;
                    break;
                case 74:
                    seed = 204;
                    break;
                case 75:
                    seed = 184;
                    break;
                case 76:
                    seed = 123;
                    break;
                case 77:
                    seed = 96;
                    break;
                case 78:
                    seed = 205;
                    break;
                case 79:
                    seed = 251;
                    break;
                case 80:
                    seed = 47;
                    break;
                case 81:
                    seed = 223;
                    break;
                case 82:
                    seed = 92;
                    break;
                case 83:
                    seed = 158;
                    break;
                case 84:
                    seed = 141;
                    break;
                case 85:
                    seed = 114;
                    break;
                case 86:
                    seed = 220;
                    break;
                case 87:
                    seed = 50;
                    break;
                case 88:
                    seed = 159;
                    break;
                case 89:
                    seed = 113;
                    break;
                case 90:
                    seed = 120;
                    break;
                case 91:
                    seed = 226;
                    break;
                case 92:
                    seed = 0;
                    break;
                case 93:
                    seed = 244;
                    break;
                case 94:
                    seed = 155;
                    break;
                case 95:
                    seed = 4;
                    break;
                case 96:
                    seed = 35;
                    break;
                case 97:
                    seed = 177;
                    break;
                case 98:
                    seed = 90;
                    break;
                case 99:
                    seed = 227;
                    break;
                case 100:
                    seed = 146;
                    break;
                case 101:
                    seed = 95;
                    break;
                case 102:
                    seed = 129;
                    break;
                case 103:
                    seed = 125;
                    break;
                case 104:
                    seed = 86;
                    break;
                case 105:
                    seed = 48;
                    break;
                case 106:
                    seed = 194;
                    break;
                case 107:
                    seed = 245;
                    break;
                case 108:
                    seed = 186;
                    break;
                case 109:
                    seed = 246;
                    break;
                case 110:
                    seed = 211;
                    break;
                case 111:
                    seed = 39;
                    break;
                case 112:
                    seed = 188;
                    break;
                case 113:
                    seed = 179;
                    break;
                case 114:
                    seed = 208;
                    break;
                case 115:
                    seed = 169;
                    break;
                case 116:
                    seed = 20;
                    break;
                case 117:
                    seed = 119;
                    break;
                case 118:
                    seed = 52;
                    break;
                case 119:
                    seed = 249;
                    break;
                case 120:
                    seed = 228;
                    break;
                case 121:
                    seed = 45;
                    break;
                case 122:
                    seed = 94;
                    break;
                case 123:
                    seed = 60;
                    break;
                case 124:
                    seed = 79;
                    break;
                case 125:
                    seed = 59;
                    break;
                case 126:
                    seed = 207;
                    break;
                case 127:
                    seed = 7;
                    break;
                case 128:
                    seed = 9;
                    break;
                case 129:
                    seed = 134;
                    break;
                case 130:
                    seed = 97;
                    break;
                case 131:
                    seed = 100;
                    break;
                case 132:
                    seed = 27;
                    break;
                case 133:
                    seed = 150;
                    break;
                case 134:
                    seed = 151;
                    break;
                case 135:
                    seed = 28;
                    break;
                case 136:
                    seed = 203;
                    break;
                case 137:
                    seed = 36;
                    break;
                case 138:
                    seed = 102;
                    break;
                case 139:
                    seed = 131;
                    break;
                case 140:
                    seed = 247;
                    break;
                case 141:
                    seed = 56;
                    break;
                case 142:
                    seed = 215;
                    break;
                case 143:
                    seed = 87;
                    break;
                case 144:
                    seed = 132;
                    break;
                case 145:
                    seed = 187;
                    break;
                case 146:
                    seed = 254;
                    break;
                case 147:
                    seed = 181;
                    break;
                case 148:
                    seed = 57;
                    break;
                case 149:
                    seed = 3;
                    break;
                case 150:
                    seed = 152;
                    break;
                case 151:
                    seed = 68;
                    break;
                case 152:
                    seed = 171;
                    break;
                case 153:
                    seed = 135;
                    break;
                case 154:
                    seed = 66;
                    break;
                case 155:
                    seed = 137;
                    break;
                case 156:
                    seed = 153;
                    break;
                case 157:
                    seed = 31;
                    break;
                case 158:
                    seed = 206;
                    break;
                case 159:
                    seed = 170;
                    break;
                case 160:
                    seed = 225;
                    break;
                case 161:
                    seed = 212;
                    break;
                case 162:
                    seed = 38;
                    break;
                case 163:
                    seed = 75;
                    break;
                case 164:
                    seed = 168;
                    break;
                case 165:
                    seed = 229;
                    break;
                case 166:
                    seed = 241;
                    break;
                case 167:
                    seed = 1;
                    break;
                case 168:
                    seed = 78;
                    break;
                case 169:
                    seed = 250;
                    break;
                case 170:
                    seed = 107;
                    break;
                case 171:
                    seed = 49;
                    break;
                case 172:
                    seed = 73;
                    break;
                case 173:
                    seed = 143;
                    break;
                case 174:
                    seed = 21;
                    break;
                case 175:
                    seed = 65;
                    break;
                case 176:
                    seed = 15;
                    break;
                case 177:
                    seed = 236;
                    break;
                case 178:
                    seed = 172;
                    break;
                case 179:
                    seed = 130;
                    break;
                case 180:
                    seed = 224;
                    break;
                case 181:
                    seed = 103;
                    break;
                case 182:
                    seed = 29;
                    break;
                case 183:
                    seed = 133;
                    break;
                case 184:
                    seed = 234;
                    break;
                case 185:
                    seed = 23;
                    break;
                case 186:
                    seed = 83;
                    break;
                case 187:
                    seed = 147;
                    break;
                case 188:
                    seed = 11;
                    break;
                case 189:
                    seed = 93;
                    break;
                case 190:
                    seed = 239;
                    break;
                case 191:
                    seed = 255;
                    break;
                case 192:
                    seed = 126;
                    break;
                case 193:
                    seed = 69;
                    break;
                case 194:
                    seed = 198;
                    break;
                case 195:
                    seed = 209;
                    break;
                case 196:
                    seed = 13;
                    break;
                case 197:
                    seed = 163;
                    break;
                case 198:
                    seed = 112;
                    break;
                case 199:
                    seed = 197;
                    break;
                case 200:
                    seed = 183;
                    break;
                case 201:
                    seed = 55;
                    break;
                case 202:
                    seed = 51;
                    break;
                case 203:
                    seed = 6;
                    break;
                case 204:
                    seed = 24;
                    break;
                case 205:
                    seed = 200;
                    break;
                case 206:
                    seed = 101;
                    break;
                case 207:
                    seed = 193;
                    break;
                case 208:
                    seed = 89;
                    break;
                case 209:
                    seed = 253;
                    break;
                case 210:
                    seed = 33;
                    break;
                case 211:
                    seed = 195;
                    break;
                case 212:
                    seed = 157;
                    break;
                case 213:
                    seed = 63;
                    break;
                case 214:
                    seed = 2;
                    break;
                case 215:
                    seed = 116;
                    break;
                case 216:
                    seed = 72;
                    break;
                case 217:
                    seed = 231;
                    break;
                case 218:
                    seed = 44;
                    break;
                case 219:
                    seed = 162;
                    break;
                case 220:
                    seed = 17;
                    break;
                case 221:
                    seed = 25;
                    break;
                case 222:
                    seed = 106;
                    break;
                case 223:
                    seed = 232;
                    break;
                case 224:
                    seed = 10;
                    break;
                case 225:
                    seed = 8;
                    break;
                case 226:
                    seed = 165;
                    break;
                case 227:
                    seed = 104;
                    break;
                case 228:
                    seed = 217;
                    break;
                case 229:
                    seed = 61;
                    break;
                case 230:
                    seed = 154;
                    break;
                case 231:
                    seed = 252;
                    break;
                case 232:
                    seed = 115;
                    break;
                case 233:
                    seed = 218;
                    break;
                case 234:
                    seed = 221;
                    break;
                case 235:
                    seed = 22;
                    break;
                case 236:
                    seed = 156;
                    break;
                case 237:
                    seed = 190;
                    break;
                case 238:
                    seed = 12;
                    break;
                case 239:
                    seed = 213;
                    break;
                case 240:
                    seed = 110;
                    break;
                case 241:
                    seed = 14;
                    break;
                case 242:
                    seed = 122;
                    break;
                case 243:
                    seed = 230;
                    break;
                case 244:
                    seed = 243;
                    break;
                case 245:
                    seed = 167;
                    break;
                case 246:
                    seed = 26;
                    break;
                case 247:
                    seed = 180;
                    break;
                case 248:
                    seed = 117;
                    break;
                case 249:
                    seed = 189;
                    break;
                case 250:
                    seed = 136;
                    break;
                case 251:
                    seed = 70;
                    break;
                case 252:
                    seed = 149;
                    break;
                case 253:
                    seed = 196;
                    break;
                case 254:
                    seed = 62;
                    break;
                default:
                    seed = 233;
                    break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 255) - seed;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((mixed & 65535) >>> 8) - seed;
            if (oddKey < 0) oddKey += 256;
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
                    continue;
                }
                chars[position] = (char) (chars[position] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
            }
            decodedStrings[index] = (new String(chars)).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        long key = 5513086514421L;
        String[] strings = new String[20];
        int count = 0;

        String packed = "";

        int packedLength = "".length();
        char chunkLength = '\u0004';
        int position = -1;

        outer:
        while (true) {
            int xorKey = 79;

            position++;

            String chunk = packed.substring(position, position + chunkLength);

            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 69;
                            break;
                        case 1:
                            mask = 19;
                            break;
                        case 2:
                            mask = 50;
                            break;
                        case 3:
                            mask = 76;
                            break;
                        case 4:
                            mask = 79;
                            break;
                        case 5:
                            mask = 54;
                            break;
                        default:
                            mask = 71;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);

                String value = (new String(chars)).intern();

                switch (stage) {
                    case 0:
                        strings[count++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        encodedStrings = strings;
                        decodedStrings = new String[20];
                        LOG = Logger.getInstance(decode(1651482000 + 18234, -1651482000 - -7456, (int) key));
                        break outer;
                    default:
                        strings[count++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0016';
                        position = -1;
                        break;
                }
                xorKey = 126;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }
}
