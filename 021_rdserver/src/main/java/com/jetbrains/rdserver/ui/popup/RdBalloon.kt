/*
 * Implements the IDE Balloon interface on the backend by publishing a BeBalloon model into a
 * per-session viewable map, not by opening a Swing window. show() drops fake, notification,
 * repeated and invisible-target requests, fires beforeShown, turns the content component into a
 * control bound to a nested lifetime, attaches a position context taken from the tracker, and then
 * stores the model under a fresh integer key. Hiding can start from hide(), dispose(), the model's
 * hideWithResult signal or the removal of the map entry. Each of these paths ends in
 * hideAndDispose, which uses the lifetime as a once-only guard. Trace messages come from a string
 * table in the companion that is decoded on first use.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.toBePosition
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * While the balloon is visible, isShown blocks a second show. After hideAndDispose the lifetime is
 * terminated, which turns every later hide or dispose call into a no-op.
 */
class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {

  companion object {
    // Per-entry keys selected by the first character of an encoded string
    private val decodeKeys = intArrayOf(
      253, 92, 231, 58, 9, 137, 103, 161, 99, 171,
      106, 93, 43, 55, 39, 149, 134, 254, 16, 160,
      116, 52, 217, 181, 209, 255, 241, 156, 48, 198,
      167, 159, 189, 107, 228, 29, 229, 47, 34, 110,
      130, 62, 142, 176, 69, 210, 63, 237, 179, 79,
      223, 120, 87, 202, 100, 73, 83, 206, 67, 13,
      129, 157, 232, 144, 121, 242, 163, 46, 245, 225,
      104, 184, 153, 18, 118, 6, 195, 124, 112, 173,
      14, 182, 133, 17, 204, 178, 89, 190, 136, 27,
      226, 221, 140, 111, 135, 12, 15, 247, 4, 74,
      219, 243, 20, 201, 113, 145, 213, 72, 239, 57,
      24, 191, 185, 155, 68, 97, 146, 101, 238, 252,
      86, 208, 117, 194, 60, 175, 28, 207, 169, 205,
      50, 76, 148, 19, 227, 152, 65, 250, 0, 66,
      44, 170, 80, 244, 230, 196, 119, 77, 166, 193,
      8, 108, 94, 1, 249, 165, 172, 240, 236, 81,
      21, 174, 96, 109, 143, 141, 187, 91, 199, 98,
      88, 51, 200, 162, 122, 102, 7, 164, 158, 90,
      49, 114, 220, 132, 125, 168, 22, 59, 45, 139,
      212, 85, 126, 127, 31, 61, 188, 78, 30, 41,
      40, 37, 180, 251, 75, 5, 192, 25, 70, 235,
      54, 216, 150, 151, 224, 154, 3, 2, 26, 128,
      56, 95, 177, 10, 115, 214, 53, 203, 248, 131,
      183, 42, 246, 64, 123, 33, 147, 138, 23, 35,
      222, 84, 32, 233, 197, 11, 211, 218, 186, 71,
      234, 105, 215, 38, 36, 82
    )

    /**
     * Holds 31 entries filled by init. decodeString reads them through an index it computes, and
     * that index must fall within 0..30.
     */
    private val encodedStrings: Array<String?>
    /**
     * Parallel cache for encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    // Builds the encoded string table from two runs of length-prefixed chunks
    init {
      // Character j of every chunk is XORed with key xor chunkKeys[j % 7], so this mask pattern
      // repeats every seven characters.
      val chunkKeys = intArrayOf(95, 83, 50, 122, 88, 91, 60)
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      // Offset starts at -1 because the loop increments it before each read, so the first chunk
      // begins at index 0.
      var offset = -1
      var key = 124
      var inSecondPart = false
      while (true) {
        // Steps past the one-character length prefix that comes before each chunk after the first.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor chunkKeys[j % 7])).toChar()
          j++
        } while (j < chars.size)
        // Interning lets equal entries share a single String instance.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // When data remains, the code value of the character at offset gives the length of the
        // next chunk.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // The loop stops once both runs are used up. Otherwise it switches to the second run, with
        // chunk length 28 and key 47.
        if (inSecondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 28
        offset = -1
        key = 47
        inSecondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(31)
    }

    private val logger = Logger.getInstance(RdBalloon::class.java)
    /**
     * Shared by all instances. incrementAndGet gives every balloon its own key into beBalloons,
     * starting at 1.
     */
    private val idCounter = AtomicInteger()

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(selector: Int, keyBits: Int, seed: Int): String {
      // The three-way XOR is truncated to 16 bits to choose the slot. Callers must pass values
      // that land within the 31-entry table, or the array access throws.
      val index = (selector xor seed xor 0xfffffbcf.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first character picks a key from decodeKeys, and that key is
        // subtracted from both derived key bytes.
        val key = decodeKeys[chars[0].code and 0xff]
        val mixed = keyBits xor seed
        // evenKey and oddKey come from the low byte and the second byte of keyBits xor seed. A
        // negative result is wrapped by adding 256; for example, 10 minus 30 gives 236.
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own running key. After every character, that key
        // is rotated right by 3 within 8 bits and XORed with the decoded character, so each output
        // depends on the earlier characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Viewable map taken from the session's popup model host; this balloon's entry is keyed by
   * balloonRdMapId.
   */
  private val beBalloons: IMutableViewableMap<Int, BeBalloon> = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested under the model host's lifetime, so it also ends when the host's lifetime ends.
   * Terminating it cancels every subscription and conversion that show created.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime: Lifetime = lifetimeDefinition.lifetime
  private val balloonRdMapId = idCounter.incrementAndGet()
  /**
   * Set only once show has built the model; while it is still null, revalidate does nothing.
   */
  private var balloonBeModel: BeBalloon? = null
  /**
   * Copy-on-write, so a listener may be added while fireBeforeShown or fireOnClosed is iterating.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()
  private var myOnClickListener: ActionListener? = null
  private var isShown: Boolean = false
  /**
   * Remembered so that hideAndDispose removes the content from the same container it was added to.
   * It stays null when no container was found.
   */
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    // A static tracker makes enrichContext anchor to the component the point was created from.
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // Anchors at the pane's top-left corner; a null pane throws.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    // Uses the component's current size, so a 200x100 component anchors at (100, 50).
    component!!.getSize().also {
      show(RelativePoint(component, Point(it.width / 2, it.height / 2)), Balloon.Position.above)
    }
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val seed = 27132099938981L.toInt()
    logger.trace(decodeString(-791531730 - -570, 791531730 - 3597, seed))

    // Content carrying the fake-balloon or notification-balloon client property is skipped
    // silently: no listener fires and nothing is published.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decodeString(-791531730 - -571, 791531730 - 18349, seed))
      return
    }

    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decodeString(-791531730 - -576, 791531730 - 8280, seed))
      return
    }

