/*
 * Forwards each ErrorUiHandler call either to the handler of a session whose descriptor client
 * equals the caller's context, or to defaultMessages when the context is null or no session
 * matches. Most methods XOR the incoming key with a fixed per-method constant and then call one of
 * two lookups. findTarget takes its search mode from one of the caller's flags. findParent tries
 * the narrow search first and then the full one. getName, getDescription, getItem and lookup skip
 * the search and go straight to defaultMessages. The session map in manager is scanned again on
 * every call, and nothing is cached.
 */
package com.intellij.ide.remote2;

import java.util.Iterator;
import java.util.List;

import com.intellij.ide.core.ChoiceResult;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.core.Descriptor;
import com.intellij.ide.core.ErrorUiHandler;
import com.intellij.ide.activation.ErrorReporter;
import com.intellij.ide.activation.LinkTextProvider;
import com.intellij.login.util.SessionTask;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class RemoteServiceProxy implements ErrorUiHandler {
   /**
    * Fallback handler returned whenever no session matches. findParent also compares the lookup
    * result against this exact object to decide whether to search again.
    */
   final ErrorReporter defaultMessages;
   /**
    * Holds the sessions map that findTarget walks. The map is only read in this class.
    */
   final RemoteSessionManager manager;

   RemoteServiceProxy(RemoteSessionManager manager, ErrorReporter defaultMessages) {
      this.manager = manager;
      this.defaultMessages = defaultMessages;
   }

   @Override
   public ChoiceResult createChannel(long key, final ClientContext context, final boolean forceConnection, final boolean userInitiated) {
      // forceConnection doubles as the search mode: true checks every descriptor of each session,
      // while false checks only its single descriptor. The chosen handler receives the original
      // key, not the XORed one.
      ErrorUiHandler resolver = findTarget(context, key ^ 0x58cc650082e5L, forceConnection);
      return resolver.createChannel(key, context, forceConnection, userInitiated);
   }

   @Override
   public boolean isPresent(long key, final ClientContext context, final boolean forceConnection, final boolean userInitiated) {
      ErrorUiHandler resolver = findTarget(context, key ^ 0x53782387717bL, forceConnection);
      return resolver.isPresent(key, context, forceConnection, userInitiated);
   }

   @Override
   public void notifyChanged(final ClientContext context, final boolean forceConnection, final boolean disposeSession, long key) {
      ErrorUiHandler resolver = findTarget(context, key ^ 0x522d113bc995L, forceConnection);
      resolver.notifyChanged(context, forceConnection, disposeSession, key);
   }

   @Override
   public void dispose(long key, final ClientContext context) {
      // Here the search mode does not come from a caller flag, because findParent picks it itself.
      ErrorUiHandler resolver = findParent(key ^ 0x40eba7b4d949L, context);
      resolver.dispose(key, context);
   }

   @Override
   public void setHandler(long key, final ClientContext context, CallbackHandler handler) {
      ErrorUiHandler resolver = findParent(key ^ 0x4092a70712b3L, context);
      resolver.setHandler(key, context, handler);
   }

   @Override
   public List findAll(long key, final ClientContext context, SessionTask task) {
      ErrorUiHandler resolver = findParent(key ^ 0xc676d29bdb7L, context);
      return resolver.findAll(key, context, task);
   }

   @Override
   public String getTitle(long key, final ClientContext context, boolean disposeSession) {
      ErrorUiHandler resolver = findParent(key ^ 0x725eb6cfd5dbL, context);
      return resolver.getTitle(key, context, disposeSession);
   }

   @Override
   public String formatValue(ClientContext context, long key, int keyPart, boolean marked) {
      // the key arrives split into a high and a low part
      long composedKey = key << 32 | (long) keyPart << 32 >>> 32;
      // Only the low 32 bits of key survive the shift, and keyPart is masked to 32 unsigned bits.
      // For key 1 and keyPart -1, the composed value is 0x1FFFFFFFF. The delegate then receives it
      // split back into 1 and -1.
      ErrorUiHandler resolver = findTarget(context, composedKey ^ 0x40eb56b1b620L, marked);
      return resolver.formatValue(context, composedKey >>> 32, (int) composedKey, marked);
   }

   @Override
   public String getText(long key, ClientContext context, boolean essential) {
      ErrorUiHandler resolver = findTarget(context, key ^ 0x5fb8d9231e37L, essential);
      return resolver.getText(key, context, essential);
   }

   @Override
   public String getName(long key, ClientContext context, boolean essential) {
      // Names and descriptions always come from defaultMessages, whatever sessions exist.
      return defaultMessages.getName(key, context, essential);
   }

   @Override
   public String getDescription(long key, ClientContext context, boolean essential) {
      return defaultMessages.getDescription(key, context, essential);
   }

   @Override
   public LinkTextProvider getItem(long key, int keyPart) {
      // Uses the same packing as formatValue, so any high bits of key are dropped before the value
      // reaches defaultMessages.
      long composedKey = key << 32 | (long) keyPart << 32 >>> 32;
      return defaultMessages.getItem(composedKey >>> 32, (int) composedKey);
   }

   @Override
   @NotNull
   public String getPath(@Nullable ClientContext context, long key) {
      ErrorUiHandler resolver = findParent(key ^ 0x310e083c47L, context);
      return resolver.getPath(context, key);
   }

   @Override
   @NotNull
   public String getLabel(@Nullable ClientContext context, long key) {
      ErrorUiHandler resolver = findParent(key ^ 0x42974649fc5fL, context);
      return resolver.getLabel(context, key);
   }

   @Override
   @NotNull
   public String getKind(long key, @Nullable ClientContext context) {
      ErrorUiHandler resolver = findParent(key ^ 0x74921c4050a8L, context);
      return resolver.getKind(key, context);
   }

   @Override
   @NotNull
   public String resolve(long key, @Nullable ClientContext context, @NotNull String message) {
      ErrorUiHandler resolver = findParent(key ^ 0x7afe17eb918L, context);
      return resolver.resolve(key, context, message);
   }

   @Override
   @NotNull
   public String lookup(long key, String normalizedKey) {
      return defaultMessages.lookup(key, normalizedKey);
   }

   // Falls back to a search over all descriptors when no entry matched directly.
   private ErrorUiHandler findParent(long key, ClientContext context) {
      long targetKey = key ^ 0x37478a363713L;
      ErrorUiHandler resolver = findTarget(context, targetKey, false);
      // The test is by identity, so the full search also runs when a matched session's handler is
      // that same object.
      if (resolver == defaultMessages) {
         resolver = findTarget(context, targetKey, true);
      }
      return resolver;
   }

   private ErrorUiHandler findTarget(final ClientContext context, long key, boolean searchAll) {
      long descriptorsKey = key ^ 0x676405fe2abfL;
      long clientKey = key ^ 0x6bf718f73b35L;
      long handlerKey = key ^ 0x6959dd8f1f44L;
      long descriptorKey = key ^ 0x6ffbb27f1810L;
      // A null context can never equal a descriptor client, so the session scan is skipped.
      if (context == null) {
         return defaultMessages;
      }

      // Sessions are tried in the map's iteration order and the first match wins. If several
      // sessions match, the result depends on that order.
      Iterator iterator = manager.sessions.values().iterator();
      while (iterator.hasNext()) {
         ProcessResult entry = (ProcessResult) iterator.next();
         if (searchAll) {
            Iterator peers = entry.getDescriptors(descriptorsKey).iterator();
            while (peers.hasNext()) {
               Descriptor peer = (Descriptor) peers.next();
               if (context.equals(peer.getClient(clientKey))) {
                  return entry.getHandler(handlerKey);
               }
            }
         } else {
            // The comparison calls equals on the context, so a null client simply fails to match.
            Descriptor peer = entry.getDescriptor(descriptorKey);
            if (context.equals(peer.getClient(clientKey))) {
               return entry.getHandler(handlerKey);
            }
         }
      }
      // Reached when no session's descriptor client equals the context.
      return defaultMessages;
   }
}
