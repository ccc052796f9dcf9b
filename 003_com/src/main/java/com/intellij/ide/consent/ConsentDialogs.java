/*
 * Opens consent dialogs and issues consent requests, with most steps resolved at run time through
 * ModelAccess from a fixed constant plus a long key that the caller passes in. The public entry
 * points either get a DialogWrapper from a lookup and show it, or pass the host, context and event
 * values on to further lookups. The asynchronous path gives a CompletableFuture to a task that
 * runs on the Swing event thread, and chain uses checkState and CardType.label() to pick the
 * follow-up step for a ConsentResult. Keys arrive either as one long or split into a high long and
 * a low int, and each method derives its inner keys by XOR with its own constant. Dialog titles
 * come from a string table that the static initializer unpacks once and that decode turns into
 * text lazily, one slot at a time.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote2.RequestParams;
import com.intellij.ide.remote2.ConsentResult;
import com.intellij.ide.remote2.ConsentService;
import com.intellij.ide.remote2.ComponentHost;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.ide.activation.CacheEntry;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the consent dialogs. Most calls are dispatched reflectively through {@link ModelAccess},
 * which resolves the target method or field from a pair of long keys.
 */
public final class ConsentDialogs {
	/**
	 * Holds the masked strings that the static initializer unpacks. The slot index into this table
	 * is computed in decode from its key and bucket arguments.
	 */
	private static final String[] encodedStrings;
	/**
	 * Cache with the same 15 slots as encodedStrings. A slot stays null until decode first fills
	 * it, and every later call returns the interned string stored there.
	 */
	private static final String[] decodedStrings;