    if (isShown) {
      logger.trace(decodeString(-791531730 - -577, -791531730 - -9996, seed))
      return
    }

    // Only a tracker component that is explicitly invisible stops the show. A null tracker or
    // component continues and produces a balloon with no position context.
    if (tracker?.component?.isVisible?.not() == true) {
      logger.trace(decodeString(-791531730 - -574, 791531730 - 19892, seed))
      return
    }

    // beforeShown fires only after every guard has passed, and isShown is set before publishing
    // begins.
    fireBeforeShown()

    isShown = true

    // The project comes from the tracker component's data context; with no tracker component it is
    // null.
    val project = tracker?.component?.let { component ->
      DataManager.getInstance().getDataContext(component).project
    }
    showingContainer = ShowingContainer.getInstance(project)?.also {
      it.add(settings.content)
    }

    // The content is converted on this balloon's lifetime, so tracking of the content ends when
    // hideAndDispose terminates that lifetime.
    val control = BeBehaviorControl(
      settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
    )

    val balloon = BeBalloon(control, settings.toBeModel()).apply {
      enrichContext(this, tracker, preferredPosition)
    }
    balloonBeModel = balloon

    // A hide request from the model passes its ok flag straight into hideAndDispose.
    balloon.hideWithResult.advise(lifetime) {
      val lambdaSeed = 31739062521083L.toInt()
      logger.trace { decodeString(745788300 + 9111, -745788300 - -7960, lambdaSeed) + it }
      hideAndDispose(it)
    }

    // Hides this balloon when its entry is removed from the shared map
    beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, beBalloon ->
      val lambdaSeed = 68295444272519L.toInt()
      logger.trace {
        decodeString(-1169275470 - 22368, -1169275470 - 46840, lambdaSeed) + eventType +
        decodeString(-1169275470 - 22367, 1169275470 + 25462, lambdaSeed) + rdMapId
      }

