/*
 * Supplies the texts, dialogs and browser actions for a set of error and notice cases behind
 * interface t. Its methods return a string or a list of lines, or they show a modal message and
 * may then open a URL. Nearly every step goes through reflection: ModelAccess.d(constant, key)
 * yields a Method, ModelAccess.a packs its arguments, and each invoke unwraps
 * InvocationTargetException so the target's own exception surfaces. Fixed strings come from the
 * private table through a, decoded on first use with keys derived from each method's seed. Results
 * leave the dialog lambdas through a one-element array or a Ref, and caught Throwables are either
 * dropped around dialogs or passed on unchecked by rethrow.
 */
package com.intellij.ide.J.u;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.J.S.JB;
import com.intellij.ide.J.S.Jr;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.account.A.j;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class jr implements com.intellij.ide.J.t {
    /**
     * No shown line reads or writes this field by name. The constructor stores its jb argument,
     * and j(long, int) returns a jb, only through accessors obtained from ModelAccess.c.
     */
    protected jb j;
    /**
     * Encoded string table, filled once by the static initializer with 48 entries and not
     * reassigned afterwards. Its entries are only usable after a() transforms a copy of them.
     */
    private static final String[] a;
    /**
     * Cache parallel to a: slot i holds the decoded form of a[i] after its first lookup, and null
     * means that slot has not been decoded yet. Entries are interned, so repeated lookups return
     * the same String instance.
     */
    private static final String[] b;

    // Decodes the string table once when the class is loaded.
    static {
        // Sized to match b. Each chunk from the packed sources lands in the next free slot, so the
        // sources together must hold no more than 48 chunks, or the store throws
        // ArrayIndexOutOfBoundsException.
        String[] table = new String[48];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Only the first chunk's length is given as a constant. Every later length is read from
        // the character right after the previous chunk, so a packed source is laid out as chunk,
        // length, chunk, length and so on.
        char chunkLength = '<';
        // Starts one before the data because the loop increments offset before every substring.
        // After a chunk, offset points at its trailing length character, and the next increment
        // steps past it.
        int offset = -1;
        decode: while (true) {
            // XOR key for the first source. The second source is processed with 15, which is set
            // just before stage becomes 0.
            int key = 38;
            offset++;
            // The chunk is cut from offset for exactly chunkLength characters, so a length
            // character pointing past the end of the data would throw
            // StringIndexOutOfBoundsException.
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 marks the first source and 0 the second. The switch below uses it to decide
            // whether running out of data means moving on to the next source or finishing.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentKey = key;
                int pending;
                // A one-character chunk goes straight to transforming its only character. Longer
                // chunks first pass the end-of-chunk check, which at position 0 falls through to
                // the transform.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    // The loop alternates. This branch checks whether every character has been
                    // transformed, and the other branch transforms one character and then sets
                    // pending again, because both keys used here are non-zero.
                    if (pending != 0) {
                        int remaining = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = currentKey;
                        limit = remaining;
                        // All characters are done: buffer now holds the plain chunk, which is
                        // interned and stored before the code moves on.
                        if (remaining <= position) {
                            // Interning lets equal table strings share one instance with any equal
                            // literal elsewhere.
                            String decoded = new String(buffer).intern();
                            int limitCopy = limit;
                            // stage picks the end-of-source handling. The first source (default
                            // case) rolls over into the second, and the second (case 0) publishes
                            // the finished table.
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decoded;
                                    // Advances to the length character after this chunk. While
                                    // that character is still inside the data, its value becomes
                                    // the next chunk length and the outer loop continues.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // Both sources are exhausted: the filled table becomes a, an
                                    // empty cache of the same size becomes b, and the labelled
                                    // break leaves the initializer.
                                    a = table;
                                    b = new String[48];
                                    break decode;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue decode;
                                    }
                                    // The first source is exhausted: the code loads the second
                                    // packed source and resets offset and the first length, then
                                    // falls through to reseed key and stage below.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u001c';
                                    offset = -1;
                                    break;
                            }
                            // Reached only from the default case. It prepares the first chunk of
                            // the second source with key 15 and stage 0, then restarts the inner
                            // loop.
                            key = 15;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            // Setting stage to 0 here is what makes the switch take the publishing
                            // case when the second source runs out.
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mixKey = currentKey;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] output = target;
                        int outputIndex = index;
                        int outputKey = mixKey;
                        char ch = target[index];
                        int mask;
                        // The mask cycles with period 7 over the character position within the
                        // chunk, and each character is XORed with key ^ mask. For example,
                        // position 9 gives 9 % 7 = 2 and mask 60; with key 38 the character is
                        // XORed with 38 ^ 60 = 26.
                        switch (position % 7) {
                            case 0:
                                mask = 124;
                                break;
                            case 1:
                                mask = 101;
                                break;
                            case 2:
                                mask = 60;
                                break;
                            case 3:
                                mask = 111;
                                break;
                            case 4:
                                mask = 124;
                                break;
                            case 5:
                                mask = 35;
                                break;
                            default:
                                mask = 51;
                                break;
                        }
                        // XOR is its own inverse, so applying the same key and mask sequence again
                        // would restore the stored characters. The result replaces the character
                        // in place in the chunk's own array.
                        output[outputIndex] = (char) (ch ^ (outputKey ^ mask));
                        position++;
                        if (currentKey != 0) {
                            pending = 1;
                            break;
                        }
                        mixKey = currentKey;
                        target = buffer;
                        index = currentKey;
                    }
                }
            }
        }
    }

    /**
     * Stores delegate through the field accessor that ModelAccess.c returns for the constant and
     * seed. Whatever that accessor throws, including checked reflection exceptions, is passed on
     * unchecked via rethrow.
     */
    public jr(long seed, jb delegate) {
        try {
            ModelAccess.c(-5597693502489437877L, seed).set(this, delegate);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Shows a single error box whose message and title both come from the string table through the
     * same reflective formatter. The lookups use the fixed key inside the lambda rather than seed.
     * Any failure while scheduling or showing the box is caught by the outer catch, so the caller
     * does not see it.
     */
    @Override
    public void j(long seed, com.intellij.ide.J.c context) {
        try {
            // Runs the body on the Swing event dispatch thread, directly if already there, and
            // waits for it, so the modal box has been dealt with before this method returns.
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    // A constant key, so every lookup in this lambda resolves the same way
                    // whatever seed the caller passes.
                    long key = 36847733123939L;
                    // The derived key is split into high and low 32-bit halves because
                    // ModelAccess.a takes them as separate arguments around the format string. For
                    // a key 0x123489ABCDEFL, the high half is 0x1234 and the low half, as an int,
                    // is the negative 0x89ABCDEF.
                    long textKey = key ^ 0x1d6f9b8adcc8L;
                    long textHigh = textKey >>> 32;
                    // Shifting left and then unsigned right by 32 clears the upper half before the
                    // cast, which keeps exactly the low 32 bits.
                    int textLow = (int) (textKey << 32 >>> 32);
                    // JOptionPane's shared root frame serves as the dialog parent, so no window
                    // from the caller is needed.
                    Frame rootFrame = JOptionPane.getRootFrame();
                    // The first two arguments of a are constant sums that pick the table slot and
                    // its decoding key. The third, the key cast to int, enters both as well.
                    Object[] messageArgs = ModelAccess.a(textHigh,
                            a(-1208727540 - -32288, -1208727540 - -15359, (int) key), textLow, new Object[0]);
                    // The Method is resolved from a constant and the key. It is invoked with a
                    // null receiver, so it has to be static, or Method.invoke throws
                    // NullPointerException.
                    Method messageMethod = ModelAccess.d(3028438234591875342L, key);
                    String message;
                    try {
                        message = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper so that the outer catch, and rethrow, see
                        // the exception thrown by the target itself.
                        throw e.getTargetException();
                    }
                    Object[] titleArgs = ModelAccess.a(textHigh,
                            a(-1208727540 - -32289, 1208727540 - (char) -19057, (int) key), textLow, new Object[0]);
                    Method titleMethod = ModelAccess.d(3028438234591875342L, key);
                    String title;
                    try {
                        title = (String) titleMethod.invoke(null, titleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Modal error box with the IDE's error icon. The call returns only once the
                    // user closes it.
                    Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable e) {
            // failures while showing the dialog are ignored
        }
    }

    /**
     * Shows the same kind of error box as the two-argument form, with a different slot pair and
     * formatter constant. Unlike that form, it has no catch of its own around
     * invokeAndWaitIfNeeded.
     */
    @Override
    public void j(long seed, com.intellij.ide.J.c context, com.intellij.ide.J.S.v event) {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            try {
                long key = 127836387827674L;
                long textKey = key ^ 0x48a8e9fda871L;
                long textHigh = textKey >>> 32;
                int textLow = (int) (textKey << 32 >>> 32);
                int mode = n.j();
                // detail takes cause.getMessage() when n.j() is non-zero or a cause exists, and
                // the event's own message otherwise.
                Throwable cause = event.getCause();
                String detail;
                if (mode != 0 || cause != null) {
                    detail = cause.getMessage();
                } else {
                    detail = event.getMessage();
                }
                // The remaining steps match the two-argument form: a message and a title, each
                // from a table string formatted with no arguments, then a modal box.
                Frame rootFrame = JOptionPane.getRootFrame();
                Object[] messageArgs = ModelAccess.a(textHigh,
                        a(-981190020 + -(char) -30747, -981190020 - 27548, (int) key), textLow, new Object[]{});
                Method messageMethod = ModelAccess.d(6827027401453086135L, key);
                String message;
                try {
                    message = (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] titleArgs = ModelAccess.a(textHigh,
                        a(-981190020 + -(char) -30746, 981190020 + (char) -22622, (int) key), textLow, new Object[0]);
                Method titleMethod = ModelAccess.d(6827027401453086135L, key);
                String title;
                try {
                    title = (String) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });
    }

    /**
     * Builds the lines of a notice for an event and returns them as a List. When n.J() is non-zero
     * and the event is not a jQ, everything goes into one StringBuilder that a static helper
     * splits into lines. Otherwise the event is treated as a jQ: its service is queried twice, and
     * each resulting line is added to a list that a second static helper turns into the result.
     * The sign of seed switches several steps on both paths.
     */
    @Override
    public List j(long seed, com.intellij.ide.J.c context, j event) {
        try {
            // Each per-call key is seed XORed with its own constant, so one seed yields a distinct
            // key for every reflective call below, and a different seed changes all of them at
            // once.
            long holderKey = seed ^ 0x3655fbf0bd10L;
            long contextKey = seed ^ 0x3cfcbd534a70L;
            long contextHigh = contextKey >>> 32;
            int contextLow = (int) (contextKey << 32 >>> 32);
            long issuedKey = seed ^ 0x23225fb07f8aL;
            long stampKey = seed ^ 0x7a858251bcbL;
            long queryKey = seed ^ 0xfa29b46f939L;
            long textKey = seed ^ 0x21f65894d389L;
            long textHigh = textKey >>> 32;
            int textLow = (int) (textKey << 32 >>> 32);
            long dateKey = seed ^ 0x4c8d9bdfb4e6L;
            long requestKey = seed ^ 0x6cdc0a296d7L;
            long requestHigh = requestKey >>> 32;
            int requestLow = (int) (requestKey << 32 >>> 32);
            long detailsKey = seed ^ 0x56dff2df83e4L;
            long firstCheckKey = seed ^ 0x2ce0cc08d03eL;
            long secondCheckKey = seed ^ 0x628bb7646113L;
            long thirdCheckKey = seed ^ 0x3db37030b183L;
            // Read once before branching. It gates the builder path here and the notice line in
            // the query path.
            int mode = n.J();
            // Raw list filled only through reflective add calls in the query path. The builder
            // path returns before touching it.
            ArrayList list = new ArrayList<>();
            // jQ events take the query path below whatever n.J() returns, and every event does so
            // when n.J() is zero.
            if (mode != 0 && !(event instanceof com.intellij.ide.J.S.jQ)) {
                // builds a single text from the event and returns it as lines
                StringBuilder builder = new StringBuilder();
                Object[] dateArgs = ModelAccess.a(dateKey);
                // The same getter constant is used again in the query path to read the event's
                // date.
                Method dateMethod = ModelAccess.d(2751358079664128984L, seed);
                Date date;
                try {
                    // Invoked on the event itself, with an argument array built from dateKey.
                    date = (Date) dateMethod.invoke(event, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // checkThird is cleared when the first or second check matches, and it is set to
                // seed <= 0 when neither matches. It stays true when the date block is skipped.
                boolean checkThird = true;
                // A negative seed or a missing date skips the whole date block, leaving the
                // builder empty and checkThird true.
                if (seed >= 0L && date != null) {
                    // Decided once and reused. JB events get their own variant of each line, and
                    // they do not get the plain date line.
                    boolean notJb = !(event instanceof JB);
                    String dateFormat = a(1961593620 - (char) -15916, -1961593620 - -(char) -13020, (int) seed);
                    Object[] formatArgs = ModelAccess.a(date);
                    // A static method resolved reflectively formats the date, and the result is
                    // then inserted into the table format string as its only argument.
                    Method formatMethod = ModelAccess.d(2859678824137155199L, seed);
                    String formattedDate;
                    try {
                        formattedDate = (String) formatMethod.invoke(null, formatArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // dateText is prepared here but appended only when neither check below matches
                    // and the event is not a JB.
                    Object[] dateTextArgs = ModelAccess.a(textHigh, dateFormat, textLow, new Object[]{formattedDate});
                    Method dateTextMethod = ModelAccess.d(2685851951728516687L, seed);
                    String dateText;
                    try {
                        dateText = (String) dateTextMethod.invoke(null, dateTextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The first and second checks are boolean getters on the event with separate
                    // keys. The first wins, and the second is asked only when the first is false.
                    Object[] firstArgs = ModelAccess.a(firstCheckKey);
                    Method firstMethod = ModelAccess.d(2751867843265801274L, seed);
                    boolean first;
                    try {
                        first = ((Boolean) firstMethod.invoke(event, firstArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A matching first check appends one line chosen by JB-ness, and the date text
                    // is not used.
                    if (first) {
                        Object[] lineArgs;
                        if (notJb) {
                            lineArgs = ModelAccess.a(textHigh, a(1961593620 - (char) -15923,
                                    -1961593620 - -(char) -13989, (int) seed), textLow, new Object[]{});
                        } else {
                            lineArgs = ModelAccess.a(textHigh, a(1961593620 - (char) -15922,
                                    -1961593620 - -(char) -26924, (int) seed), textLow, new Object[0]);
                        }
                        Method lineMethod = ModelAccess.d(2685851951728516687L, seed);
                        String line;
                        try {
                            line = (String) lineMethod.invoke(null, lineArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        builder.append(line);
                        checkThird = false;
                    } else {
                        Object[] secondArgs = ModelAccess.a(secondCheckKey);
                        Method secondMethod = ModelAccess.d(2751960735070577111L, seed);
                        boolean second;
                        try {
                            second = ((Boolean) secondMethod.invoke(event, secondArgs)).booleanValue();
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The same shape as the first check, with its own pair of lines.
                        if (second) {
                            Object[] lineArgs;
                            if (notJb) {
                                lineArgs = ModelAccess.a(textHigh, a(1961593620 - (char) -15921,
                                        -1961593620 - -(char) -1291, (int) seed), textLow, new Object[]{});
                            } else {
                                lineArgs = ModelAccess.a(textHigh, a(1961593620 - (char) -15920,
                                        1961593620 - (char) -12228, (int) seed), textLow, new Object[0]);
                            }
                            Method lineMethod = ModelAccess.d(2685851951728516687L, seed);
                            String line;
                            try {
                                line = (String) lineMethod.invoke(null, lineArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            builder.append(line);
                            checkThird = false;
                        } else {
                            // Neither check matched: only non-JB events get the formatted date
                            // line, and checkThird stays set only for a non-positive seed.
                            if (notJb) {
                                builder.append(dateText);
                            }
                            checkThird = seed <= 0L;
                        }
                    }
                }
                // Defaults to the event itself. The details getter below replaces it whenever the
                // guard lets it run.
                Object detailsValue = event;
                // Worked cases: seed 5 with a null date keeps checkThird true, so the third check
                // runs and details are then fetched. Seed 5 with a date whose checks both fail
                // clears checkThird, so only details are fetched. Seed 0 with neither check
                // matching leaves checkThird true and seed not positive, so this block is skipped.
                if (!checkThird || seed > 0L) {
                    // Inside this block checkThird can only be true for a positive seed with a
                    // null date, so that is the one case that asks the third check.
                    if (checkThird) {
                        Object[] thirdArgs = ModelAccess.a(thirdCheckKey);
                        Method thirdMethod = ModelAccess.d(2752537551611628842L, seed);
                        boolean third;
                        try {
                            third = (Boolean) thirdMethod.invoke(event, thirdArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A true third check appends its table line before the details, so that
                        // line comes first in the text.
                        if (third) {
                            Object[] lineArgs = ModelAccess.a(textHigh,
                                    a(1961593620 - (char) -15927, -1961593620 - -(char) -16539, (int) seed),
                                    textLow, new Object[0]);
                            Method lineMethod = ModelAccess.d(2685851951728516687L, seed);
                            String line;
                            try {
                                line = (String) lineMethod.invoke(null, lineArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            builder.append(line);
                        }
                    }
                    Object[] detailsArgs = ModelAccess.a(detailsKey);
                    Method detailsMethod = ModelAccess.d(2742832402997626310L, seed);
                    try {
                        detailsValue = detailsMethod.invoke(event, detailsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                String details = (String) detailsValue;
                // Null or empty details add nothing. With a positive seed, details follow a table
                // separator when the builder already has text, or start the text when it is empty.
                if (details != null && !details.isEmpty()) {
                    boolean hasText = !builder.isEmpty();
                    // The separator goes in only between existing text and the details, never at
                    // the start.
                    if (seed > 0L) {
                        if (hasText) {
                            builder.append(a(1961593620 - (char) -15926, -1961593620 - -(char) -5509, (int) seed));
                        }
                        builder.append(details);
                    }
                    if (hasText) {
                        if (seed <= 0L) {
                            return (List) (Object) details;
                        }
                        if (!details.endsWith("")) {
                            builder.append("");
                        }
                    }
                }
                // The whole text is handed to a static helper that returns the lines, and its
                // result is cast to List without checks.
                Object[] linesArgs = ModelAccess.a(builder.toString());
                Method linesMethod = ModelAccess.d(2767336748479349443L, seed);
                Object lines;
                try {
                    lines = linesMethod.invoke(null, linesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // This return ends the builder path, so nothing below runs for these events.
                return (List) lines;
            }
            // Reached for jQ events, and for any event when n.J() is zero. A non-jQ event here
            // makes this cast throw ClassCastException, which the outer catch passes on through
            // rethrow.
            com.intellij.ide.J.S.jQ holder = (com.intellij.ide.J.S.jQ) event;
            Object[] holderArgs = ModelAccess.a(holderKey);
            Method holderMethod = ModelAccess.d(2690932914850110748L, seed);
            com.intellij.ide.J.S.h service;
            try {
                // The service object comes from the holder and receives both queries below.
                service = (com.intellij.ide.J.S.h) holderMethod.invoke(holder, holderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The first query's answer counts as a match only if it equals Boolean.TRUE. A null or
            // any other value is no match.
            Boolean expected = Boolean.TRUE;
            Object[] contextArgs = ModelAccess.a(contextHigh, contextLow);
            Method contextMethod = ModelAccess.d(2690421808453481856L, seed);
            String contextValue;
            try {
                // The context string is fetched from context with the split context key, here and
                // again before the second query.
                contextValue = (String) contextMethod.invoke(context, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] issuedArgs = ModelAccess.a(issuedKey);
            Method issuedMethod = ModelAccess.d(2692429329313921797L, seed);
            Date issued;
            try {
                issued = (Date) issuedMethod.invoke(holder, issuedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Jr bundles the context string, the holder's issued date and stampKey. Both queries
            // use the same queryKey and query method and differ only in the request object passed.
            Object[] queryArgs = ModelAccess.a(queryKey, new Jr(contextValue, issued, stampKey));
            Method queryMethod = ModelAccess.d(2690994135064699162L, seed);
            Object answer;
            try {
                answer = queryMethod.invoke(service, queryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // equals is called on the constant, so a null answer yields false rather than an
            // exception.
            boolean matches = expected.equals(answer);
            // The notice line is added only when n.J() is non-zero and the first query matched, so
            // when present it is always the first element.
            if (mode != 0 && matches) {
                Object[] noticeArgs = ModelAccess.a(textHigh,
                        a(1961593620 - (char) -15919, -1961593620 - -(char) -8888, (int) seed), textLow, new Object[0]);
                Method noticeMethod = ModelAccess.d(2685851951728516687L, seed);
                Object notice;
                try {
                    notice = noticeMethod.invoke(null, noticeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] addArgs = ModelAccess.a(notice);
                Method addMethod = ModelAccess.d(2705916215976894844L, seed);
                try {
                    ((Boolean) addMethod.invoke(list, addArgs)).booleanValue();
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Re-reads the event's date with the getter used in the builder path. It only matters
            // in the condition before the comparison line.
            Object[] eventDateArgs = ModelAccess.a(dateKey);
            Method eventDateMethod = ModelAccess.d(2751358079664128984L, seed);
            Date eventDate;
            try {
                eventDate = (Date) eventDateMethod.invoke(event, eventDateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] requestContextArgs = ModelAccess.a(contextHigh, contextLow);
            Method requestContextMethod = ModelAccess.d(2690421808453481856L, seed);
            String requestContext;
            try {
                requestContext = (String) requestContextMethod.invoke(context, requestContextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Second query, with an A built from the request key halves and the context string.
            // Its answer is treated as a Date.
            Object[] requestArgs = ModelAccess.a(queryKey, new com.intellij.ide.J.S.A(requestHigh, requestLow, requestContext));
            Method requestMethod = ModelAccess.d(2690994135064699162L, seed);
            Object response;
            try {
                response = requestMethod.invoke(service, requestArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A non-Date answer makes this cast throw. A null answer is allowed and skips the
            // comparison line.
            Date responseDate = (Date) response;
            Object detailsValue = responseDate;
            // Non-positive seeds skip both the comparison line and the details fetch, leaving
            // detailsValue as responseDate.
            if (seed > 0L) {
                // Needs a date from the service, and also the event's own date unless n.J() is
                // zero.
                if (responseDate != null && (mode == 0 || eventDate != null)) {
                    Date now = new Date();
                    Object[] compareArgs = ModelAccess.a(responseDate);
                    Method compareMethod = ModelAccess.d(2743814708805169896L, seed);
                    boolean compareResult;
                    try {
                        // The boolean method is invoked on the current time with responseDate as
                        // its argument, and its result picks one of two table lines.
                        compareResult = (Boolean) compareMethod.invoke(now, compareArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] lineArgs;
                    // true and false each map to one fixed table line. No date text is inserted,
                    // since the format arguments are empty.
                    if (compareResult) {
                        lineArgs = ModelAccess.a(textHigh,
                                a(1961593620 - (char) -15918, -1961593620 - -(char) -1269, (int) seed), textLow,
                                new Object[]{});
                    } else {
                        lineArgs = ModelAccess.a(textHigh,
                                a(1961593620 - (char) -15917, 1961593620 - (char) -7474, (int) seed), textLow,
                                new Object[]{});
                    }
                    Method lineMethod = ModelAccess.d(2685851951728516687L, seed);
                    String line;
                    try {
                        line = (String) lineMethod.invoke(null, lineArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] addArgs = ModelAccess.a(line);
                    Method addMethod = ModelAccess.d(2705916215976894844L, seed);
                    try {
                        addMethod.invoke(list, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // details come from the event's getter, with the same detailsKey as in the builder
                // path.
                Object[] detailsArgs = ModelAccess.a(detailsKey);
                Method detailsMethod = ModelAccess.d(2742832402997626310L, seed);
                try {
                    detailsValue = detailsMethod.invoke(event, detailsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // For a positive seed this is the event's details. For other seeds it still holds
            // responseDate.
            String details = (String) detailsValue;
            if (seed <= 0L) {
                return (List) (Object) details;
            }
            // StringUtil.isEmpty treats null and an empty string alike, so only details with text
            // add a final line.
            if (!StringUtil.isEmpty(details)) {
                String line;
                if (mode != 0 && details.endsWith("")) {
                    line = details;
                } else {
                    line = details + "";
                }
                Object[] addArgs = ModelAccess.a(line);
                Method addMethod = ModelAccess.d(2705916215976894844L, seed);
                try {
                    addMethod.invoke(list, addArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The list holds up to three lines, in the order notice, comparison, details. It goes
            // to a static helper whose result is returned.
            Object[] resultArgs = ModelAccess.a(list);
            Method resultMethod = ModelAccess.d(2781104054571441021L, seed);
            Object result;
            try {
                result = resultMethod.invoke(null, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (List) result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Shows a two-button dialog and, for a positive seed, opens a URL when the button at index 1
     * is chosen. The URL is computed before the dialog. The return value is read from a static
     * accessor afterwards, whatever the user chose.
     */
    @Override
    public com.intellij.ide.J.B j_3(long seed, com.intellij.ide.J.c context, boolean sendError, boolean wasException) {
        try {
            long contextKey = seed ^ 0x5f103f4c4231L;
            long contextHigh = contextKey >>> 32;
            int contextLow = (int) (contextKey << 32 >>> 32);
            long reportKey = seed ^ 0x2c44f520f35L;
            long defaultKey = seed ^ 0x347935b10effL;
            // One-element array so the lambda can hand the dialog's exit code back. It stays -1
            // when the dialog never runs or fails.
            int[] exitCode = {-1};
            String url;
            // sendError picks between a report URL built from the context's value and a default
            // URL. Both are produced by methods on the object held through the same accessor.
            if (sendError) {
                // The accessor is read with this as the receiver, so it yields the value stored
                // for this instance.
                Object target = ModelAccess.c(3453849458626544885L, seed).get(this);
                Object[] contextArgs = ModelAccess.a(contextHigh, contextLow);
                Method contextMethod = ModelAccess.d(3249117942545808833L, seed);
                Object contextValue;
                try {
                    contextValue = contextMethod.invoke(context, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] urlArgs = ModelAccess.a(reportKey, contextValue);
                Method urlMethod = ModelAccess.d(3453504376659363993L, seed);
                try {
                    url = (String) urlMethod.invoke(target, urlArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // The default URL needs no context, only the key derived for it.
                Object target = ModelAccess.c(3453849458626544885L, seed).get(this);
                Object[] urlArgs = ModelAccess.a(defaultKey);
                Method urlMethod = ModelAccess.d(3453483042945436101L, seed);
                try {
                    url = (String) urlMethod.invoke(target, urlArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        // The lambda uses its own fixed key rather than seed for every lookup in
                        // it.
                        long key = 129208555215066L;
                        long productKey = key ^ 0x2724b391c9d4L;
                        long textKey = key ^ 0x496f6588ef71L;
                        long textHigh = textKey >>> 32;
                        int textLow = (int) (textKey << 32 >>> 32);
                        long dialogKey = key ^ 0x2f551df40d87L;
                        // Read on the dispatch thread. It drives both the title choice and the
                        // message choice.
                        int mode = n.j();
                        // A static method builds the product name from context and sendError,
                        // using productKey.
                        Object[] productArgs = ModelAccess.a(context, sendError, productKey);
                        Method productMethod = ModelAccess.d(1969411337657500392L, key);
                        String productName;
                        try {
                            productName = (String) productMethod.invoke(null, productArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String titleFormat;
                        // Title selection: with n.j() zero and sendError true, wasException picks
                        // within the first pair; with n.j() zero and sendError false, wasException
                        // picks within the second pair; with n.j() non-zero, sendError always
                        // picks within the second pair.
                        if (mode == 0 && sendError) {
                            titleFormat = wasException
                                    ? a(1240970760 - (char) -16285, 1240839690 + (char) -508, (int) key)
                                    : a(1240970760 - (char) -16284, 1240839690 + (char) -7918, (int) key);
                        } else {
                            boolean choice = mode != 0 ? sendError : wasException;
                            titleFormat = choice
                                    ? a(1240970760 - (char) -16275, 1240970760 - (char) -11442, (int) key)
                                    : a(1240970760 - (char) -16274, 1240839690 + (char) -7279, (int) key);
                        }
                        // The chosen format gets the product name as its single argument.
                        Object[] titleArgs = ModelAccess.a(textHigh, titleFormat, textLow, new Object[]{productName});
                        Method titleMethod = ModelAccess.d(1855052620206269111L, key);
                        String title;
                        try {
                            title = (String) titleMethod.invoke(null, titleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Every combination ends with a message. wasException false takes the
                        // second text, wasException true with n.j() zero keeps the first, and with
                        // n.j() non-zero the second text replaces the first.
                        String message = null;
                        if (wasException) {
                            Object[] messageArgs = ModelAccess.a(textHigh,
                                    a(1240970760 - (char) -16266, -1240970760 - -(char) -18333, (int) key), textLow,
                                    new Object[]{});
                            Method messageMethod = ModelAccess.d(1855052620206269111L, key);
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // with mode set, the text above is looked up but replaced
                        if (!wasException || mode != 0) {
                            Object[] messageArgs = ModelAccess.a(textHigh,
                                    a(1240970760 - (char) -16265, -1240970760 - -(char) -2519, (int) key), textLow,
                                    new Object[]{});
                            Method messageMethod = ModelAccess.d(1855052620206269111L, key);
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Two buttons, each labelled from the table. Index 0 is the default, and
                        // index 1 is the choice that leads to the browser afterwards.
                        String[] options = new String[2];
                        Object[] firstOptionArgs = ModelAccess.a(textHigh,
                                a(1240970760 - (char) -16264, -1240970760 - -(char) -8022, (int) key), textLow,
                                new Object[0]);
                        Method firstOptionMethod = ModelAccess.d(1855052620206269111L, key);
                        String firstOption;
                        try {
                            firstOption = (String) firstOptionMethod.invoke(null, firstOptionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        options[0] = firstOption;
                        Object[] secondOptionArgs = ModelAccess.a(textHigh,
                                a(1240970760 - (char) -16278, 1240839690 + (char) -3834, (int) key), textLow,
                                new Object[0]);
                        Method secondOptionMethod = ModelAccess.d(1855052620206269111L, key);
                        String secondOption;
                        try {
                            secondOption = (String) secondOptionMethod.invoke(null, secondOptionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        options[1] = secondOption;
                        jE dialog = new jE(JOptionPane.getRootFrame(), message, title, options, 0,
                                Messages.getErrorIcon(), dialogKey);
                        ((EventId2) ModelAccess.c(1969579814185124677L, key).get(null)).log(sendError, wasException);
                        // show is invoked reflectively on the dialog with the arguments from the
                        // no-argument ModelAccess.d(). The exit code is read only after that call
                        // returns.
                        Object[] showArgs = ModelAccess.d();
                        Method showMethod = ModelAccess.d(1969525108383381727L, key);
                        try {
                            showMethod.invoke(dialog, showArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The only write to exitCode, so any failure before this line leaves it at
                        // -1.
                        exitCode[0] = dialog.getExitCode();
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
            } catch (Throwable e) {
                // failures while showing the dialog are ignored
            }
            // Example: with seed 3 and exit code 1, url opens in the browser. With exit code 0 or
            // -1, or a non-positive seed, nothing opens.
            int choice = exitCode[0];
            if (seed > 0L && choice == 1) {
                BrowserUtil.browse(url);
            }
            // Read with a null receiver, so it comes from a static field and does not depend on
            // this instance.
            return (com.intellij.ide.J.B) ModelAccess.c(3453379836197116579L, seed).get(null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Shows one dialog on the dispatch thread and answers a boolean from the chosen button.
     * Depending on n.J() and sendError, it may also open the report page in the browser. The Ref
     * carries the button index out of the lambda.
     */
    @Override
    public boolean j(long seed, com.intellij.ide.J.c context, boolean sendError, boolean wasException) {
        try {
            // Read outside the lambda, unlike dialogMode. It only controls how the answer is
            // mapped at the end.
            int mode = n.j();
            // Carries the chosen button index out of the dispatch-thread lambda.
            Ref ref = new Ref();
            try {
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        // A fixed key for every lookup inside the lambda, independent of any
                        // caller value.
                        long key = 104709517328851L;
                        long productKey = key ^ 0xd9c900d10ddL;
                        long textKey = key ^ 0x63d746143678L;
                        long textHigh = textKey >>> 32;
                        int textLow = (int) (textKey << 32 >>> 32);
                        long contextKey = key ^ 0x7edda3d3af81L;
                        long contextHigh = contextKey >>> 32;
                        int contextLow = (int) (contextKey << 32 >>> 32);
                        long reportKey = key ^ 0x7f85ff655ac5L;
                        long reportHigh = reportKey >>> 32;
                        int reportLow = (int) (reportKey << 32 >>> 32);
                        // dialogMode decides the layout. Non-zero with sendError gives three
                        // buttons; zero with sendError opens the report page and then shows two
                        // buttons.
                        int dialogMode = n.J();
                        Object[] productArgs = ModelAccess.a(context, sendError, productKey);
                        Method productMethod = ModelAccess.d(-4441134630217770015L, key);
                        String productName;
                        try {
                            productName = (String) productMethod.invoke(null, productArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String titleFormat;
                        // Non-zero dialogMode with sendError picks within the first title pair by
                        // wasException. Otherwise the second pair is used, chosen by sendError
                        // when dialogMode is zero and by wasException when it is not.
                        if (dialogMode != 0 && sendError) {
                            titleFormat = wasException
                                    ? a(1785304470 + (char) -26858, 1785304470 + (char) -10383, (int) key)
                                    : a(1785304470 + (char) -26857, 1785304470 + (char) -18305, (int) key);
                        } else {
                            boolean choice = dialogMode == 0 ? sendError : wasException;
                            titleFormat = choice
                                    ? a(1785304470 + (char) -26884, 1785304470 + (char) -23011, (int) key)
                                    : a(1785304470 + (char) -26883, 1785304470 + (char) -21764, (int) key);
                        }
                        Object[] titleArgs = ModelAccess.a(textHigh, titleFormat, textLow, new Object[]{productName});
                        Method titleMethod = ModelAccess.d(-4560085664190579778L, key);
                        String title;
                        try {
                            title = (String) titleMethod.invoke(null, titleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // wasException alone picks the message format, and the product name fills
                        // it in.
                        String messageFormat = wasException
                                ? a(1785304470 + (char) -26886, -1785304470 + -(char) -31291, (int) key)
                                : a(1785304470 + (char) -26885, -1785304470 + -(char) -6383, (int) key);
                        Object[] messageArgs = ModelAccess.a(textHigh, messageFormat, textLow, new Object[]{productName});
                        Method messageMethod = ModelAccess.d(-4560085664190579778L, key);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Computed before the early exit so the same flag later decides both the
                        // button layout and whether the two-button dialog is skipped.
                        boolean threeButtons = dialogMode != 0 && sendError;
                        // Zero dialogMode without sendError leaves without showing a dialog and
                        // without setting the Ref.
                        if (dialogMode == 0 && !sendError) {
                            return;
                        }
                        // Zero dialogMode here always comes with sendError, and it opens the
                        // report page unconditionally. The three-button path replaces this with
                        // the user's choice.
                        boolean openPage = dialogMode == 0;
                        if (threeButtons) {
                            Frame rootFrame = JOptionPane.getRootFrame();
                            String[] options = new String[3];
                            Object[] firstOptionArgs = ModelAccess.a(textHigh,
                                    a(1785304470 + (char) -26880, 1785304470 + (char) -29784, (int) key), textLow,
                                    new Object[0]);
                            Method firstOptionMethod = ModelAccess.d(-4560085664190579778L, key);
                            String firstOption;
                            try {
                                firstOption = (String) firstOptionMethod.invoke(null, firstOptionArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            options[0] = firstOption;
                            Object[] secondOptionArgs = ModelAccess.a(textHigh,
                                    a(1785304470 + (char) -26879, 1785304470 + (char) -6013, (int) key), textLow,
                                    new Object[0]);
                            Method secondOptionMethod = ModelAccess.d(-4560085664190579778L, key);
                            String secondOption;
                            try {
                                secondOption = (String) secondOptionMethod.invoke(null, secondOptionArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            options[1] = secondOption;
                            Object[] thirdOptionArgs = ModelAccess.a(textHigh,
                                    a(1785304470 + (char) -26882, 1785304470 + (char) -22239, (int) key), textLow,
                                    new Object[0]);
                            Method thirdOptionMethod = ModelAccess.d(-4560085664190579778L, key);
                            String thirdOption;
                            try {
                                thirdOption = (String) thirdOptionMethod.invoke(null, thirdOptionArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            options[2] = thirdOption;
                            // Index 0 is the default button, and the box uses the error icon.
                            ref.set(Messages.showDialog(rootFrame, message, title, options, 0,
                                    Messages.getErrorIcon()));
                            // Only the middle button (index 1) opens the report page. Index 0,
                            // index 2 or a closed dialog do not.
                            openPage = (Integer) ref.get() == 1;
                        }
                        if (openPage) {
                            // Inside the lambda, this still means the enclosing jr, so the
                            // accessor reads the value stored for this instance.
                            Object reporter = ModelAccess.c(-4440927442751477435L, key).get(this);
                            Object[] contextArgs = ModelAccess.a(contextHigh, contextLow);
                            Method contextMethod = ModelAccess.d(-4564664028163108751L, key);
                            Object contextValue;
                            try {
                                contextValue = contextMethod.invoke(context, contextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] reportArgs = ModelAccess.a(reportHigh, reportLow, contextValue);
                            Method reportMethod = ModelAccess.d(-4441188426154216191L, key);
                            String reportUrl;
                            try {
                                reportUrl = (String) reportMethod.invoke(reporter, reportArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Opens the report URL through BrowserUtil while still on the dispatch
                            // thread, before any further dialog.
                            BrowserUtil.browse(reportUrl);
                        }
                        // The three-button answer is final. The two-button dialog below serves the
                        // remaining cases.
                        if (threeButtons) {
                            return;
                        }
                        // Reached with dialogMode zero and sendError, after the page was opened,
                        // or with dialogMode non-zero and no sendError.
                        Frame rootFrame = JOptionPane.getRootFrame();
                        String[] options = new String[2];
                        Object[] firstOptionArgs = ModelAccess.a(textHigh,
                                a(1785304470 + (char) -26881, -1785304470 + -(char) -8678, (int) key), textLow,
                                new Object[0]);
                        Method firstOptionMethod = ModelAccess.d(-4560085664190579778L, key);
                        String firstOption;
                        try {
                            firstOption = (String) firstOptionMethod.invoke(null, firstOptionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        options[0] = firstOption;
                        Object[] secondOptionArgs = ModelAccess.a(textHigh,
                                a(1785304470 + (char) -26876, 1785304470 + (char) -31851, (int) key), textLow,
                                new Object[0]);
                        Method secondOptionMethod = ModelAccess.d(-4560085664190579778L, key);
                        String secondOption;
                        try {
                            secondOption = (String) secondOptionMethod.invoke(null, secondOptionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        options[1] = secondOption;
                        ref.set(Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon()));
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
            } catch (Throwable e) {
                // failures while showing the dialog are ignored
            }
            // Maps the button index to the result. With n.j() zero the index is inverted to a
            // flag: 0 becomes 1 (true), while 1, or -1 for a closed dialog, becomes 0 (false).
            // Otherwise the low bit decides: 1 gives true, and 0 or 2 give false.
            int answer = (Integer) ref.get();
            if (mode == 0) {
                answer = answer == 0 ? 1 : 0;
            }
            return (answer & 1) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Shows a two-button dialog on the calling thread, then opens either the report URL or the
     * default URL in the browser. The only exception is a positive seed with non-zero n.J(), where
     * a non-zero answer returns without opening anything.
     */
    @Override
    public void j(com.intellij.ide.J.c context, boolean sendError, boolean wasException, long seed) {
        try {
            long productKey = seed ^ 0x26b078a9b61dL;
            long textKey = seed ^ 0x48fbaeb090b8L;
            long textHigh = textKey >>> 32;
            int textLow = (int) (textKey << 32 >>> 32);
            long contextKey = seed ^ 0x55f14b770941L;
            long contextHigh = contextKey >>> 32;
            int contextLow = (int) (contextKey << 32 >>> 32);
            long reportKey = seed ^ 0x8253b694445L;
            long defaultKey = seed ^ 0x3e98418a458fL;
            // n.J() together with the sign of seed decides which table texts are used and whether
            // the answer can stop the browser step.
            int mode = n.J();
            Object[] productArgs = ModelAccess.a(context, sendError, productKey);
            Method productMethod = ModelAccess.d(7250162878463589665L, seed);
            String productName;
            try {
                productName = (String) productMethod.invoke(null, productArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String titleFormat;
            // Example: seed 4, n.J() 1 and sendError true pick within the first title pair by
            // wasException. With n.J() 0, the second pair is picked by sendError.
            if (seed >= 0L && mode != 0 && sendError) {
                titleFormat = wasException
                        ? a(-2100396750 - -3398, 2100396750 - (char) -32390, (int) seed)
                        : a(-2100396750 - -3399, 2100396750 - 31198, (int) seed);
            } else {
                // In this branch a non-negative seed with non-zero n.J() implies sendError is
                // false, so wasException decides there. Every other case decides by sendError.
                boolean choice = seed >= 0L && mode != 0 ? wasException : sendError;
                if (seed >= 0L) {
                    titleFormat = choice
                            ? a(-2100396750 - -3404, 2100396750 - 7311, (int) seed)
                            : a(-2100396750 - -3405, -2100396750 - -9679, (int) seed);
                } else {
                    // with a negative seed the selector itself is used as the table index
                    titleFormat = a(choice ? 1 : 0, -2100396750 - -9679, (int) seed);
                }
            }
            Object[] titleArgs = ModelAccess.a(textHigh, titleFormat, textLow, new Object[]{productName});
            Method titleMethod = ModelAccess.d(7383503238088433022L, seed);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String messageFormat;
            if (seed >= 0L && mode != 0 && sendError) {
                // A seed of exactly zero takes the inner else, where wasException (0 or 1) is used
                // directly as the table index.
                if (seed > 0L) {
                    messageFormat = wasException
                            ? a(-2100396750 - -3402, 2100396750 - 13125, (int) seed)
                            : a(-2100396750 - -3403, 2100396750 - 21885, (int) seed);
                } else {
                    messageFormat = a(wasException ? 1 : 0, 2100396750 - 21885, (int) seed);
                }
            } else {
                boolean choice = seed >= 0L && mode != 0 ? wasException : sendError;
                if (seed >= 0L) {
                    messageFormat = choice
                            ? a(-2100396750 - -3376, 2100396750 - 10811, (int) seed)
                            : a(-2100396750 - -3377, 2100396750 - 27945, (int) seed);
                } else {
                    messageFormat = a(choice ? 1 : 0, 2100396750 - 27945, (int) seed);
                }
            }
            Object[] messageArgs = ModelAccess.a(textHigh, messageFormat, textLow, new Object[]{productName});
            Method messageMethod = ModelAccess.d(7383503238088433022L, seed);
            String message;
            try {
                message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Starts at 1, so if building or showing the dialog fails, the code continues as if
            // index 1 had been chosen.
            int answer = 1;
            try {
                Frame rootFrame = JOptionPane.getRootFrame();
                String[] options = new String[2];
                Object[] firstOptionArgs = ModelAccess.a(textHigh,
                        a(-2100396750 - -3374, 2100396750 - 17713, (int) seed), textLow, new Object[0]);
                Method firstOptionMethod = ModelAccess.d(7383503238088433022L, seed);
                String firstOption;
                try {
                    firstOption = (String) firstOptionMethod.invoke(null, firstOptionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                options[0] = firstOption;
                Object[] secondOptionArgs = ModelAccess.a(textHigh,
                        a(-2100396750 - -3375, -2100396750 - -32542, (int) seed), textLow, new Object[0]);
                Method secondOptionMethod = ModelAccess.d(7383503238088433022L, seed);
                String secondOption;
                try {
                    secondOption = (String) secondOptionMethod.invoke(null, secondOptionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                options[1] = secondOption;
                // Called directly rather than through invokeAndWaitIfNeeded, so the caller's
                // thread must be one that may show a modal dialog.
                answer = Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon());
            } catch (Throwable e) {
                // failures while showing the dialog are ignored
            }
            // Example: with seed 2 and n.J() 1, index 0 with sendError true sets selected to 1 and
            // opens the report URL, index 0 with sendError false opens the default URL, and any
            // other index returns without opening anything. With n.J() 0 or seed <= 0, the index
            // itself decides, and non-zero means the report URL.
            int selected = answer;
            if (seed > 0L && mode != 0) {
                if (selected != 0) {
                    return;
                }
                selected = sendError ? 1 : 0;
            }
            String url;
            // Both URL branches read from the same accessed object and differ only in method, key
            // and the context value passed.
            if (selected != 0) {
                Object target = ModelAccess.c(7250376666477170565L, seed).get(this);
                Object[] contextArgs = ModelAccess.a(contextHigh, contextLow);
                Method contextMethod = ModelAccess.d(7378907663124477617L, seed);
                Object contextValue;
                try {
                    contextValue = contextMethod.invoke(context, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] urlArgs = ModelAccess.a(reportKey, contextValue);
                Method urlMethod = ModelAccess.d(7250026908366308329L, seed);
                try {
                    url = (String) urlMethod.invoke(target, urlArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object target = ModelAccess.c(7250376666477170565L, seed).get(this);
                Object[] urlArgs = ModelAccess.a(defaultKey);
                Method urlMethod = ModelAccess.d(7250010790217007797L, seed);
                try {
                    url = (String) urlMethod.invoke(target, urlArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached after one of the two branches, so exactly one URL is opened whenever the
            // early return was not taken.
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a notice text. With sendError, a table format is filled with the product name, which
     * is always requested with false. Without sendError, a table text is used with no arguments.
     */
    @Override
    public String J(long seed, com.intellij.ide.J.c context, boolean sendError) {
        try {
            long productKey = seed ^ 0x3184556b9d40L;
            long textKey = seed ^ 0x5fcf8372bbe5L;
            long textHigh = textKey >>> 32;
            int textLow = (int) (textKey << 32 >>> 32);
            String text;
            if (sendError) {
                String textFormat = a(-1358147340 - -20551, 1358147340 - 23896, (int) seed);
                Object[] productArgs = ModelAccess.a(context, false, productKey);
                Method productMethod = ModelAccess.d(5746830128257275516L, seed);
                String productName;
                try {
                    productName = (String) productMethod.invoke(null, productArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArgs = ModelAccess.a(textHigh, textFormat, textLow, new Object[]{productName});
                Method textMethod = ModelAccess.d(5560377805704214051L, seed);
                try {
                    text = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object[] textArgs = ModelAccess.a(textHigh,
                        a(-1358147340 - -20550, -1358147340 - -21994, (int) seed), textLow, new Object[0]);
                Method textMethod = ModelAccess.d(5560377805704214051L, seed);
                try {
                    text = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return text;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Formats a date in long style with English names whatever the default locale is. A new
     * DateFormat is made on each call, so no instance is shared, since DateFormat is not
     * thread-safe.
     */
    private static String j(Date date) {
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH);
        return formatter.format(date);
    }

    /**
     * Returns the report URL built from the context's value when sendError is set, and the default
     * URL otherwise. Both come from the object held through the accessor.
     */
    @Override
    public String A(com.intellij.ide.J.c context, long seed, int seedLow, boolean sendError) {
        try {
            // Rebuilds a 64-bit key from the two halves. The shift pair zero-extends the int so
            // its sign does not spread; seed 0x12 with seedLow -1 gives 0x12FFFFFFFF.
            long key = seed << 32 | (long) seedLow << 32 >>> 32;
            long contextKey = key ^ 0x47370cfd76f4L;
            long contextHigh = contextKey >>> 32;
            int contextLow = (int) (contextKey << 32 >>> 32);
            long reportKey = key ^ 0x1ae37ce33bf0L;
            long defaultKey = key ^ 0x2c5e06003a3aL;
            // The report branch returns from inside, so the default lookup below runs only without
            // sendError.
            if (sendError) {
                Object target = ModelAccess.c(1957818921837752368L, key).get(this);
                Object[] contextArgs = ModelAccess.a(contextHigh, contextLow);
                Method contextMethod = ModelAccess.d(1860610803325683972L, key);
                Object contextValue;
                try {
                    contextValue = contextMethod.invoke(context, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] urlArgs = ModelAccess.a(reportKey, contextValue);
                Method urlMethod = ModelAccess.d(1956910562427862108L, key);
                try {
                    return (String) urlMethod.invoke(target, urlArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object target = ModelAccess.c(1957818921837752368L, key).get(this);
            Object[] urlArgs = ModelAccess.a(defaultKey);
            Method urlMethod = ModelAccess.d(1956854310107626752L, key);
            try {
                return (String) urlMethod.invoke(target, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns null when sendError is set. Otherwise a value from a reflective method on this
     * object is passed, with formatKey, to a method of the object held through the accessor, and
     * that string is returned.
     */
    @Override
    public String u(long seed, com.intellij.ide.J.c context, boolean sendError) {
        try {
            long selfKey = seed ^ 0x3d243e19f50bL;
            long selfHigh = selfKey >>> 32;
            int selfLow = (int) (selfKey << 32 >>> 32);
            long formatKey = seed ^ 0x6e948e4b4968L;
            // The check comes after the keys are derived but before any reflective call, so
            // nothing is looked up for sendError.
            if (sendError) {
                return null;
            }
            Object target = ModelAccess.c(-5531389303319439321L, seed).get(this);
            Object[] selfArgs = ModelAccess.a(selfHigh, selfLow);
            Method selfMethod = ModelAccess.d(-5530806881557613319L, seed);
            Object selfValue;
            try {
                // Invoked on this, so a subclass's override of the resolved method would be used.
                selfValue = selfMethod.invoke(this, selfArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] formatArgs = ModelAccess.a(selfValue, formatKey);
            Method formatMethod = ModelAccess.d(-5539051644372436363L, seed);
            try {
                return (String) formatMethod.invoke(target, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Looks up one table string with the key rebuilt from seed and seedLow, the same way as A and
     * j(long, int). It is protected, so subclasses can call or override it.
     */
    protected String j_4(long seed, int seedLow) {
        return a(1959758640 + 7581, -1959758640 - 6647, (int) (seed << 32 | (long) seedLow << 32 >>> 32));
    }

    /**
     * Returns one table text passed through the static formatter with no arguments. The lookup is
     * driven by seed.
     */
    @Override
    public String U(long seed, com.intellij.ide.J.c context, boolean clientContextKnown) {
        try {
            long textKey = seed ^ 0x7040d743aa99L;
            Object[] textArgs = ModelAccess.a(textKey >>> 32, a(-79821630 - 21630, -79821630 - 5900, (int) seed),
                    (int) (textKey << 32 >>> 32), new Object[0]);
            Method textMethod = ModelAccess.d(6653577689863432031L, seed);
            try {
                return (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same pattern as U(long, c, boolean), with its own slot, key constant and formatter constant.
     */
    @Override
    public String j(long seed, com.intellij.ide.J.c context, boolean clientContextKnown) {
        try {
            long textKey = seed ^ 0x237bc0ba6abbL;
            Object[] textArgs = ModelAccess.a(textKey >>> 32,
                    a(-322694340 - -23853, -322694340 - -19710, (int) seed), (int) (textKey << 32 >>> 32),
                    new Object[0]);
            Method textMethod = ModelAccess.d(-7173087883014707331L, seed);
            try {
                return (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the jb held through the accessor, keyed by the rebuilt seed. The cast throws if the
     * accessor yields another type.
     */
    @Override
    public jb j(long seed, int seedLow) {
        try {
            return (jb) ModelAccess.c(9009592761630791187L, seed << 32 | (long) seedLow << 32 >>> 32)
                    .get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Resolves a product name: from context when clientContextKnown is set, otherwise from the
     * application's full product name. When n.J() is non-zero and that gave null, the context is
     * asked after all. Example: clientContextKnown false, a null product name and n.J() 1 end with
     * the context's answer.
     */
    private static String S(com.intellij.ide.J.c context, boolean clientContextKnown, long seed) {
        try {
            long nameKey = seed ^ 0x76ce442b92bbL;
            long nameHigh = nameKey >>> 32;
            int nameLow = (int) (nameKey << 32 >>> 32);
            int mode = n.J();
            String productName;
            if (clientContextKnown) {
                Object[] nameArgs = ModelAccess.a(nameHigh, nameLow);
                Method nameMethod = ModelAccess.d(-3418919140197681819L, seed);
                try {
                    productName = (String) nameMethod.invoke(context, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // ApplicationNamesInfo gives the running IDE's full product name. This branch
                // needs no context call.
                productName = ApplicationNamesInfo.getInstance().getFullProductName();
            }
            if (mode == 0 || productName != null) {
                return productName;
            }
            // The same reflective name method as above, so the fallback returns whatever context
            // reports, null included.
            Object[] nameArgs = ModelAccess.a(nameHigh, nameLow);
            Method nameMethod = ModelAccess.d(-3418919140197681819L, seed);
            try {
                return (String) nameMethod.invoke(context, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a fixed table text through the static formatter. It follows the same key-split
     * pattern as the other text getters, with its own constants.
     */
    @Override
    public String J(com.intellij.ide.J.c context, long seed) {
        try {
            long textKey = seed ^ 0x2da03bb55279L;
            Object[] textArgs = ModelAccess.a(textKey >>> 32,
                    a(399239220 - (char) -24694, -399239220 - -29002, (int) seed), (int) (textKey << 32 >>> 32),
                    new Object[0]);
            Method textMethod = ModelAccess.d(-6578039106722275393L, seed);
            try {
                return (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same pattern again with its own slot and formatter constant.
     */
    @Override
    public String j(com.intellij.ide.J.c context, long seed) {
        try {
            long textKey = seed ^ 0x6f0673f49261L;
            Object[] textArgs = ModelAccess.a(textKey >>> 32,
                    a(1602855030 + (char) -6085, 1602986100 - (char) -12099, (int) seed),
                    (int) (textKey << 32 >>> 32), new Object[0]);
            Method textMethod = ModelAccess.d(7254840428274458535L, seed);
            try {
                return (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same pattern, with a table slot and formatter distinct from its neighbours.
     */
    @Override
    public String U(long seed, com.intellij.ide.J.c context) {
        try {
            long textKey = seed ^ 0x590329fd3e96L;
            Object[] textArgs = ModelAccess.a(textKey >>> 32,
                    a(92535420 - (char) -10699, 92535420 - (char) -15209, (int) seed),
                    (int) (textKey << 32 >>> 32), new Object[0]);
            Method textMethod = ModelAccess.d(-4010058630920883376L, seed);
            try {
                return (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same pattern: the text argument is not one of the formatter arguments, which are empty.
     */
    @Override
    public String j(long seed, com.intellij.ide.J.c context, String text) {
        try {
            long textKey = seed ^ 0x2a3ed4c3d726L;
            Object[] textArgs = ModelAccess.a(textKey >>> 32,
                    a(-121764030 - 14674, 121764030 + 20172, (int) seed), (int) (textKey << 32 >>> 32),
                    new Object[]{});
            Method textMethod = ModelAccess.d(2443514879337192160L, seed);
            try {
                return (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same pattern with its own slot, key constant and formatter constant.
     */
    @Override
    public String j(long seed, String text) {
        try {
            long textKey = seed ^ 0x1ee6d45ba81aL;
            Object[] textArgs = ModelAccess.a(textKey >>> 32,
                    a(-131725350 - 21773, -131725350 - 6116, (int) seed), (int) (textKey << 32 >>> 32),
                    new Object[]{});
            Method textMethod = ModelAccess.d(6833419747365627356L, seed);
            try {
                return (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String a(int index, int key, int seed) {
        // The slot comes from index, seed and a fixed mask, cut to 16 bits. It must fall below 48,
        // the table size, or the lookup throws ArrayIndexOutOfBoundsException.
        int slot = (index ^ seed ^ 0xffffed61) & 0xffff;
        // Each slot is decoded once. Later calls return the cached string, so the key passed on
        // those calls no longer affects the result.
        if (b[slot] == null) {
            // toCharArray returns a fresh array, so a stays encoded and only the copy is
            // transformed.
            char[] chars = a[slot].toCharArray();
            int shift;
            // The low byte of the first stored character selects a fixed offset from this 256-way
            // table. The cases cover 0 to 254, and default takes 255. The selector is read before
            // any character is changed.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 163;
                    break;
                case 1:
                    shift = 135;
                    break;
                case 2:
                    shift = 118;
                    break;
                case 3:
                    shift = 144;
                    break;
                case 4:
                    shift = 227;
                    break;
                case 5:
                    shift = 179;
                    break;
                case 6:
                    shift = 41;
                    break;
                case 7:
                    shift = 147;
                    break;
                case 8:
                    shift = 65;
                    break;
                case 9:
                    shift = 69;
                    break;
                case 10:
                    shift = 181;
                    break;
                case 11:
                    shift = 108;
                    break;
                case 12:
                    shift = 59;
                    break;
                case 13:
                    shift = 54;
                    break;
                case 14:
                    shift = 223;
                    break;
                case 15:
                    shift = 11;
                    break;
                case 16:
                    shift = 228;
                    break;
                case 17:
                    shift = 185;
                    break;
                case 18:
                    shift = 78;
                    break;
                case 19:
                    shift = 27;
                    break;
                case 20:
                    shift = 33;
                    break;
                case 21:
                    shift = 36;
                    break;
                case 22:
                    shift = 197;
                    break;
                case 23:
                    shift = 109;
                    break;
                case 24:
                    shift = 126;
                    break;
                case 25:
                    shift = 64;
                    break;
                case 26:
                    shift = 23;
                    break;
                case 27:
                    shift = 20;
                    break;
                case 28:
                    shift = 235;
                    break;
                case 29:
                    shift = 80;
                    break;
                case 30:
                    shift = 169;
                    break;
                case 31:
                    shift = 68;
                    break;
                case 32:
                    shift = 2;
                    break;
                case 33:
                    shift = 31;
                    break;
                case 34:
                    shift = 201;
                    break;
                case 35:
                    shift = 52;
                    break;
                case 36:
                    shift = 96;
                    break;
                case 37:
                    shift = 71;
                    break;
                case 38:
                    shift = 9;
                    break;
                case 39:
                    shift = 37;
                    break;
                case 40:
                    shift = 35;
                    break;
                case 41:
                    shift = 158;
                    break;
                case 42:
                    shift = 152;
                    break;
                case 43:
                    shift = 129;
                    break;
                case 44:
                    shift = 175;
                    break;
                case 45:
                    shift = 0;
                    break;
                case 46:
                    shift = 220;
                    break;
                case 47:
                    shift = 162;
                    break;
                case 48:
                    shift = 102;
                    break;
                case 49:
                    shift = 120;
                    break;
                case 50:
                    shift = 87;
                    break;
                case 51:
                    shift = 164;
                    break;
                case 52:
                    shift = 14;
                    break;
                case 53:
                    shift = 128;
                    break;
                case 54:
                    shift = 66;
                    break;
                case 55:
                    shift = 12;
                    break;
                case 56:
                    shift = 184;
                    break;
                case 57:
                    shift = 229;
                    break;
                case 58:
                    shift = 170;
                    break;
                case 59:
                    shift = 48;
                    break;
                case 60:
                    shift = 222;
                    break;
                case 61:
                    shift = 190;
                    break;
                case 62:
                    shift = 199;
                    break;
                case 63:
                    shift = 124;
                    break;
                case 64:
                    shift = 73;
                    break;
                case 65:
                    shift = 200;
                    break;
                case 66:
                    shift = 97;
                    break;
                case 67:
                    shift = 7;
                    break;
                case 68:
                    shift = 34;
                    break;
                case 69:
                    shift = 89;
                    break;
                case 70:
                    shift = 106;
                    break;
                case 71:
                    shift = 26;
                    break;
                case 72:
                    shift = 224;
                    break;
                case 73:
                    shift = 13;
                    break;
                case 74:
                    shift = 85;
                    break;
                case 75:
                    shift = 244;
                    break;
                case 76:
                    shift = 67;
                    break;
                case 77:
                    shift = 193;
                    break;
                case 78:
                    shift = 90;
                    break;
                case 79:
                    shift = 247;
                    break;
                case 80:
                    shift = 151;
                    break;
                case 81:
                    shift = 217;
                    break;
                case 82:
                    shift = 111;
                    break;
                case 83:
                    shift = 183;
                    break;
                case 84:
                    shift = 156;
                    break;
                case 85:
                    shift = 191;
                    break;
                case 86:
                    shift = 241;
                    break;
                case 87:
                    shift = 132;
                    break;
                case 88:
                    shift = 84;
                    break;
                case 89:
                    shift = 206;
                    break;
                case 90:
                    shift = 86;
                    break;
                case 91:
                    shift = 196;
                    break;
                case 92:
                    shift = 44;
                    break;
                case 93:
                    shift = 17;
                    break;
                case 94:
                    shift = 176;
                    break;
                case 95:
                    shift = 74;
                    break;
                case 96:
                    shift = 168;
                    break;
                case 97:
                    shift = 165;
                    break;
                case 98:
                    shift = 5;
                    break;
                case 99:
                    shift = 134;
                    break;
                case 100:
                    shift = 101;
                    break;
                case 101:
                    shift = 154;
                    break;
                case 102:
                    shift = 45;
                    break;
                case 103:
                    shift = 160;
                    break;
                case 104:
                    shift = 211;
                    break;
                case 105:
                    shift = 46;
                    break;
                case 106:
                    shift = 43;
                    break;
                case 107:
                    shift = 32;
                    break;
                case 108:
                    shift = 182;
                    break;
                case 109:
                    shift = 60;
                    break;
                case 110:
                    shift = 51;
                    break;
                case 111:
                    shift = 49;
                    break;
                case 112:
                    shift = 141;
                    break;
                case 113:
                    shift = 92;
                    break;
                case 114:
                    shift = 22;
                    break;
                case 115:
                    shift = 53;
                    break;
                case 116:
                    shift = 177;
                    break;
                case 117:
                    shift = 143;
                    break;
                case 118:
                    shift = 15;
                    break;
                case 119:
                    shift = 42;
                    break;
                case 120:
                    shift = 55;
                    break;
                case 121:
                    shift = 127;
                    break;
                case 122:
                    shift = 63;
                    break;
                case 123:
                    shift = 240;
                    break;
                case 124:
                    shift = 187;
                    break;
                case 125:
                    shift = 133;
                    break;
                case 126:
                    shift = 3;
                    break;
                case 127:
                    shift = 38;
                    break;
                case 128:
                    shift = 130;
                    break;
                case 129:
                    shift = 107;
                    break;
                case 130:
                    shift = 208;
                    break;
                case 131:
                    shift = 70;
                    break;
                case 132:
                    shift = 91;
                    break;
                case 133:
                    shift = 243;
                    break;
                case 134:
                    shift = 218;
                    break;
                case 135:
                    shift = 178;
                    break;
                case 136:
                    shift = 79;
                    break;
                case 137:
                    shift = 255;
                    break;
                case 138:
                    shift = 61;
                    break;
                case 139:
                    shift = 110;
                    break;
                case 140:
                    shift = 216;
                    break;
                case 141:
                    shift = 159;
                    break;
                case 142:
                    shift = 137;
                    break;
                case 143:
                    shift = 136;
                    break;
                case 144:
                    shift = 72;
                    break;
                case 145:
                    shift = 254;
                    break;
                case 146:
                    shift = 209;
                    break;
                case 147:
                    shift = 153;
                    break;
                case 148:
                    shift = 245;
                    break;
                case 149:
                    shift = 148;
                    break;
                case 150:
                    shift = 210;
                    break;
                case 151:
                    shift = 219;
                    break;
                case 152:
                    shift = 204;
                    break;
                case 153:
                    shift = 238;
                    break;
                case 154:
                    shift = 113;
                    break;
                case 155:
                    shift = 215;
                    break;
                case 156:
                    shift = 4;
                    break;
                case 157:
                    shift = 57;
                    break;
                case 158:
                    shift = 104;
                    break;
                case 159:
                    shift = 123;
                    break;
                case 160:
                    shift = 47;
                    break;
                case 161:
                    shift = 239;
                    break;
                case 162:
                    shift = 142;
                    break;
                case 163:
                    shift = 112;
                    break;
                case 164:
                    shift = 246;
                    break;
                case 165:
                    shift = 1;
                    break;
                case 166:
                    shift = 194;
                    break;
                case 167:
                    shift = 205;
                    break;
                case 168:
                    shift = 207;
                    break;
                case 169:
                    shift = 233;
                    break;
                case 170:
                    shift = 58;
                    break;
                case 171:
                    shift = 99;
                    break;
                case 172:
                    shift = 172;
                    break;
                case 173:
                    shift = 121;
                    break;
                case 174:
                    shift = 189;
                    break;
                case 175:
                    shift = 225;
                    break;
                case 176:
                    shift = 131;
                    break;
                case 177:
                    shift = 166;
                    break;
                case 178:
                    shift = 242;
                    break;
                case 179:
                    shift = 77;
                    break;
                case 180:
                    shift = 145;
                    break;
                case 181:
                    shift = 202;
                    break;
                case 182:
                    shift = 174;
                    break;
                case 183:
                    shift = 237;
                    break;
                case 184:
                    shift = 192;
                    break;
                case 185:
                    shift = 146;
                    break;
                case 186:
                    shift = 6;
                    break;
                case 187:
                    shift = 125;
                    break;
                case 188:
                    shift = 76;
                    break;
                case 189:
                    shift = 82;
                    break;
                case 190:
                    shift = 171;
                    break;
                case 191:
                    shift = 250;
                    break;
                case 192:
                    shift = 140;
                    break;
                case 193:
                    shift = 75;
                    break;
                case 194:
                    shift = 25;
                    break;
                case 195:
                    shift = 226;
                    break;
                case 196:
                    shift = 214;
                    break;
                case 197:
                    shift = 50;
                    break;
                case 198:
                    shift = 212;
                    break;
                case 199:
                    shift = 203;
                    break;
                case 200:
                    shift = 30;
                    break;
                case 201:
                    shift = 119;
                    break;
                case 202:
                    shift = 188;
                    break;
                case 203:
                    shift = 249;
                    break;
                case 204:
                    shift = 230;
                    break;
                case 205:
                    shift = 28;
                    break;
                case 206:
                    shift = 173;
                    break;
                case 207:
                    shift = 21;
                    break;
                case 208:
                    shift = 98;
                    break;
                case 209:
                    shift = 115;
                    break;
                case 210:
                    shift = 253;
                    break;
                case 211:
                    shift = 221;
                    break;
                case 212:
                    shift = 93;
                    break;
                case 213:
                    shift = 24;
                    break;
                case 214:
                    shift = 56;
                    break;
                case 215:
                    shift = 40;
                    break;
                case 216:
                    shift = 149;
                    break;
                case 217:
                    shift = 39;
                    break;
                case 218:
                    shift = 117;
                    break;
                case 219:
                    shift = 186;
                    break;
                case 220:
                    shift = 180;
                    break;
                case 221:
                    shift = 195;
                    break;
                case 222:
                    shift = 231;
                    break;
                case 223:
                    shift = 18;
                    break;
                case 224:
                    shift = 251;
                    break;
                case 225:
                    shift = 138;
                    break;
                case 226:
                    shift = 198;
                    break;
                case 227:
                    shift = 150;
                    break;
                case 228:
                    shift = 94;
                    break;
                case 229:
                    shift = 232;
                    break;
                case 230:
                    shift = 81;
                    break;
                case 231:
                    shift = 83;
                    break;
                case 232:
                    shift = 155;
                    break;
                case 233:
                    shift = 252;
                    break;
                case 234:
                    shift = 116;
                    break;
                case 235:
                    shift = 100;
                    break;
                case 236:
                    shift = 248;
                    break;
                case 237:
                    shift = 122;
                    break;
                case 238:
                    shift = 29;
                    break;
                case 239:
                    shift = 114;
                    break;
                case 240:
                    shift = 167;
                    break;
                case 241:
                    shift = 16;
                    break;
                case 242:
                    shift = 105;
                    break;
                case 243:
                    shift = 213;
                    break;
                case 244:
                    shift = 139;
                    break;
                case 245:
                    shift = 103;
                    break;
                case 246:
                    shift = 10;
                    break;
                case 247:
                    shift = 157;
                    break;
                case 248:
                    shift = 234;
                    break;
                case 249:
                    shift = 19;
                    break;
                case 250:
                    shift = 8;
                    break;
                case 251:
                    shift = 95;
                    break;
                case 252:
                    shift = 236;
                    break;
                case 253:
                    shift = 88;
                    break;
                case 254:
                    shift = 62;
                    break;
                default:
                    shift = 161;
                    break;
            }
            int offset = shift;
            int mixed;
            // The low byte of key ^ seed, minus the offset and wrapped into 0..255, seeds the
            // even-position key, and the next byte does the same for odd positions. Example: with
            // key ^ seed = 0x1234 and an offset of 32, even starts at 0x34 - 32 = 20, and odd at
            // 0x12 - 32 = -14, wrapped to 242.
            int evenKey = ((mixed = key ^ seed) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys, so each key advances only on its
            // own half of the characters.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char ch = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (ch ^ evenKey);
                    // After each character, the key is rotated right by 3 within 8 bits and XORed
                    // with the character just produced; for key 20 (0x14) the rotation gives 0x82
                    // before the character is mixed in. Each key depends on earlier output, so
                    // characters must be processed in order from the start.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and cached, so every later call for this slot returns this same instance.
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so any Throwable, checked or
        // not, is thrown as it is. The RuntimeException return type lets callers write throw
        // rethrow(t), so the compiler sees each catch block end in a throw.
        throw (T) thrown;
    }
}