	// Unpacks the encrypted string table from two segments of length-prefixed chunks.
	static {
		// The chunks are read in order into these 15 slots, and count is the next free slot.
		String[] strings = new String[15];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		// Gives the length of the first chunk. After that, the character that follows each chunk
		// supplies the next chunk's length.
		char chunkLength = '\u0012';
		// Starts at -1 because the loop increments position before reading, so the first chunk
		// begins at index 0 and each later chunk begins one past its length character.
		int position = -1;
		int salt = 14;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chunk = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask repeats with period 7 across the chunk, and each character is XORed
				// with salt ^ mask. With salt 14, the character at index 0 is XORed with 14 ^ 12 =
				// 2.
				switch (index % 7) {
					case 0: mask = 12; break;
					case 1: mask = 97; break;
					case 2: mask = 100; break;
					case 3: mask = 103; break;
					case 4: mask = 34; break;
					case 5: mask = 91; break;
					default: mask = 103; break;
				}
				chunk[index] = (char) (chunk[index] ^ (salt ^ mask));
				index++;
			} while (index < chunk.length);
			strings[count++] = new String(chunk).intern();
			// Jumps position to the length character that follows the chunk. If that still lies
			// inside the segment, its value becomes the next chunk length.
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// At the end of the first segment, the loop switches to the second segment with a new
			// starting length and salt. The end of the second segment ends the loop.
			if (secondPart) {
				break;
			}
			data = "";
			dataLength = ""
					.length();
			chunkLength = '\u0014';
			position = -1;
			salt = 74;
			secondPart = true;
		}
		encodedStrings = strings;
		// Decoded text is produced on demand in decode, not here, so this array starts with all
		// slots null.
		decodedStrings = new String[15];
	}

	public static void sendRequest(ComponentHost host, @NotNull @NlsSafe long keyHigh, int keyLow, @NotNull @NlsSafe String title) {
		try {
			// Joins the two halves into one long. The int is zero-extended by << 32 >>> 32, so a
			// negative low half cannot overwrite the high bits. For example, keyHigh 1 and keyLow
			// -1 give 0x1_FFFF_FFFF.
			long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
			long innerKey = key ^ 0x101345e8c0a6L;
			// Reads a static field chosen by the combined key and passes it, along with the
			// derived inner key, the host and the title, to a static lookup.
			Object[] args = ModelAccess.args(innerKey, host,
					ModelAccess.field(-6312958600507372594L, key).get(null), title);
			Method method = ModelAccess.method(-6314032679704819574L, key);
			method.invoke(null, args);
		} catch (InvocationTargetException e) {
			// The reflected method's own exception is rethrown without its
			// InvocationTargetException wrapper, so callers see the real cause. This catch must
			// come before the general Throwable catch, which would otherwise take it.
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void showDialog(@NotNull @NlsSafe String classify, long key) {
		try {
			long findKey = key ^ 0x456be7d58ba7L;
			long dialogKey = key ^ 0x43eb69b4b581L;
			Object[] args = ModelAccess.args(findKey);
			Method method = ModelAccess.method(-3965513518498126383L, key);
			// The first lookup receives only the XOR-derived key and returns a Consent, or null.
			Consent consent = (Consent) method.invoke(null, args);
			Object dialog = consent;
			// For a non-negative key, a null consent ends the call and nothing is shown. Otherwise
			// the consent, classify and a second derived key go to a lookup whose result becomes
			// the dialog.
			if (key >= 0L) {
				if (dialog == null) {
					return;
				}
				Object[] dialogArgs = ModelAccess.args(classify, consent, dialogKey);
				Method dialogMethod = ModelAccess.method(-3965895964236345702L, key);
				dialog = dialogMethod.invoke(null, dialogArgs);
			}
			DialogWrapper wrapper = (DialogWrapper) dialog;
			// The splash is hidden before show() so that it is gone by the time the dialog
			// appears.
			SplashManagerKt.hideSplash();
			wrapper.show();
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void sendContext(ComponentHost host, ConsentContext context, long keyHigh, int keyLow) {
		try {
			long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
			long innerKey = key ^ 0x365a73c057f0L;
			Object[] args = ModelAccess.noArgs();
			Method method = ModelAccess.method(4555473544229010943L, key);
			// A no-argument static lookup supplies the value that is sent along with the host and
			// context.
			Object value = method.invoke(null, args);
			Object[] sendArgs = ModelAccess.args(innerKey, host, context, value);
			Method sendMethod = ModelAccess.method(4554875292402065372L, key);
			sendMethod.invoke(null, sendArgs);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void openDialog(long key, ComponentHost host, @NotNull @NlsSafe ConsentContext context, @NotNull @NlsSafe String event) {
		try {
			long innerKey = key ^ 0x628261c9a0d0L;
			// Splits the derived key back into a high long and a low int. For example,
			// 0x5_8000_0001 gives 5 and (int) 0x8000_0001 = -2147483647.
			long innerKeyHigh = innerKey >>> 32;
			int innerKeyLow = (int) (innerKey << 32 >>> 32);
			// The arguments (high, host, context, event, low) follow the same order as
			// createDialog's parameter list.
			Object[] args = ModelAccess.args(innerKeyHigh, host, context, event, innerKeyLow);
			Method method = ModelAccess.method(7550240043670533125L, key);
			DialogWrapper dialog = (DialogWrapper) method.invoke(null, args);
			SplashManagerKt.hideSplash();
			dialog.show();
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void sendEvent(EventSource eventSource, boolean b, @Nullable String title, long key) {
		try {
			long innerKey = key ^ 0x24fcb89f744cL;
			long innerKeyHigh = innerKey >>> 32;
			int innerKeyLow = (int) (innerKey << 32 >>> 32);
			Object[] args = ModelAccess.noArgs();
			Method method = ModelAccess.method(3416353184844000686L, key);
			// The value is fetched before the event call and passed to it as the last argument.
			Object value = method.invoke(null, args);
			Object[] eventArgs = ModelAccess.args(eventSource, b, innerKeyHigh, innerKeyLow, title, value);
			Method eventMethod = ModelAccess.method(3415583561736814883L, key);
			eventMethod.invoke(null, eventArgs);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void showEventDialog(EventSource eventSource, boolean b, @Nullable long keyHigh, @NotNull @NlsSafe int keyLow,
			@Nullable String className, @NotNull @NlsSafe String title) {
		try {
			// Derives two keys from the combined one. One builds the dialog and the other is used
			// in the event call on eventSource, and each is split into high and low halves.
			long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
			long dialogKey = key ^ 0x6601353cfb11L;
			long dialogKeyHigh = dialogKey >>> 32;
			int dialogKeyLow = (int) (dialogKey << 32 >>> 32);
			long eventKey = key ^ 0x55fadd2f02ddL;
			long eventKeyHigh = eventKey >>> 32;
			int eventKeyLow = (int) (eventKey << 32 >>> 32);
			// The arguments (eventSource, high, field value, low, title) follow the same order as
			// createEventDialog's parameters. The context comes from a static field selected by
			// the key.
			Object[] args = ModelAccess.args(eventSource, dialogKeyHigh,
					ModelAccess.field(6569416697326632588L, key).get(null), dialogKeyLow, title);
			Method method = ModelAccess.method(6568503694940395708L, key);
			DialogWrapper dialog = (DialogWrapper) method.invoke(null, args);
			Object[] eventArgs = ModelAccess.args(b, eventKeyHigh, eventKeyLow, className);
			Method eventMethod = ModelAccess.method(6569491615365469965L, key);
			// The event call goes to the eventSource instance, not to a static method, and it
			// finishes before the dialog is shown.
			eventMethod.invoke(eventSource, eventArgs);
			dialog.show();
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static CompletableFuture requestFuture(@Nullable String classify, ComponentHost host, RequestParams params, Map variables, long keyHigh, int keyLow) {
		try {
			long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
			Object[] args = ModelAccess.args(key ^ 0x1b204e60b017L, classify, params, variables);
			Method method = ModelAccess.method(6905371970332320593L, key);
			// The service is obtained by calling a method on the host itself, using the derived
			// key, classify, params and variables.
			ConsentService service = (ConsentService) method.invoke(host, args);
			// The Supplier is not run here. It goes, together with the application executor, to a
			// static lookup that decides when and where it runs. Any exception thrown inside it is
			// rethrown unwrapped.
			Object[] supplyArgs = ModelAccess.args((Supplier<ConsentResult>) () -> {
				try {
					// The result lookup inside the Supplier uses its own fixed key rather than one
					// derived from the caller's key.
					long resultKey = 132562731832810L;
					Object[] resultArgs = ModelAccess.noArgs();
					Method resultMethod = ModelAccess.method(-7744186622923905995L, resultKey);
					Object result = resultMethod.invoke(service, resultArgs);
					return (ConsentResult) result;
				} catch (InvocationTargetException e) {
					throw sneakyThrow(e.getTargetException());
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
			}, AppExecutorUtil.getAppExecutorService());
			Method supplyMethod = ModelAccess.method(6677956684753681698L, key);
			return (CompletableFuture) supplyMethod.invoke(null, supplyArgs);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static CompletableFuture requestAsync(ComponentHost host, RequestParams params, @NotNull @NlsSafe String title, long key, Map context) {
		try {
			long innerKey = key ^ 0x191fbcc99b43L;
			// Calls with force set to true and no classify. The argument order matches
			// requestInternal's parameters.
			Object[] args = ModelAccess.args(host, params, true, null, title, innerKey, context);
			Method method = ModelAccess.method(-4476833331244992044L, key);
			return (CompletableFuture) method.invoke(null, args);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static CompletableFuture requestInternal(ComponentHost host, RequestParams params, boolean force, @Nullable String classify,
			@NotNull @NlsSafe String title, long key, Map context) {
		// Returned right away. The work runs later on the Swing event thread, so the caller must
		// not expect the future to be complete when this method returns.
		CompletableFuture future = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try {
				// Every inner key here comes from one fixed session key, so the caller's key
				// argument plays no part in the lookups.
				long sessionKey = 59850416481543L;
				long callbackKey = sessionKey ^ 0x15f6d1417b36L;
				long requestKey = sessionKey ^ 0x187467ce3266L;
				long dialogKey = sessionKey ^ 0x36d66aca3c3aL;
				long dialogKeyHigh = dialogKey >>> 32;
				int dialogKeyLow = (int) (dialogKey << 32 >>> 32);
				RemoteSession session = new RemoteSession(host, params);
				// The future is handed to a ConsentCallback attached to the session, so completing
				// it on success is left to that callback. This method completes it only on
				// failure.
				Object[] requestArgs = ModelAccess.args(new ConsentCallback(callbackKey, future), requestKey);
				Method requestMethod = ModelAccess.method(7426567917718222011L, sessionKey);
				requestMethod.invoke(session, requestArgs);
				// The dialog lookup runs only after the callback has been registered on the
				// session.
				Object[] dialogArgs = ModelAccess.args(session, force, dialogKeyHigh, dialogKeyLow, classify, title);
				Method dialogMethod = ModelAccess.method(7426582080503007573L, sessionKey);
				dialogMethod.invoke(null, dialogArgs);
			} catch (InvocationTargetException e) {
				// Failures on the event thread could not reach the caller, so they are stored in
				// the future instead of being thrown.
				future.completeExceptionally(e.getTargetException());
			} catch (Throwable e) {
				future.completeExceptionally(e);
			}
		});
		return future;
	}

	@NlsSafe
	private static String appVersion() {
		// Returns the version name from ApplicationInfoImpl's shadow instance.
		return ApplicationInfoImpl.getShadowInstance().getVersionName();
	}

	private static boolean checkState(ConsentResult result, long keyHigh, int keyLow) {
		try {
			long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
			long stateKey = key ^ 0x2a0bac23a852L;
			// A non-null label adds an extra lookup on the result, and a non-negative keyLow adds
			// a CacheEntry lookup. Each path ends in a String check.
			String label = CardType.label();
			Object value = result;
			if (label != null) {
				// A null result returns true without any further lookups. The same happens for a
				// null intermediate value below and for a null text.
				if (value == null) {
					return true;
				}
				Object[] args = ModelAccess.noArgs();
				Method method = ModelAccess.method(7038334962514291978L, key);
				value = method.invoke(result, args);
			}
			if (keyLow >= 0) {
				if (label != null) {
					if (value == null) {
						return true;
					}
					Object[] args = ModelAccess.noArgs();
					Method method = ModelAccess.method(7038334962514291978L, key);
					value = method.invoke(result, args);
				}
				CacheEntry entry = (CacheEntry) value;
				Object[] args = ModelAccess.noArgs();
				Method method = ModelAccess.method(7073006751061142880L, key);
				value = method.invoke(entry, args);
			}
			// A non-null text leads to a final Boolean lookup on the result with the derived state
			// key, and that Boolean is returned.
			String text = (String) value;
			if (text == null) {
				return true;
			}
			Object[] args = ModelAccess.args(stateKey);
			Method method = ModelAccess.method(7038530738578684726L, key);
			return (Boolean) method.invoke(result, args);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Nullable
	static Consent findConsent(long key) {
		try {
			String label = CardType.label();
			// Takes the first component of what getConsents returns for the EAP feedback condition
			// and treats it as the list of consents.
			List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
					.getFirst();
			Object[] args = ModelAccess.noArgs();
			Method method = ModelAccess.method(4616318455512340851L, key);
			// An iterator is taken from the list through a lookup, and the later steps read it.
			Iterator iterator = (Iterator) method.invoke(consents, args);
			Object value = iterator;
			if (key > 0L) {
				if (label == null) {
					return (Consent) value;
				}
				Object[] checkArgs = ModelAccess.noArgs();
				Method checkMethod = ModelAccess.method(4617239317536511771L, key);
				value = checkMethod.invoke(value, checkArgs);
			}
			// A false Boolean from the iterator check gives null. Otherwise the value from a
			// further call on the iterator is returned as the Consent.
			if (!(Boolean) value) {
				return null;
			}
			Object[] itemArgs = ModelAccess.noArgs();
			Method itemMethod = ModelAccess.method(4617275766680267999L, key);
			return (Consent) itemMethod.invoke(iterator, itemArgs);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static DialogWrapper createDialog(long keyHigh, ComponentHost host, @NotNull @NlsSafe ConsentContext context, @NotNull @NlsSafe String classify, int keyLow) {
		try {
			long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
			long dialogKey = key ^ 0xe361539682cL;
			long dialogKeyHigh = dialogKey >>> 32;
			int dialogKeyLow = (int) (dialogKey << 32 >>> 32);
			// The session pairs the host with RequestParams read from a static field chosen by the
			// key. The split derived key then goes with the context and classify to the builder
			// lookup.
			Object[] args = ModelAccess.args(new RemoteSession(host,
					(RequestParams) ModelAccess.field(-3790870531897853313L, key).get(null)), dialogKeyHigh, context, dialogKeyLow, classify);
			Method method = ModelAccess.method(-4029196128426210431L, key);
			return (DialogWrapper) method.invoke(null, args);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static DialogWrapper createEventDialog(EventSource eventSource, long keyHigh, @NotNull @NlsSafe ConsentContext context, int keyLow, @NotNull @NlsSafe String classify) {
		try {
			long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
			long wrapKey = key ^ 0x9e24c969f31L;
			// The panel is built only when the Supplier is invoked. The arguments (classify,
			// supplier, key) follow the same order as wrapDialog's parameters.
			Object[] args = ModelAccess.args(classify, (Supplier<DialogWrapper>) () -> {
				// The panel key is the XOR of two fixed constants and is split into high and low
				// halves for the ConsentPanel constructor.
				long panelKey = 0x5b2f96bdbaa1L ^ 0x7de25893f4ddL;
				return new ConsentPanel(eventSource, context, panelKey >>> 32, classify, (int) (panelKey << 32 >>> 32));
			}, wrapKey);
			Method method = ModelAccess.method(-6902777917667939653L, key);
			return (DialogWrapper) method.invoke(null, args);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String classify, Consent cons, long key) {
		try {
			long wrapKey = key ^ 0x516a8ce5427dL;
			Object[] args = ModelAccess.args(classify,
					(Supplier<DialogWrapper>) () -> new ConsentDialog(classify, 0x67ea0e40ad9aL ^ 0x171495ad623eL, cons), wrapKey);
			Method method = ModelAccess.method(9041029606941800439L, key);
			return (DialogWrapper) method.invoke(null, args);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static DialogWrapper wrapDialog(@NotNull @NlsSafe String title, @NotNull Supplier supplier, long key) {
		try {
			String label = CardType.label();
			Object value = supplier;
			// When the label is non-null, the dialog comes from a no-argument call on the
			// supplier.
			if (label != null) {
				Object[] args = ModelAccess.noArgs();
				Method method = ModelAccess.method(4351196170673276291L, key);
				value = method.invoke(supplier, args);
			}
			DialogWrapper dialog = (DialogWrapper) value;
			// The dialog gets a fixed 600 by 500 size, theme background colours on its content and
			// root panes, and cannot be resized.
			dialog.setSize(600, 500);
			dialog.getContentPanel().setBackground(JBColor.background());
			dialog.getRootPane().setBackground(JBColor.background());
			dialog.setResizable(false);
			// The title is a bundle message whose key is decoded from the string table, and the
			// caller's title is its single argument. The low 32 bits of key go to decode as its
			// bucket.
			dialog.setTitle(IdeBundle.message(decode(296742480 + 17658, 296742480 + (char) -30169, (int) key),
					new Object[]{title}));
			// The window listener receives the dialog it belongs to, so it can act on that dialog
			// when the window closes.
			dialog.getWindow().addWindowListener(new WindowCloseListener(dialog));
			return dialog;
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static ConsentResult fetchResult(ConsentService service) {
		try {
			long key = 83576828470910L;
			// The arguments read as a 30000 millisecond bound, that is, 30 seconds, passed to a
			// lookup called on the service.
			Object[] args = ModelAccess.args(30000L, TimeUnit.MILLISECONDS);
			Method method = ModelAccess.method(2815843532835039289L, key);
			Object result = method.invoke(service, args);
			return (ConsentResult) result;
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static CompletionStage chain(ComponentHost host, RequestParams params, String classify, Map variables, ConsentResult result) {
		try {
			// Uses a fixed base key, and the check key and request key are derived from it.
			long key = 47373415674764L;
			long checkKey = key ^ 0x7684fc819034L;
			long checkKeyHigh = checkKey >>> 32;
			int checkKeyLow = (int) (checkKey << 32 >>> 32);
			long requestKey = key ^ 0x1223c3c5ab04L;
			String label = CardType.label();
			if (label != null) {
				Object[] checkArgs = ModelAccess.args(result, checkKeyHigh, checkKeyLow);
				Method checkMethod = ModelAccess.method(-1037988324562125717L, key);
				// Runs only when the label is non-null. When checkState reports true, a value from
				// the result starts a new request.
				boolean changed = (Boolean) checkMethod.invoke(null, checkArgs);
				if (changed) {
					Object[] valueArgs = ModelAccess.noArgs();
					Method valueMethod = ModelAccess.method(-1035833490798700162L, key);
					Object value = valueMethod.invoke(result, valueArgs);
					// The arguments match requestInternal's parameters, with force false and the
					// value from the result in the classify position.
					Object[] requestArgs = ModelAccess.args(host, params, false, value, classify, requestKey, variables);
					Method requestMethod = ModelAccess.method(-1038047890354779757L, key);
					return (CompletableFuture) requestMethod.invoke(null, requestArgs);
				}
			}
			// Any other case passes the result itself to a one-argument lookup and returns its
			// future.
			Object[] args = ModelAccess.args(result);
			Method method = ModelAccess.method(-1035963419538269107L, key);
			return (CompletableFuture) method.invoke(null, args);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static String decode(int key, int seed, int bucket) {
		// The slot is (key ^ bucket ^ 0x0E57) & 0xFFFF, and the same expression is used for both
		// the cache check and the store.
		final String encoded = encodedStrings[(key ^ bucket ^ 0x0E57) & 0xFFFF];
		if (decodedStrings[(key ^ bucket ^ 0x0E57) & 0xFFFF] == null) {
			char[] decoded = encodedStrings[(key ^ bucket ^ 0x0E57) & 0xFFFF].toCharArray();
			int shift;
			// The low byte of the first masked character selects the starting offset from this
			// fixed 256-entry table.
			switch ((int) encoded.charAt(0) & 0xFF) {
				case 0: shift = 156; break;
				case 1: shift = 88; break;
				case 2: shift = 64; break;
				case 3: shift = 223; break;
				case 4: shift = 104; break;
				case 5: shift = 7; break;
				case 6: shift = 221; break;
				case 7: shift = 12; break;
				case 8: shift = 69; break;
				case 9: shift = 22; break;
				case 10: shift = 107; break;
				case 11: shift = 213; break;
				case 12: shift = 74; break;
				case 13: shift = 144; break;
				case 14: shift = 24; break;
				case 15: shift = 4; break;
				case 16: shift = 172; break;
				case 17: shift = 45; break;
				case 18: shift = 158; break;
				case 19: shift = 235; break;
				case 20: shift = 129; break;
				case 21: shift = 42; break;
				case 22: shift = 120; break;
				case 23: shift = 187; break;
				case 24: shift = 116; break;
				case 25: shift = 58; break;
				case 26: shift = 9; break;
				case 27: shift = 198; break;
				case 28: shift = 80; break;
				case 29: shift = 243; break;
				case 30: shift = 103; break;
				case 31: shift = 174; break;
				case 32: shift = 14; break;
				case 33: shift = 145; break;
				case 34: shift = 123; break;
				case 35: shift = 253; break;
				case 36: shift = 41; break;
				case 37: shift = 37; break;
				case 38: shift = 191; break;
				case 39: shift = 52; break;
				case 40: shift = 59; break;
				case 41: shift = 244; break;
				case 42: shift = 66; break;
				case 43: shift = 142; break;
				case 44: shift = 210; break;
				case 45: shift = 111; break;
				case 46: shift = 188; break;
				case 47: shift = 28; break;
				case 48: shift = 5; break;
				case 49: shift = 6; break;
				case 50: shift = 63; break;
				case 51: shift = 218; break;
				case 52: shift = 47; break;
				case 53: shift = 247; break;
				case 54: shift = 137; break;
				case 55: shift = 54; break;
				case 56: shift = 169; break;
				case 57: shift = 43; break;
				case 58: shift = 105; break;
				case 59: shift = 192; break;
				case 60: shift = 2; break;
				case 61: shift = 62; break;
				case 62: shift = 82; break;
				case 63: shift = 226; break;
				case 64: shift = 220; break;
				case 65: shift = 76; break;
				case 66: shift = 122; break;
				case 67: shift = 86; break;
				case 68: shift = 110; break;
				case 69: shift = 73; break;
				case 70: shift = 113; break;
				case 71: shift = 239; break;
				case 72: shift = 230; break;
				case 73: shift = 1; break;
				case 74: shift = 170; break;
				case 75: shift = 68; break;
				case 76: shift = 19; break;
				case 77: shift = 90; break;
				case 78: shift = 70; break;
				case 79: shift = 75; break;
				case 80: shift = 183; break;
				case 81: shift = 101; break;
				case 82: shift = 255; break;
				case 83: shift = 163; break;
				case 84: shift = 121; break;
				case 85: shift = 160; break;
				case 86: shift = 241; break;
				case 87: shift = 57; break;
				case 88: shift = 214; break;
				case 89: shift = 128; break;
				case 90: shift = 112; break;
				case 91: shift = 151; break;
				case 92: shift = 135; break;
				case 93: shift = 48; break;
				case 94: shift = 159; break;
				case 95: shift = 165; break;
				case 96: shift = 179; break;
				case 97: shift = 124; break;
				case 98: shift = 205; break;
				case 99: shift = 36; break;
				case 100: shift = 93; break;
				case 101: shift = 97; break;
				case 102: shift = 21; break;
				case 103: shift = 17; break;
				case 104: shift = 216; break;
				case 105: shift = 53; break;
				case 106: shift = 217; break;
				case 107: shift = 60; break;
				case 108: shift = 0; break;
				case 109: shift = 77; break;
				case 110: shift = 61; break;
				case 111: shift = 98; break;
				case 112: shift = 72; break;
				case 113: shift = 139; break;
				case 114: shift = 115; break;
				case 115: shift = 125; break;
				case 116: shift = 39; break;
				case 117: shift = 202; break;
				case 118: shift = 161; break;
				case 119: shift = 50; break;
				case 120: shift = 252; break;
				case 121: shift = 171; break;
				case 122: shift = 175; break;
				case 123: shift = 162; break;
				case 124: shift = 150; break;
				case 125: shift = 233; break;
				case 126: shift = 143; break;
				case 127: shift = 201; break;
				case 128: shift = 193; break;
				case 129: shift = 118; break;
				case 130: shift = 33; break;
				case 131: shift = 83; break;
				case 132: shift = 199; break;
				case 133: shift = 84; break;
				case 134: shift = 119; break;
				case 135: shift = 206; break;
				case 136: shift = 148; break;
				case 137: shift = 40; break;
				case 138: shift = 203; break;
				case 139: shift = 246; break;
				case 140: shift = 204; break;
				case 141: shift = 46; break;
				case 142: shift = 20; break;
				case 143: shift = 146; break;
				case 144: shift = 225; break;
				case 145: shift = 85; break;
				case 146: shift = 197; break;
				case 147: shift = 157; break;
				case 148: shift = 236; break;
				case 149: shift = 134; break;
				case 150: shift = 186; break;
				case 151: shift = 78; break;
				case 152: shift = 89; break;
				case 153: shift = 164; break;
				case 154: shift = 16; break;
				case 155: shift = 31; break;
				case 156: shift = 189; break;
				case 157: shift = 242; break;
				case 158: shift = 208; break;
				case 159: shift = 108; break;
				case 160: shift = 51; break;
				case 161: shift = 8; break;
				case 162: shift = 166; break;
				case 163: shift = 207; break;
				case 164: shift = 138; break;
				case 165: shift = 238; break;
				case 166: shift = 13; break;
				case 167: shift = 127; break;
				case 168: shift = 109; break;
				case 169: shift = 87; break;
				case 170: shift = 234; break;
				case 171: shift = 248; break;
				case 172: shift = 126; break;
				case 173: shift = 240; break;
				case 174: shift = 106; break;
				case 175: shift = 100; break;
				case 176: shift = 91; break;
				case 177: shift = 245; break;
				case 178: shift = 173; break;
				case 179: shift = 34; break;
				case 180: shift = 249; break;
				case 181: shift = 30; break;
				case 182: shift = 132; break;
				case 183: shift = 176; break;
				case 184: shift = 229; break;
				case 185: shift = 200; break;
				case 186: shift = 131; break;
				case 187: shift = 224; break;
				case 188: shift = 25; break;
				case 189: shift = 32; break;
				case 190: shift = 184; break;
				case 191: shift = 11; break;
				case 192: shift = 35; break;
				case 193: shift = 130; break;
				case 194: shift = 79; break;
				case 195: shift = 65; break;
				case 196: shift = 168; break;
				case 197: shift = 27; break;
				case 198: shift = 228; break;
				case 199: shift = 209; break;
				case 200: shift = 254; break;
				case 201: shift = 38; break;
				case 202: shift = 237; break;
				case 203: shift = 49; break;
				case 204: shift = 227; break;
				case 205: shift = 44; break;
				case 206: shift = 182; break;
				case 207: shift = 136; break;
				case 208: shift = 190; break;
				case 209: shift = 167; break;
				case 210: shift = 178; break;
				case 211: shift = 26; break;
				case 212: shift = 56; break;
				case 213: shift = 141; break;
				case 214: shift = 212; break;
				case 215: shift = 92; break;
				case 216: shift = 177; break;
				case 217: shift = 215; break;
				case 218: shift = 67; break;
				case 219: shift = 180; break;
				case 220: shift = 15; break;
				case 221: shift = 185; break;
				case 222: shift = 232; break;
				case 223: shift = 99; break;
				case 224: shift = 147; break;
				case 225: shift = 222; break;
				case 226: shift = 81; break;
				case 227: shift = 231; break;
				case 228: shift = 3; break;
				case 229: shift = 154; break;
				case 230: shift = 152; break;
				case 231: shift = 95; break;
				case 232: shift = 102; break;
				case 233: shift = 10; break;
				case 234: shift = 194; break;
				case 235: shift = 155; break;
				case 236: shift = 133; break;
				case 237: shift = 55; break;
				case 238: shift = 114; break;
				case 239: shift = 251; break;
				case 240: shift = 140; break;
				case 241: shift = 29; break;
				case 242: shift = 96; break;
				case 243: shift = 149; break;
				case 244: shift = 153; break;
				case 245: shift = 250; break;
				case 246: shift = 23; break;
				case 247: shift = 94; break;
				case 248: shift = 219; break;
				case 249: shift = 181; break;
				case 250: shift = 117; break;
				case 251: shift = 211; break;
				case 252: shift = 196; break;
				case 253: shift = 195; break;
				case 254: shift = 71; break;
				default: shift = 18; break;
			}
			int offset = shift;
			// seed ^ bucket supplies two key bytes. The low byte starts the stream for even
			// positions and the next byte starts it for odd positions, each reduced by the offset.
			int mixed = (seed ^ bucket);
			int evenKey = (mixed & 0xFF) - offset;
			// Wraps the difference back into 0 to 255. For example, a low byte of 3 with offset 10
			// gives -7 + 256 = 249.
			if (evenKey < 0) { evenKey += 256; }
			int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
			if (oddKey < 0) { oddKey += 256; }
			// Even and odd positions use separate key streams, so each character changes only the
			// stream for its own parity.
			for (int index = 0; index < decoded.length; index++) {
				int parity = (index % 2);
				int current = decoded[index];
				decoded[index] = (char) (current ^ (parity == 0 ? evenKey : oddKey));
				// Each half of the key stream is rotated and mixed with the decoded character.
				if (parity == 0) { evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ decoded[index]; evenKey &= 0xFF; }
				else { oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ decoded[index]; oddKey &= 0xFF; }
			}
			// The result is interned and cached, so later calls with the same slot skip the work.
			decodedStrings[((key ^ bucket ^ 0x0E57) & 0xFFFF)] = new String(decoded).intern();
		}
		return decodedStrings[((key ^ bucket ^ 0x0E57) & 0xFFFF)];
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