      // Add events and events for other balloons' keys are only traced.
      if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
        logger.trace { decodeString(-1169275470 - 22366, 1169275470 + 41732, lambdaSeed) + rdMapId }
        hideAndDispose(false)
      }
      else {
        logger.trace(decodeString(-1169275470 - 22365, -1169275470 - 32853, lambdaSeed))
      }
    }

    logger.trace {
      decodeString(-791531730 - -564, -791531730 - -11815, seed) + balloonRdMapId +
      decodeString(-791531730 - -565, -791531730 - -5772, seed)
    }
    // Publishing comes after the context and both subscriptions are in place, so the entry is
    // complete from the moment it appears.
    beBalloons[balloonRdMapId] = balloon

    balloon.updateLayout.fire(Unit)

    balloonListener.balloonShown(this)
  }

  /**
   * Looked up again on every access through the application message bus.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Sets beBalloon.context from the tracker's location. It returns without a context when the
   * tracker is null, when the tracker yields no point, or when the editor has no text-control id
   * for this session.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val point = tracker?.recalculateLocation(this) ?: return
    val position = preferredPosition.toBePosition()
    // A static tracker's own component may not be the anchor, so the point's original component is
    // used in its place.
    val component = if (tracker is PositionTracker.Static) point.originalComponent else tracker.component

    when (component) {
      is EditorComponentImpl -> {
        // A point context that already resolves to an editor context is used unchanged; otherwise
        // one is built from the editor.
        val context = BeBackendContextProvider.getPointContext(session, point, null)
        if (context is BePopupPositionEditorContext) {
          beBalloon.context.set(context)
          return
        }

        val editor = component.editor
        val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return

        // An anchor position stored on the editor takes priority and is sent as a line, column and
        // leansForward flag. Without one, only the editor id and the preferred position are sent.
        beBalloon.context.set(when (val screenAnchorPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)) {
          null -> {
            BePopupPositionEditorContext(textControlId, position)
          }
          else -> {
            val visualPosition = editor.visualToLogicalPosition(screenAnchorPosition)
            BePopupPositionEditorAnchorContext(
              BeEditorAnchor(visualPosition.line, visualPosition.column, visualPosition.leansForward),
              textControlId,
              position
            )
          }
        })
      }
      is EditorGutterComponentEx -> {
        // Only gutters of an EditorImpl get a context. It carries the logical line under the
        // anchor point.
        val editor = (component.editor as? EditorImpl) ?: return
        val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
        val line = editor.xyToLogicalPosition(point.originalPoint).line
        beBalloon.context.set(
          BePopupPositionEditorGutterContext(
            line,
            id = textControlId,
            popupPosition = position
          )
        )
      }
      else -> {
        // Any other component receives whatever point context the provider resolves; a null result
        // leaves the context unset.
        BeBackendContextProvider.getPointContext(session, point, popupPosition = position)?.let { context ->
          beBalloon.context.set(context)
        }
      }
    }
  }

  /**
   * Geometry is not kept on this side: the preferred size is always zero and setBounds ignores its
   * argument.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(0, 0)
  }

  override fun setBounds(bounds: Rectangle?) {
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  /**
   * Treated as a close that is not ok.
   */
  override fun hide() {
    logger.trace(decodeString(-2014676970 - -19763, 2014676970 - 25226, 13810334514827L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val seed = 61325428988979L.toInt()
    logger.trace(
      decodeString(-1885966230 - -30600, 1885966230 - 4821, seed) + ok +
      decodeString(-1885966230 - -30601, -1885966230 - -7210, seed)
    )
    hideAndDispose(ok)
  }

  private fun hideAndDispose(isOk: Boolean) {
    val seed = 78047968187712L.toInt()
    logger.trace(decodeString(177468780 + 47411, -177468780 - 48743, seed) + isOk)

    // Once-only guard: a second call, including the one that Disposer.dispose below makes through
    // dispose(), returns here.
    if (!lifetimeDefinition.isAlive) {
      logger.trace(decodeString(177468780 + 47410, 177468780 + 55466, seed))
      return
    }

    logger.trace(decodeString(177468780 + 47409, 177468780 + 62620, seed))
    isShown = false

    // Takes the content back out of the container that show added it to.
    showingContainer?.remove(settings.content)

    logger.trace(decodeString(177468780 + 47408, -177468780 - 54968, seed))
    // Terminating before the map removal ends the subscriptions made in show, so removing this
    // balloon's own entry does not come back through the remove handler.
    lifetimeDefinition.terminate()

    fireOnClosed(isOk)

    logger.trace(
      decodeString(177468780 + 47407, 177468780 + 57999, seed) + balloonRdMapId +
      decodeString(177468780 + 47406, -177468780 - 54102, seed)
    )
    // Removing the entry is what withdraws the balloon from the session's map.
    beBalloons.remove(balloonRdMapId)

    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {
  }

  /**
   * True from a successful show until hideAndDispose runs.
   */
  override fun wasFadedIn(): Boolean {
    return isShown
  }

  /**
   * wasFadedOut and isDisposed both read the lifetime, so they become true together, once
   * terminate has run.
   */
  override fun wasFadedOut(): Boolean {
    return !lifetime.isAlive
  }

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  /**
   * The title is stored in the settings object.
   */
  override fun setTitle(title: String?) {
    settings.setTitle(title)
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    // Requests a layout update from the model; before show there is no model and the call does
    // nothing.
    balloonBeModel?.updateLayout?.fire(Unit) ?: return
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    // Behaves the same as the overload without a tracker.
    balloonBeModel?.updateLayout?.fire(Unit) ?: return
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}
