/*
 * Builds the rows of a panel of external links and refreshes a list of items, doing nearly all of
 * its work through fields and methods that ModelAccess looks up by numeric key and that are then
 * called reflectively. The constructor checks its arguments, passes most of them to the base
 * class, writes a ClientSessionFacade through a keyed field and then runs a keyed setup method.
 * showExternalLink writes LinkItem values and flags into slots. refreshItems picks a channel list,
 * starts a load under a lock and attaches a callback that records either the loaded task or the
 * error. Literal text comes from decode, which reads the table the static initializer unpacks into
 * encodedStrings and caches its results in decodedStrings. The constructor, showExternalLink,
 * refreshItems and the callback each catch every Throwable and pass it to rethrow, so checked
 * exceptions from the reflective calls leave without being declared.
 */
package com.intellij.ide.action.focus;

import com.intellij.icons.AllIcons;
import com.intellij.ide.trial.AppState;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.activation.CardContext;
import com.intellij.ide.activation.ClientSessionFacade;
import com.intellij.ide.activation.LinkTextProvider;
import com.intellij.ide.activation.PluginListData;
import com.intellij.ide.consent.EventSource;
import com.intellij.login.util.SessionTask;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Final subclass of AbstractSubscriptionService that also implements Channel; refreshItems is its
 * override. Apart from the executor, the state it touches is reached through keyed field lookups
 * rather than by name, so renaming or reordering members here does not show which lookups are
 * affected.
 */
public final class ExternalLinkPanel extends AbstractSubscriptionService implements Channel {
   /**
    * Assigned once in the constructor from the non-null executor argument; it is not passed to the
    * base constructor.
    */
   @NotNull
   private final Executor executor;
   @NotNull
   private ClientSessionFacade state;
   /**
    * Filled once by the static initializer with the unpacked entries, at most 14 of them; decode
    * reads an entry only the first time its slot is requested.
    */
   private static final String[] encodedStrings;
   /**
    * Lazy cache that runs in parallel with encodedStrings and has the same 14 slots; a null entry
    * means that slot has not been decoded yet.
    */
   private static final String[] decodedStrings;

   // Unpacks the encoded string table; single entries are decoded lazily by decode().
   static {
      // Capacity 14 matches decodedStrings, and count is the next free index, so the packed data
      // must yield no more than 14 entries or the store fails with ArrayIndexOutOfBoundsException.
      String[] strings = new String[14];
      int count = 0;
      String packed = "";
      int packedLength = ""
         .length();
      // Only the first chunk length is given here; each later length is read from the character
      // right after the previous chunk, so the packed text alternates between one length character
      // and a chunk body of that length.
      char chunkLength = '%';
      // Starts at -1 because the loop increments the offset before taking each substring; for
      // later chunks the same increment steps past the length character.
      int offset = -1;
      decodeLoop:
      while (true) {
         // Key for the first packed text; the second text resets it before its chunks are
         // processed.
         int seed = 100;
         offset++;
         String chunk = packed.substring(offset, offset + chunkLength);
         // A phase of -1 marks the first packed text and 0 marks the second; the switch below uses
         // it to decide whether running out of text loads the second text or publishes the arrays.
         int phase = -1;
         while (true) {
            int currentPhase = phase;
            int phaseCopy = phase;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit = charCount;
            char[] buffer = chars;
            int key = seed;
            int pending;
            // pending chooses between transforming the next character (0) and checking whether the
            // chunk is finished (1); a one-character chunk starts at 0, so its only character is
            // still transformed before the check.
            if (charCount <= 1) {
               pending = 0;
            } else {
               pending = 1;
            }
            while (true) {
               if (pending != 0) {
                  int limitCopy = limit;
                  char[] bufferCopy = buffer;
                  int keyCopy = key;
                  limit = limitCopy;
                  // Once index reaches the chunk length every character has been transformed, and
                  // the chunk becomes an interned string stored at the next free index.
                  if (limitCopy <= index) {
                     String decoded = new String(buffer).intern();
                     int limitSnapshot = limit;
                     // Phase 0 (the second text) publishes both arrays and leaves the whole loop
                     // when the text runs out; the first phase instead continues with the next
                     // chunk, or switches to the second text when it runs out.
                     switch (currentPhase) {
                        case 0:
                           strings[count++] = decoded;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              break;
                           }
                           encodedStrings = strings;
                           decodedStrings = new String[14];
                           break decodeLoop;
                        default:
                           strings[count++] = decoded;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              continue decodeLoop;
                           }
                           // Loads the second packed text with its own first chunk length and
                           // resets the offset to -1, then leaves the switch so the lines after it
                           // set the second key and phase 0.
                           packed = "";
                           packedLength = ""
                              .length();
                           chunkLength = '\u0018';
                           offset = -1;
                           break;
                     }
                     // Second-pass key; together with phase 0 it makes the end of the second text
                     // reach the publishing branch.
                     seed = 30;
                     offset++;
                     chunk = packed.substring(offset, offset + chunkLength);
                     phase = 0;
                     break;
                  }
                  pending = 0;
                  continue;
               }
               int mixKey = key;
               char[] target = buffer;
               int position = index;
               while (true) {
                  char[] targetCopy = target;
                  int positionCopy = position;
                  int mixKeyCopy = mixKey;
                  char ch = target[position];
                  // Each character is XORed with the pass key combined with a salt chosen by its
                  // position modulo 7, so the salt pattern repeats every seven characters within a
                  // chunk.
                  int salt = switch (index % 7) {
                     case 0 -> 24;
                     case 1 -> 110;
                     case 2 -> 64;
                     case 3 -> 103;
                     case 4 -> 21;
                     case 5 -> 13;
                     default -> 32;
                  };
                  targetCopy[positionCopy] = (char)(ch ^ (mixKeyCopy ^ salt));
                  index++;
                  // After each character control returns to the finished check by setting pending,
                  // so characters are transformed one at a time until index reaches the limit.
                  if (key != 0) {
                     pending = 1;
                     break;
                  }
                  mixKey = key;
                  target = buffer;
                  position = key;
               }
            }
         }
      }
   }

   // Fields and methods are looked up by key through ModelAccess and called reflectively.
   public ExternalLinkPanel(
      @NotNull AppState appState,
      @NotNull ClientContext context,
      @NotNull long key,
      @NotNull PluginListData pluginListData,
      @NotNull EventSource source,
      @NotNull Executor executor,
      @NotNull CardContext cardContext
   ) {
      // Each derived key combines the caller's key with its own constant, so one long argument
      // yields separate keys for the base class, the facade and the setup call.
      long superKey = key ^ 0x7794688b0dacL;
      // The base constructor takes its key split in two: the upper 32 bits as a long and the lower
      // 32 bits as an int. For a mixed value of 0x1_0000_0002 the two parts are 1 and 2.
      long superKeyHigh = superKey >>> 32;
      int superKeyLow = (int)(superKey << 32 >>> 32);
      long stateKey = key ^ 0x2b456d7d56f4L;
      long initKey = key ^ 0x5226e6316121L;
      // Checks run in parameter order before super(...), so the first null reference decides the
      // reported index: 0 for appState through 5 for cardContext. The primitive key is skipped, so
      // from pluginListData on the index is one less than the parameter position.
      if (appState == null) {
         throwNullParameter(0);
      }

      if (context == null) {
         throwNullParameter(1);
      }

      if (pluginListData == null) {
         throwNullParameter(2);
      }

      if (source == null) {
         throwNullParameter(3);
      }

      if (executor == null) {
         throwNullParameter(4);
      }

      if (cardContext == null) {
         throwNullParameter(5);
      }

      // Reached only when every reference argument is non-null; the executor is kept in this class
      // and is not passed up.
      super(appState, context, pluginListData, superKeyHigh, superKeyLow, source, cardContext);
      try {
         this.executor = executor;
         // The facade receives the same source, plugin data and context as the base class plus its
         // own derived key, and it is written through a keyed field lookup rather than a direct
         // assignment.
         ClientSessionFacade facade = new ClientSessionFacade(source, pluginListData, stateKey, context);
         ModelAccess.field(2547500859537239893L, key).set(this, facade);
         // The setup method runs last, after the facade has been stored, so if it reads that field
         // it finds it set; its arguments come from ModelAccess.args for the derived init key.
         Object[] initArgs = ModelAccess.args(initKey);
         Method init = ModelAccess.method(2548239082942901090L, key);
         try {
            init.invoke(this, initArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         // Any throwable, checked or not, leaves unchanged through rethrow, and that includes
         // failures from the keyed lookups themselves.
         throw rethrow(undeclared);
      }
   }

   /**
    * Writes up to three LinkItem values into slots through one keyed put method. Each item carries
    * a message text, the external-link arrow icon and a final string: fixed text for the first
    * item, the joined primary texts of the current items for the second and the joined secondary
    * texts for the third. The keyed flag slot ends up true only when the third item is enabled.
    */
   private void showExternalLink(long key) {
      try {
         // The message and LinkItem keys are split into a high long and a low int, as in the
         // constructor, while the put, list and check keys are passed whole.
         long textKey = key ^ 0x6c4be87bb63bL;
         long textKeyHigh = textKey >>> 32;
         int textKeyLow = (int)(textKey << 32 >>> 32);
         long linkKey = key ^ 0x5ed19c707dfL;
         long linkKeyHigh = linkKey >>> 32;
         int linkKeyLow = (int)(linkKey << 32 >>> 32);
         long putKey = key ^ 0x35b2ad304d87L;
         long listKey = key ^ 0x33fbfdbbb72fL;
         long checkKey = key ^ 0x76728d641fb0L;
         // Slots are static fields looked up by key and read with a null receiver; the value read
         // tells put where to store each item.
         Object firstSlot = ModelAccess.field(4790168046173750615L, key).get(null);
         // The message text comes from a static method that takes the high key, a decoded string,
         // the low key and an empty varargs array; the same keyed method produces all three texts.
         Object[] firstTextArgs = ModelAccess.args(textKeyHigh, decode(-1006224390 - 29836, 1006224390 + 22618, (int)key), textKeyLow,
            new Object[0]);
         Method message = ModelAccess.method(4680468867925818365L, key);
         String firstText;
         try {
            firstText = (String)message.invoke(null, firstTextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] firstLinkArgs = ModelAccess.args(putKey, firstSlot,
            new LinkItem(firstText, linkKeyHigh, AllIcons.Ide.External_link_arrow, linkKeyLow,
               decode(-1006224390 - 29835, 1006224390 + 30101, (int)key)));
         Method put = ModelAccess.method(4872905528579203501L, key);
         try {
            put.invoke(this, firstLinkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Stores false under a second slot right after the first item; the same put method is
         // used for items, booleans and null.
         Object[] firstFlagArgs = ModelAccess.args(putKey,
            ModelAccess.field(4790405213271543381L, key).get(null), Boolean.valueOf(false));
         Method putFlag = ModelAccess.method(4872905528579203501L, key);
         try {
            putFlag.invoke(this, firstFlagArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Read once here and used below as the default for the enable decision.
         int flag = Flags.value();
         // The item list is fetched from an object held in an instance field, turned into a
         // stream, mapped with LinkTextProvider::primaryText and joined into one string. The third
         // item repeats the fetch with secondaryText, so the list is read twice through the keyed
         // method.
         Object source = ModelAccess.field(4891185128143019126L, key).get(this);
         Object[] listArgs = ModelAccess.args(listKey);
         Method getItems = ModelAccess.method(4789471639412789114L, key);
         Object items;
         try {
            items = getItems.invoke(source, listArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] streamArgs = ModelAccess.args(items);
         Method stream = ModelAccess.method(4883951363337685028L, key);
         Object itemStream;
         try {
            itemStream = stream.invoke(null, streamArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] mapArgs = ModelAccess.args((Function<LinkTextProvider, String>)LinkTextProvider::primaryText);
         Method map = ModelAccess.method(4883912926280662544L, key);
         Object mapped;
         try {
            mapped = map.invoke(itemStream, mapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] joinArgs = ModelAccess.args("");
         Method join = ModelAccess.method(4792849845531734384L, key);
         Object joined;
         try {
            joined = join.invoke(mapped, joinArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         String primaryLinks = (String)joined;
         int guard = flag;
         secondLink:
         {
            // The IllegalArgumentException handlers in this block only throw the same exception
            // again, so it propagates like any other failure.
            IllegalArgumentException failure;
            try {
               Object secondSlot = ModelAccess.field(4790339168219386060L, key).get(null);
               Object[] secondTextArgs = ModelAccess.args(textKeyHigh,
                  decode(-1006224390 - 29838, -1006224390 - 30032, (int)key), textKeyLow, new Object[0]);
               Method secondMessage = ModelAccess.method(4680468867925818365L, key);
               String secondText;
               try {
                  secondText = (String)secondMessage.invoke(null, secondTextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // The joined primary texts become the final argument of the second item, which
               // shares the key parts and icon of the first.
               Object[] secondLinkArgs = ModelAccess.args(putKey, secondSlot,
                  new LinkItem(secondText, linkKeyHigh, AllIcons.Ide.External_link_arrow, linkKeyLow, primaryLinks));
               Method putSecond = ModelAccess.method(4872905528579203501L, key);
               try {
                  putSecond.invoke(this, secondLinkArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] secondFlagArgs = ModelAccess.args(putKey,
                  ModelAccess.field(4790542204847403065L, key).get(null),
                  Boolean.valueOf(false));
               Method putSecondFlag = ModelAccess.method(4872905528579203501L, key);
               try {
                  putSecondFlag.invoke(this, secondFlagArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // The third slot is set to null before the enable decision, so an early return
               // leaves it empty instead of holding an item from an earlier call.
               Object[] thirdClearArgs = ModelAccess.args(putKey,
                  ModelAccess.field(4790440296435893799L, key).get(null), null);
               Method clearThird = ModelAccess.method(4872905528579203501L, key);
               try {
                  clearThird.invoke(this, thirdClearArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // Traced cases: with key > 0 and flag 0 the block is left without storing true, and
               // the third item is still added. With key > 0 and a non-zero flag the keyed check
               // decides: false returns with the third slot null, and true stores true and
               // continues. With key <= 0 the flag alone decides in the same way.
               int enabled = guard;
               if (key > 0L) {
                  if (enabled == 0) {
                     break secondLink;
                  }
                  Object[] checkArgs = ModelAccess.args(checkKey);
                  Method check = ModelAccess.method(4888964667529371330L, key);
                  try {
                     enabled = ((Boolean)check.invoke(null, checkArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               if (enabled == 0) {
                  return;
               }
            } catch (IllegalArgumentException e) {
               try {
                  throw sameException(e);
               } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  throw sameException(failure);
               }
            }
            try {
               // Overwrites the false stored earlier under the same slot, so true remains only on
               // the path that goes on to add the third item.
               Object[] enableArgs = ModelAccess.args(putKey,
                  ModelAccess.field(4790542204847403065L, key).get(null),
                  Boolean.valueOf(true));
               Method putEnabled = ModelAccess.method(4872905528579203501L, key);
               try {
                  putEnabled.invoke(this, enableArgs);
                  break secondLink;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (IllegalArgumentException e) {
               failure = e;
            }
            throw sameException(failure);
         }
         // Reached on every path that does not return early; fills the slot that was set to null
         // above with the third item.
         Object thirdSlot = ModelAccess.field(4790440296435893799L, key).get(null);
         Object[] thirdTextArgs = ModelAccess.args(textKeyHigh, decode(-1006224390 - 29837, 1006224390 + 19940, (int)key),
            textKeyLow, new Object[0]);
         Method thirdMessage = ModelAccess.method(4680468867925818365L, key);
         String thirdText;
         try {
            thirdText = (String)thirdMessage.invoke(null, thirdTextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Icon icon = AllIcons.Ide.External_link_arrow;
         // The same fetch, stream, map and join sequence as for the primary texts, here mapped
         // with LinkTextProvider::secondaryText.
         Object itemSource = ModelAccess.field(4891185128143019126L, key).get(this);
         Object[] itemListArgs = ModelAccess.args(listKey);
         Method getItemList = ModelAccess.method(4789471639412789114L, key);
         Object itemList;
         try {
            itemList = getItemList.invoke(itemSource, itemListArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] itemStreamArgs = ModelAccess.args(itemList);
         Method streamItems = ModelAccess.method(4883951363337685028L, key);
         Object secondaryStream;
         try {
            secondaryStream = streamItems.invoke(null, itemStreamArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] secondaryMapArgs = ModelAccess.args((Function<LinkTextProvider, String>)LinkTextProvider::secondaryText);
         Method mapSecondary = ModelAccess.method(4883912926280662544L, key);
         Object secondaryMapped;
         try {
            secondaryMapped = mapSecondary.invoke(secondaryStream, secondaryMapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] secondaryJoinArgs = ModelAccess.args("");
         Method joinSecondary = ModelAccess.method(4792849845531734384L, key);
         Object secondaryJoined;
         try {
            secondaryJoined = joinSecondary.invoke(secondaryMapped, secondaryJoinArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Last write of the method; on success its return ends the call, and a failure goes
         // through rethrow like the others.
         Object[] thirdLinkArgs = ModelAccess.args(putKey, thirdSlot, new LinkItem(thirdText, linkKeyHigh, icon, linkKeyLow, (String)secondaryJoined));
         Method putThird = ModelAccess.method(4872905528579203501L, key);
         try {
            putThird.invoke(this, thirdLinkArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Rebuilds the channel list and the state derived from two keyed checks, then starts a load
    * under a lock on the plugin list data and attaches a callback that records the load's outcome
    * in slots.
    */
   @Override
   public void refreshItems() {
      try {
         // A fixed key replaces a parameter here; every method and field id below is resolved
         // against it.
         long key = 109768276034398L;
         long enabledKey = key ^ 0x6f6742e00ba6L;
         long enabledKeyHigh = enabledKey >>> 32;
         int enabledKeyLow = (int)(enabledKey << 32 >>> 32);
         long applyKey = key ^ 0x6d4ce679d3b5L;
         long applyKeyHigh = applyKey >>> 32;
         int applyKeyLow = (int)(applyKey << 32 >>> 32);
         long putKey = key ^ 0x6c0fdd3cf49L;
         long loadKey = key ^ 0x5e2909adee3aL;
         long loadKeyHigh = loadKey >>> 32;
         int loadKeyLow = (int)(loadKey << 32 >>> 32);
         List channels;
         channelsResolved:
         {
            try {
               // The keyed check runs on this with the split enabled key and a static value. True
               // selects channels parsed from a decoded string; false falls back to a list from a
               // no-argument static call, and a null result fails with NullPointerException when
               // it is unboxed.
               Object[] enabledArgs = ModelAccess.args(enabledKeyHigh, enabledKeyLow,
                  ModelAccess.field(-4560805724932191077L, key).get(null));
               Method checkFeature = ModelAccess.method(-4534771626689721449L, key);
               Object enabledResult;
               try {
                  enabledResult = checkFeature.invoke(this, enabledArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if ((Boolean)enabledResult) {
                  Object[] parseArgs = ModelAccess.args(decode(-1796838630 - 9590, -1796838630 - 15659,
                     (int)key));
                  Method parse = ModelAccess.method(-4531763807852960321L, key);
                  try {
                     channels = (List)parse.invoke(null, parseArgs);
                     break channelsResolved;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            } catch (IllegalArgumentException e) {
               throw sameException(e);
            }
            // Fallback used whenever the check is not true; either branch leaves channels assigned
            // before the label ends.
            Object[] emptyArgs = ModelAccess.noArgs();
            Method empty = ModelAccess.method(-4396325962523929361L, key);
            try {
               channels = (List)empty.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         List selectedChannels = channels;
         // The second check uses the same method and key with a different static value. Its
         // Boolean result, together with the split apply key, goes to a static method before the
         // slot update below.
         Object[] otherArgs = ModelAccess.args(enabledKeyHigh, enabledKeyLow,
            ModelAccess.field(-4560633823870471433L, key).get(null));
         Method checkOther = ModelAccess.method(-4534771626689721449L, key);
         Object otherResult;
         try {
            otherResult = checkOther.invoke(this, otherArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] applyArgs = ModelAccess.args((Boolean)otherResult, applyKeyHigh, applyKeyLow);
         Method apply = ModelAccess.method(-4537969332815192757L, key);
         try {
            apply.invoke(null, applyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // On every refresh, a fresh value from a no-argument static factory is put into a static
         // slot before loading begins.
         Object slot = ModelAccess.field(-4525603670494157887L, key).get(null);
         Object[] valueArgs = ModelAccess.noArgs();
         Method createValue = ModelAccess.method(-4528920834429137669L, key);
         Object value;
         try {
            value = createValue.invoke(null, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] putArgs = ModelAccess.args(putKey, slot, value);
         Method put = ModelAccess.method(-4508601645069524125L, key);
         try {
            put.invoke(this, putArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The monitor is the PluginListData object read from an instance field, so starting the
         // load and attaching the callback form one step with respect to other code that locks the
         // same object.
         synchronized ((PluginListData)ModelAccess.field(-4526458990359421256L, key)
            .get(this)) {
            Object loader = ModelAccess.field(-4560479715849483078L, key).get(this);
            // The load is started on a loader object from an instance field with the split load
            // key and the channels chosen above; the object it returns is the one the callback is
            // attached to.
            Object[] loadArgs = ModelAccess.args(loadKeyHigh, loadKeyLow, selectedChannels);
            Method load = ModelAccess.method(-4560116483293493592L, key);
            Object loading;
            try {
               loading = load.invoke(loader, loadArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Completion callback that receives the task and the failure. On success with a
            // non-zero flag it stores the wrapped task in the result slot and clears the error
            // slot. On failure it stores a wrapped null in the result slot and a description of
            // the error in the error slot.
            Object[] callbackArgs = ModelAccess.args((BiConsumer<SessionTask, Throwable>)(task, error) -> {
               try {
                  long callbackKey = 34161536007297L;
                  long resetKey = callbackKey ^ 0x46b13cce2955L;
                  long statusKey = callbackKey ^ 0x1d6f55ea5859L;
                  long resultKey = callbackKey ^ 0x7a044cfdf096L;
                  long clearKey = callbackKey ^ 0x5b4271022743L;
                  long errorKey = callbackKey ^ 0x772445fa4e42L;
                  // A zero flag skips both branches and goes straight to describing the error,
                  // which may then be null.
                  int callbackFlag = Flags.value();
                  showError:
                  {
                     IllegalArgumentException failure;
                     clearResult:
                     {
                        IllegalArgumentException pendingFailure;
                        failed:
                        {
                           try {
                              if (callbackFlag == 0) {
                                 break showError;
                              }
                              // A non-null error selects the failure path whatever the task holds.
                              if (error != null) {
                                 break clearResult;
                              }
                           } catch (IllegalArgumentException e) {
                              try {
                                 throw sameException(e);
                              } catch (IllegalArgumentException rethrown) {
                                 pendingFailure = rethrown;
                                 break failed;
                              }
                           }
                           try {
                              try {
                                 // Success path, in order: a static reset, a status shown on this,
                                 // the wrapped task put under the result slot and then the error
                                 // slot cleared with null, so no error from an earlier failure
                                 // remains.
                                 Object[] resetArgs = ModelAccess.args(resetKey);
                                 Method reset = ModelAccess.method(-42513192603160953L, callbackKey);
                                 try {
                                    reset.invoke(null, resetArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                                 Object[] statusArgs = ModelAccess.args(ModelAccess.field(-72876802797116084L,
                                    callbackKey).get(null), statusKey);
                                 Method showStatus = ModelAccess.method(-73386378241644163L, callbackKey);
                                 try {
                                    showStatus.invoke(this, statusArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                                 Object resultSlot = ModelAccess.field(-76930952620418018L, callbackKey)
                                    .get(null);
                                 Object[] wrapArgs = ModelAccess.args(task);
                                 Method wrap = ModelAccess.method(-76040991082442643L, callbackKey);
                                 Object wrapped;
                                 try {
                                    wrapped = wrap.invoke(null, wrapArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                                 Object[] resultArgs = ModelAccess.args(resultKey, resultSlot, wrapped);
                                 Method putResult = ModelAccess.method(-94216651845821252L, callbackKey);
                                 try {
                                    putResult.invoke(this, resultArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                                 // Its first argument is the same static field that the failure
                                 // path uses as the error slot.
                                 Object[] clearArgs = ModelAccess.args(ModelAccess.field(-74318599744163303L,
                                    callbackKey).get(null), null, clearKey);
                                 Method clear = ModelAccess.method(-73234485988492391L,
                                    callbackKey);
                                 try {
                                    clear.invoke(this, clearArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                                 if (callbackFlag == 0) {
                                    break clearResult;
                                 }
                                 return;
                              } catch (IllegalArgumentException e) {
                                 pendingFailure = e;
                              }
                           } catch (IllegalArgumentException e) {
                              failure = e;
                              throw sameException(failure);
                           }
                        }
                        // Any IllegalArgumentException from the success path ends up here and is
                        // thrown unchanged.
                        try {
                           throw sameException(pendingFailure);
                        } catch (IllegalArgumentException e) {
                           failure = e;
                           throw sameException(failure);
                        }
                     }
                     // Failure path: the result slot receives a wrapped null so no earlier task
                     // stays there, and control then jumps to the error description below.
                     try {
                        Object emptySlot = ModelAccess.field(-76930952620418018L, callbackKey).get(null);
                        Object[] emptyWrapArgs = ModelAccess.args(null);
                        Method wrapEmpty = ModelAccess.method(-76040991082442643L, callbackKey);
                        Object emptyWrapped;
                        try {
                           emptyWrapped = wrapEmpty.invoke(null, emptyWrapArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        Object[] emptyResultArgs = ModelAccess.args(resultKey, emptySlot, emptyWrapped);
                        Method putEmpty = ModelAccess.method(-94216651845821252L, callbackKey);
                        try {
                           putEmpty.invoke(this, emptyResultArgs);
                           break showError;
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     } catch (IllegalArgumentException e) {
                        failure = e;
                     }
                     throw sameException(failure);
                  }
                  // Reached on failure or when the flag is zero; describe takes the throwable and
                  // the error key, and its result is put under the error slot with the same result
                  // key as the success path.
                  Object errorSlot = ModelAccess.field(-74318599744163303L, callbackKey).get(null);
                  Object[] describeArgs = ModelAccess.args(error, errorKey);
                  Method describe = ModelAccess.method(-73286202983225166L, callbackKey);
                  Object description;
                  try {
                     description = describe.invoke(null, describeArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object[] errorArgs = ModelAccess.args(resultKey, errorSlot, description);
                  Method putError = ModelAccess.method(-94216651845821252L, callbackKey);
                  try {
                     putError.invoke(this, errorArgs);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable undeclared) {
                  throw rethrow(undeclared);
               }
            }, ModelAccess.field(-4560589950329352128L, key).get(this));
            Method whenComplete = ModelAccess.method(-4528721605072296860L, key);
            try {
               whenComplete.invoke(loading, callbackArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Throws for a null argument passed to a @NotNull parameter.
   private static void throwNullParameter(int index) {
      // A fixed key is used for every decode below; the template and the two trailing arguments
      // are the same for each index, and only args[0] depends on it.
      long key = 4318692767468L;
      // With a zero flag args[0] stays null, and String.format renders it as the text null.
      int flag = Flags.value();
      String template;
      Object[] args;
      argsReady:
      {
         IllegalArgumentException failure5;
         param5:
         {
            IllegalArgumentException failure4;
            failed4:
            {
               param4:
               {
                  IllegalArgumentException failure3;
                  failed3:
                  {
                     param3:
                     {
                        IllegalArgumentException failure2;
                        failed2:
                        {
                           param2:
                           {
                              IllegalArgumentException failure1;
                              failed1:
                              {
                                 param1:
                                 {
                                    IllegalArgumentException failure0;
                                    failed0:
                                    {
                                       try {
                                          template = decode(2044298790 + (char) -5647, -2044298790 + -(char) -14621,
                                             (int)key);
                                          args = new Object[3];
                                          if (flag == 0) {
                                             break argsReady;
                                          }
                                          // Each case breaks out to the block that sets args[0]
                                          // for that index. Index 0 and any value outside 1 to 5
                                          // use the first assignment below; for example, index 3
                                          // breaks out of param3 and runs the assignment that
                                          // follows that block.
                                          switch (index) {
                                             case 1:
                                                break param1;
                                             case 2:
                                                break param2;
                                             case 3:
                                                break param3;
                                             case 4:
                                                break param4;
                                             case 5:
                                                break param5;
                                             default:
                                                break;
                                          }
                                       } catch (IllegalArgumentException e) {
                                          try {
                                             throw sameException(e);
                                          } catch (IllegalArgumentException rethrown) {
                                             failure0 = rethrown;
                                             break failed0;
                                          }
                                       }
                                       // After each per-index assignment, control jumps straight
                                       // to argsReady, so the assignments for the other indexes
                                       // are skipped.
                                       try {
                                          try {
                                             args[0] = decode(2044298790 + (char) -5650,
                                                2044298790 + (char) -11361, (int)key);
                                             if (flag == 0) {
                                                break param1;
                                             }
                                             break argsReady;
                                          } catch (IllegalArgumentException e) {
                                             failure0 = e;
                                          }
                                       } catch (IllegalArgumentException e) {
                                          failure1 = e;
                                          break failed1;
                                       }
                                    }
                                    // At every level an IllegalArgumentException from a decode
                                    // call is thrown again unchanged.
                                    try {
                                       throw sameException(failure0);
                                    } catch (IllegalArgumentException e) {
                                       failure1 = e;
                                       break failed1;
                                    }
                                 }
                                 try {
                                    try {
                                       args[0] = decode(2044298790 + (char) -5649, -2044298790 + -(char) -7390,
                                          (int)key);
                                       if (flag == 0) {
                                          break param2;
                                       }
                                       break argsReady;
                                    } catch (IllegalArgumentException e) {
                                       failure1 = e;
                                    }
                                 } catch (IllegalArgumentException e) {
                                    failure2 = e;
                                    break failed2;
                                 }
                              }
                              try {
                                 throw sameException(failure1);
                              } catch (IllegalArgumentException e) {
                                 failure2 = e;
                                 break failed2;
                              }
                           }
                           try {
                              try {
                                 args[0] = decode(2044298790 + (char) -5644, -2044298790 + -(char) -17120, (int)key);
                                 if (flag == 0) {
                                    break param3;
                                 }
                                 break argsReady;
                              } catch (IllegalArgumentException e) {
                                 failure2 = e;
                              }
                           } catch (IllegalArgumentException e) {
                              failure3 = e;
                              break failed3;
                           }
                        }
                        try {
                           throw sameException(failure2);
                        } catch (IllegalArgumentException e) {
                           failure3 = e;
                           break failed3;
                        }
                     }
                     try {
                        try {
                           args[0] = decode(2044298790 + (char) -5643, -2044298790 + -(char) -18856, (int)key);
                           if (flag == 0) {
                              break param4;
                           }
                           break argsReady;
                        } catch (IllegalArgumentException e) {
                           failure3 = e;
                        }
                     } catch (IllegalArgumentException e) {
                        failure4 = e;
                        break failed4;
                     }
                  }
                  try {
                     throw sameException(failure3);
                  } catch (IllegalArgumentException e) {
                     failure4 = e;
                     break failed4;
                  }
               }
               try {
                  try {
                     args[0] = decode(2044298790 + (char) -5646, 2044298790 + (char) -14695, (int)key);
                     if (flag == 0) {
                        break param5;
                     }
                     break argsReady;
                  } catch (IllegalArgumentException e) {
                     failure4 = e;
                  }
               } catch (IllegalArgumentException e) {
                  failure5 = e;
                  throw sameException(failure5);
               }
            }
            try {
               throw sameException(failure4);
            } catch (IllegalArgumentException e) {
               failure5 = e;
               throw sameException(failure5);
            }
         }
         try {
            args[0] = decode(2044298790 + (char) -5645, 2044298790 + (char) -17583, (int)key);
            break argsReady;
         } catch (IllegalArgumentException e) {
            failure5 = e;
         }
         throw sameException(failure5);
      }
      // args always has three entries, so the trailing two are filled here whichever index was
      // given.
      args[1] = decode(2044298790 + (char) -5640, 2044298790 + (char) -21489, (int)key);
      args[2] = decode(2044298790 + (char) -5639, 2044298790 + (char) -23452, (int)key);
      // The method never returns normally: it formats the template with the three entries and
      // throws the result as an IllegalArgumentException.
      String message = String.format(template, args);
      throw new IllegalArgumentException(message);
   }

   // Returns the exception unchanged.
   private static IllegalArgumentException sameException(IllegalArgumentException exception) {
      return exception;
   }

   // Decodes the string in the slot picked by the arguments and caches it.
   private static String decode(int id, int seed, int salt) {
      // The slot comes from the low 16 bits of id ^ salt ^ a constant and must land in 0 to 13,
      // because both arrays have 14 entries; otherwise ArrayIndexOutOfBoundsException is thrown.
      // Call sites pass the key as salt, so each call site with its fixed id maps to one slot.
      int slot = (id ^ salt ^ 0xffff86fe) & 0xffff;
      // Once a slot is filled, later calls return the stored string whatever seed they pass.
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         // The low byte of the first encoded character selects the base from a table with cases 0
         // to 254; only 255 reaches the default.
         int mask = switch (chars[0] & 0xff) {
            case 0 -> 91;
            case 1 -> 34;
            case 2 -> 245;
            case 3 -> 181;
            case 4 -> 152;
            case 5 -> 134;
            case 6 -> 224;
            case 7 -> 117;
            case 8 -> 122;
            case 9 -> 10;
            case 10 -> 77;
            case 11 -> 28;
            case 12 -> 240;
            case 13 -> 81;
            case 14 -> 225;
            case 15 -> 113;
            case 16 -> 148;
            case 17 -> 119;
            case 18 -> 9;
            case 19 -> 251;
            case 20 -> 163;
            case 21 -> 102;
            case 22 -> 129;
            case 23 -> 95;
            case 24 -> 75;
            case 25 -> 211;
            case 26 -> 42;
            case 27 -> 85;
            case 28 -> 35;
            case 29 -> 252;
            case 30 -> 208;
            case 31 -> 92;
            case 32 -> 229;
            case 33 -> 227;
            case 34 -> 244;
            case 35 -> 236;
            case 36 -> 86;
            case 37 -> 88;
            case 38 -> 55;
            case 39 -> 248;
            case 40 -> 60;
            case 41 -> 156;
            case 42 -> 76;
            case 43 -> 151;
            case 44 -> 206;
            case 45 -> 137;
            case 46 -> 29;
            case 47 -> 37;
            case 48 -> 8;
            case 49 -> 195;
            case 50 -> 30;
            case 51 -> 247;
            case 52 -> 157;
            case 53 -> 188;
            case 54 -> 114;
            case 55 -> 155;
            case 56 -> 26;
            case 57 -> 184;
            case 58 -> 31;
            case 59 -> 20;
            case 60 -> 32;
            case 61 -> 205;
            case 62 -> 45;
            case 63 -> 135;
            case 64 -> 7;
            case 65 -> 121;
            case 66 -> 215;
            case 67 -> 197;
            case 68 -> 18;
            case 69 -> 52;
            case 70 -> 230;
            case 71 -> 57;
            case 72 -> 17;
            case 73 -> 150;
            case 74 -> 101;
            case 75 -> 82;
            case 76 -> 186;
            case 77 -> 107;
            case 78 -> 169;
            case 79 -> 13;
            case 80 -> 97;
            case 81 -> 98;
            case 82 -> 39;
            case 83 -> 238;
            case 84 -> 158;
            case 85 -> 104;
            case 86 -> 191;
            case 87 -> 255;
            case 88 -> 203;
            case 89 -> 14;
            case 90 -> 5;
            case 91 -> 196;
            case 92 -> 2;
            case 93 -> 96;
            case 94 -> 87;
            case 95 -> 133;
            case 96 -> 145;
            case 97 -> 15;
            case 98 -> 109;
            case 99 -> 61;
            case 100 -> 49;
            case 101 -> 147;
            case 102 -> 27;
            case 103 -> 170;
            case 104 -> 231;
            case 105 -> 0;
            case 106 -> 62;
            case 107 -> 80;
            case 108 -> 253;
            case 109 -> 23;
            case 110 -> 164;
            case 111 -> 178;
            case 112 -> 167;
            case 113 -> 71;
            case 114 -> 136;
            case 115 -> 237;
            case 116 -> 235;
            case 117 -> 50;
            case 118 -> 216;
            case 119 -> 226;
            case 120 -> 51;
            case 121 -> 139;
            case 122 -> 78;
            case 123 -> 174;
            case 124 -> 193;
            case 125 -> 43;
            case 126 -> 220;
            case 127 -> 67;
            case 128 -> 108;
            case 129 -> 68;
            case 130 -> 182;
            case 131 -> 124;
            case 132 -> 153;
            case 133 -> 1;
            case 134 -> 200;
            case 135 -> 213;
            case 136 -> 223;
            case 137 -> 90;
            case 138 -> 4;
            case 139 -> 228;
            case 140 -> 72;
            case 141 -> 53;
            case 142 -> 144;
            case 143 -> 222;
            case 144 -> 232;
            case 145 -> 212;
            case 146 -> 12;
            case 147 -> 142;
            case 148 -> 25;
            case 149 -> 11;
            case 150 -> 40;
            case 151 -> 69;
            case 152 -> 110;
            case 153 -> 165;
            case 154 -> 201;
            case 155 -> 246;
            case 156 -> 179;
            case 157 -> 202;
            case 158 -> 112;
            case 159 -> 149;
            case 160 -> 111;
            case 161 -> 138;
            case 162 -> 183;
            case 163 -> 173;
            case 164 -> 187;
            case 165 -> 19;
            case 166 -> 204;
            case 167 -> 143;
            case 168 -> 130;
            case 169 -> 74;
            case 170 -> 210;
            case 171 -> 233;
            case 172 -> 120;
            case 173 -> 41;
            case 174 -> 118;
            case 175 -> 64;
            case 176 -> 59;
            case 177 -> 192;
            case 178 -> 250;
            case 179 -> 103;
            case 180 -> 116;
            case 181 -> 33;
            case 182 -> 100;
            case 183 -> 54;
            case 184 -> 168;
            case 185 -> 249;
            case 186 -> 99;
            case 187 -> 175;
            case 188 -> 185;
            case 189 -> 126;
            case 190 -> 93;
            case 191 -> 218;
            case 192 -> 209;
            case 193 -> 47;
            case 194 -> 125;
            case 195 -> 194;
            case 196 -> 16;
            case 197 -> 166;
            case 198 -> 154;
            case 199 -> 234;
            case 200 -> 243;
            case 201 -> 132;
            case 202 -> 21;
            case 203 -> 3;
            case 204 -> 239;
            case 205 -> 219;
            case 206 -> 22;
            case 207 -> 141;
            case 208 -> 180;
            case 209 -> 199;
            case 210 -> 176;
            case 211 -> 123;
            case 212 -> 65;
            case 213 -> 221;
            case 214 -> 131;
            case 215 -> 177;
            case 216 -> 172;
            case 217 -> 161;
            case 218 -> 48;
            case 219 -> 46;
            case 220 -> 140;
            case 221 -> 105;
            case 222 -> 6;
            case 223 -> 189;
            case 224 -> 214;
            case 225 -> 38;
            case 226 -> 159;
            case 227 -> 44;
            case 228 -> 190;
            case 229 -> 70;
            case 230 -> 171;
            case 231 -> 84;
            case 232 -> 160;
            case 233 -> 106;
            case 234 -> 73;
            case 235 -> 127;
            case 236 -> 217;
            case 237 -> 146;
            case 238 -> 115;
            case 239 -> 89;
            case 240 -> 56;
            case 241 -> 254;
            case 242 -> 66;
            case 243 -> 162;
            case 244 -> 83;
            case 245 -> 207;
            case 246 -> 94;
            case 247 -> 58;
            case 248 -> 24;
            case 249 -> 241;
            case 250 -> 36;
            case 251 -> 79;
            case 252 -> 198;
            case 253 -> 242;
            case 254 -> 63;
            default -> 128;
         };
         int base = mask;
         int mixed;
         // Two 8-bit keys come from seed ^ salt: bits 0 to 7 for even positions and bits 8 to 15
         // for odd ones, each reduced by the base and wrapped into 0 to 255. For example, a byte
         // of 10 with a base of 20 gives -10, which becomes 246.
         int evenKey = ((mixed = seed ^ salt) & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Positions alternate between the two keys. After each character, its key is rotated
         // right by 3 within 8 bits and XORed with the character just produced, so each key
         // depends on every earlier output of the same parity.
         for (int index = 0; index < chars.length; index++) {
            int parity = index % 2;
            int position = index;
            char ch = chars[position];
            if (parity == 0) {
               chars[position] = (char)(ch ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[position] = (char)(ch ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }
         // Interned and stored in the slot so that later calls skip the work above.
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and changes nothing at run time, so the original throwable
      // itself is thrown; the RuntimeException return type only lets callers write throw
      // rethrow(t), which ends the path for the language.
      throw (T)thrown;
   }
}
