/*
 * Adapts a Swing panel to a host-driven panel model, keeping the two in step in both directions.
 * Sizes, cursor, local components and visibility coming from the model are applied to the panel,
 * while the panel's size, screen position, visibility and graphics configuration are written back
 * into the model. Rendering goes through one renderer bound to the model's graphics, refreshed
 * when the panel starts showing, when it is made visible, or when the model's graphics
 * configuration changes. Resizes after the first are merged through a timed queue unless the
 * registry timespan is zero. Every listener and advise is tied to the constructor's lifetime.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.ide.J.k
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.j.A.z
import com.intellij.platform.split.connection.j.j.J.J
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.swing.SwingUtilities

/**
 * Everything is wired in the init block, so the panel reacts to the model as soon as the adapter
 * exists; nothing is unwired by hand because each subscription ends with the lifetime.
 */
class LuxFrontendPanelAdapter(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val model: LxPanel) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Logs full call stacks of outgoing model updates at trace level, kept apart from the normal
   * logger so the noisier output can be enabled on its own. Each seed is the low 32 bits of its
   * long literal, since toInt truncates.
   */
  private val paranoidLogger = Logger.getInstance(decryptString(112246792, 112243972, 36498744329124L.toInt()) + LuxFrontendPanelAdapter::class.java.getName())

  /**
   * Merging timespan for resize updates, read from the registry; zero turns merging off in
   * updateSizeForModel.
   */
  private val resizingTimespan = Registry.get(decryptString(112246794, 112255762, 36498744329124L.toInt()))
  private val resizingQueue = MergingUpdateQueue(decryptString(112246795, -112246024, 36498744329124L.toInt()), resizingTimespan.asInteger(), true,
                                                 MergingUpdateQueue.ANY_COMPONENT)
  private val clientService get() = LuxClientService.getInstance()

  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Listeners are called synchronously, in list order, on the caller's thread; "received" calls
   * report values coming from the model and "sent" calls report values this adapter writes to it.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()

  private fun notifyListenersReceived(signal: String, data: Any?) {
    signalListeners.forEach { it.signalReceived(signal, data) }
  }

  private fun notifyListenersSent(signal: String, data: Any?) {
    signalListeners.forEach { it.signalSent(signal, data) }
  }

  /**
   * addUnique removes the listener again when the given lifetime ends, which may be shorter than
   * the adapter's own.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  init {
    model.minimumSize.advise(lifetime) {
      val seed = 18831200477463L.toInt()
      logger.trace { decryptString(2063852192, -2063855690, seed) + it + decryptString(2063852207, -2063832987, seed) + model.location }
      notifyListenersReceived(decryptString(2063852191, -2063828367, seed), it)

      // Sizes from the model override Swing's computed sizes; revalidate makes the parent layout
      // pick up the change.
      panel.minimumSize = it.fromLx()

      panel.revalidate()
    }

    model.maximumSize.advise(lifetime) {
      val seed = 65958297949992L.toInt()
      logger.trace { decryptString(485184674, 485192222, seed) + it + decryptString(485184656, -485171622, seed) + model.location }
      notifyListenersReceived(decryptString(485184675, 485191877, seed), it)

      panel.maximumSize = it.fromLx()

      panel.revalidate()
    }

    model.preferredSize.advise(lifetime) {
      val seed = 126301782972453L.toInt()
      logger.trace { decryptString(-320300119, 320290311, seed) + it + decryptString(-320300131, 320278871, seed) + model.location }
      notifyListenersReceived(decryptString(-320300120, 320294918, seed), it)

      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()

      // For a top-level model the enclosing window is re-packed to the new preferred size, then
      // moved or shrunk so it stays on screen.
      if (model is LxWindow) {
        SwingUtilities.windowForComponent(panel)?.let { window ->
          window.pack()
          val newWindowBounds = window.bounds
          ScreenUtil.fitToScreen(newWindowBounds)
          window.bounds = newWindowBounds
        }
      }
    }

    model.cursor.advise(lifetime) {
      notifyListenersReceived(decryptString(1472201233, -1472209217, 21918690312607L.toInt()), it)

      UIUtil.setCursor(panel, it.fromLx())
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))

    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The nested disposable removes this registry listener when the lifetime ends; changes apply
    // to updates queued after them.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // Each local component gets its own lifetime, which ends when the component leaves the model's
    // collection or the adapter's lifetime ends.
    model.localComponents.view(lifetime) { lt, _, lc ->
      bindLocalComponent(lt, lc)
    }

    panel.addHierarchyListener {
      // Only a change in showing state matters here, and only the transition to showing triggers a
      // re-render.
      if ((it.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L) return@addHierarchyListener
      if (!panel.isShowing) return@addHierarchyListener

      updateRenderer()
    }

    // A value that is not a GraphicsConfiguration, including null, is ignored; otherwise the new
    // configuration is pushed into the model, which in turn re-renders through the advise below.
    panel.addPropertyChangeListener(decryptString(112246788, -112262415, 36498744329124L.toInt())) { e ->
      val seed = 79493285654935L.toInt()
      val newGraphicsConfiguration = e.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      val newGraphicsConfigurationModel = newGraphicsConfiguration.toModel()
      logger.trace { decryptString(2030940693, -2030937538, seed) + model + decryptString(2030940692, 2030955779, seed) + newGraphicsConfigurationModel }
      model.graphicsConfiguration.set(newGraphicsConfigurationModel)
    }

    addDisplayChangeListener(lifetime) {
      // Display changes can arrive off the EDT, so the panel's configuration is read on the EDT;
      // the update is skipped when the panel has none.
      UIUtil.invokeLaterIfNeeded {
        val seed = 53160764064486L.toInt()
        val newGraphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val newGraphicsConfigurationModel = newGraphicsConfiguration.toModel()
        logger.trace { decryptString(1953841506, -1953828758, seed) + model + decryptString(1953841507, 1953846022, seed) + newGraphicsConfigurationModel }
        model.graphicsConfiguration.set(newGraphicsConfigurationModel)
      }
    }

    // Reacts to configuration changes from either side, including ones set by this adapter above.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }

    k.J(k.L())
  }

  /**
   * The trace and "received" notification happen for every local component, even one that no
   * binder accepts.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val seed = 22892652087324L.toInt()
    logger.trace { decryptString(476400575, 476411364, seed) + lcModel::class.simpleName + decryptString(476400568, -476410973, seed) + model.location }
    notifyListenersReceived(decryptString(476400569, -476404709, seed), lcModel)

    // The first registered binder that accepts the model wins; with none, the component is left
    // unbound and nothing is added to the panel.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return

    val component = binder.bind(lifetime, lcModel, panel)

    lcModel.bounds.advise(lifetime) { bounds ->
      val boundsSeed = 127118631376000L.toInt()
      logger.trace { decryptString(484316935, -484334789, boundsSeed) + bounds + decryptString(484316984, -484336142, boundsSeed) + lcModel.location }
      notifyListenersReceived(decryptString(484316952, 484332155, boundsSeed) + lcModel.location + decryptString(484316953, 484342392, boundsSeed), bounds)
      component.setBounds(bounds.fromLx())
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) { v ->
      val visibleSeed = 90758364548653L.toInt()
      logger.trace { decryptString(1410616759, -1410616430, visibleSeed) + v + decryptString(1410616725, -1410611361, visibleSeed) + lcModel.location }
      notifyListenersReceived(decryptString(1410616758, -1410599693, visibleSeed) + lcModel.location + decryptString(1410616753, -1410624411, visibleSeed), v)
      component.isVisible = v
    }

    // Adds the component now and removes it when the lifetime ends; if the lifetime is already
    // over, it is not added at all.
    lifetime.bracketIfAlive({ panel.add(component) }, { panel.remove(component) })
  }

  /**
   * Set only by enableStatisticsGathering; stays null until then.
   */
  var statisticsData: J? = null
    private set

  /**
   * The stack trace shows which caller changed visibility.
   */
  fun setVisible(v: Boolean) {
    val seed = 121589109161996L.toInt()
    logger.trace { decryptString(-1414986838, 1414971852, seed) + model.visible.valueOrNull + decryptString(-1414986837, -1414972696, seed) + v + decryptString(-1414986828, 1414957438, seed) + model.location }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    notifyListenersSent(decryptString(-1414986827, 1414968808, seed), v)

    // The renderer is refreshed before the model reports visible, so the host never sees the panel
    // visible with stale rendering state.
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * An unset model value counts as not visible.
   */
  fun isVisible(): Boolean {
    return model.visible.valueOrDefault(false)
  }

  /**
   * Throws IllegalArgumentException unless the service's wire statistics are present and their
   * mode is PerEntity; only then is the per-model data looked up by the model's id.
   */
  fun enableStatisticsGathering() {
    require(clientService.wireStats?.j() == z.PerEntity) {
      decryptString(-1336662502, -1336670352, 122130353366432L.toInt())
    }
    statisticsData = clientService.wireStats!!.J(model.rdid)
  }

  /**
   * locationOnScreen requires the panel to be showing; AWT throws IllegalComponentStateException
   * otherwise.
   */
  fun updatePositionForModel() {
    val seed = 31387529666005L.toInt()
    val locationOnScreen = panel.locationOnScreen
    notifyListenersSent(decryptString(-91333010, 91343861, seed), locationOnScreen.toLx())
    logger.trace { decryptString(-91333015, -91328038, seed) + model.position.valueOrNull + decryptString(-91333016, 91334479, seed) + locationOnScreen.toLx() + decryptString(-91333011, 91346087, seed) + model.location }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    model.position.set(locationOnScreen.toLx())
  }

  /**
   * An unchanged size is never re-sent. The first size skips the queue so the host learns a size
   * at once; later sizes are merged.
   */
  fun updateSizeForModel() {
    val nextSize = panel.size.toLx()
    if (nextSize == model.size.valueOrNull) {
      return
    }

    val sizeWasNull = model.size.valueOrNull == null
    // When the frontend owns the layout, getting a size also makes the panel visible.
    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible()) {
      setVisible(true)
    }

    if (sizeWasNull) {
      doUpdateSizeForModel()
      return
    }

    // With a timespan of, say, 100 ms, three resizes inside that window collapse into one update,
    // which then reads the panel's size at run time, so only the latest size is sent.
    if (resizingTimespan.asInteger() != 0) {
      resizingQueue.queue(ResizeUpdate())
    }
    else {
      doUpdateSizeForModel()
    }
  }

  /**
   * Each update gets a fresh identity object, so merging relies on canEat: any pending
   * ResizeUpdate absorbs another one.
   */
  private inner class ResizeUpdate : Update(Object()) {
    override fun run() {
      // The queue's callback is moved onto the EDT in any modality, so it also runs while a modal
      // dialog is open.
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  private fun doUpdateSizeForModel() {
    val seed = 108183810422438L.toInt()
    val currentSize = panel.size
    // Degenerate sizes are dropped, for example 1 by 300; if no size was ever sent, model.size
    // stays null and the next call again takes the immediate path.
    if (currentSize.width <= 1 || currentSize.height <= 1) return

    notifyListenersSent(decryptString(-2120796903, 2120805217, seed), currentSize.toLx())
    logger.trace { decryptString(-2120796906, 2120800275, seed) + model.size.valueOrNull + decryptString(-2120796901, 2120797244, seed) + currentSize.toLx() + decryptString(-2120796898, 2120794068, seed) + model.location }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    model.size.set(currentSize.toLx())
  }

  fun updateRenderer() {
    // After the lifetime ends this is a no-op.
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  fun paintComponent(g: Graphics) {
    // Swing passes a Graphics2D in practice; any other Graphics would fail the cast with
    // ClassCastException.
    renderer.draw(g as Graphics2D)
  }

  protected fun launchOnEDT(block: () -> Unit): Job {
    // The job belongs to the lifetime's scope, so it is cancelled when the lifetime ends.
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      block()
    }
  }

  /**
   * Asks the host to repaint the panel; the callback is invoked once the repaint request succeeds.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val seed = 85336110152899L.toInt()
    notifyListenersSent(decryptString(-595050640, 595060304, seed), null)
    logger.trace { decryptString(-595050633, 595060918, seed) + model.location }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    val c = model.requestRepaint
    c.startAndAdviseSuccess(Unit) {
      val callbackSeed = 33414555403348L.toInt()
      logger.trace { decryptString(-290158647, -290150404, callbackSeed) + model.location }
      if (repaintFinishCb != null) {
        // A registry flag decides whether the callback is deferred to a later EDT event or run
        // directly inside the success handler.
        if (Registry.`is`(decryptString(-290158646, 290142434, callbackSeed))) {
          SwingUtilities.invokeLater {
            repaintFinishCb()
          }
        } else {
          repaintFinishCb()
        }
      }
    }
  }

  /**
   * Delegates to the renderer on each read; nothing is cached here.
   */
  internal val bitmapSizeInBytes: Long
    get() {
      return renderer.getBitmapSizeInBytes()
    }

  override fun toString(): String {
    // Identifies the adapter by its class name and the panel's id, joined by a table string.
    return "${this::class.simpleName}${decryptString(-69819165, -69805415, 108636832966486L.toInt())}${panel.luxId}"
  }

  private companion object {
    /**
     * Per-position mask for table chunks, cycling every seven characters.
     */
    private val CHUNK_XOR = intArrayOf(36, 48, 2, 87, 123, 88, 73)

    /**
     * Indexed by the low byte of an entry's first character to get the starting key offset in
     * decryptString.
     */
    private val SHIFT_TABLE = intArrayOf(
      246, 228, 44, 76, 37, 23, 206, 58, 18, 22,
      222, 48, 140, 35, 253, 155, 138, 219, 11, 215,
      134, 36, 153, 108, 129, 217, 127, 135, 17, 125,
      55, 2, 142, 239, 79, 75, 157, 109, 131, 21,
      216, 133, 160, 33, 61, 205, 195, 57, 244, 62,
      113, 85, 99, 15, 69, 136, 105, 158, 100, 187,
      242, 116, 3, 204, 173, 42, 70, 143, 68, 226,
      251, 241, 194, 181, 106, 73, 249, 149, 101, 64,
      82, 71, 8, 43, 94, 31, 72, 191, 197, 247,
      93, 120, 4, 150, 161, 171, 240, 250, 168, 54,
      10, 183, 139, 5, 152, 67, 0, 147, 199, 12,
      90, 145, 111, 20, 196, 39, 198, 60, 41, 208,
      189, 92, 9, 174, 165, 107, 46, 151, 154, 14,
      74, 227, 141, 84, 83, 232, 115, 102, 87, 230,
      234, 103, 203, 122, 98, 56, 214, 24, 16, 172,
      180, 1, 235, 6, 50, 164, 213, 118, 159, 97,
      200, 225, 81, 119, 193, 45, 29, 38, 243, 65,
      110, 47, 117, 209, 229, 144, 96, 221, 52, 166,
      201, 28, 192, 123, 167, 185, 130, 89, 137, 148,
      175, 80, 91, 207, 19, 188, 211, 212, 49, 32,
      104, 7, 77, 78, 223, 95, 252, 88, 178, 121,
      248, 25, 169, 224, 210, 238, 132, 112, 162, 237,
      53, 30, 66, 63, 245, 186, 182, 254, 26, 170,
      231, 176, 86, 163, 255, 236, 128, 202, 156, 13,
      114, 146, 233, 40, 51, 218, 190, 34, 177, 179,
      184, 27, 126, 124, 220, 59
    )

    /**
     * Both arrays hold 55 entries; decoded results are cached in the second so each entry is
     * decoded at most once.
     */
    private val encryptedStrings: Array<String?> = readEncryptedStrings()
    private val decryptedStrings = arrayOfNulls<String>(55)

    // Splits the blobs into chunks; every chunk after the first is prefixed with its length
    private fun readEncryptedStrings(): Array<String?> {
      val result = arrayOfNulls<String>(55)
      var count = 0
      for ((blob, firstLength, blobKey) in listOf(Triple("", 8, 103), Triple("", 29, 47))) {
        var pos = -1
        var length = firstLength
        while (true) {
          // Steps past the length character that precedes every chunk after the first; for the
          // first chunk this moves pos from -1 to 0.
          pos++
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (blobKey xor CHUNK_XOR[j % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          length = blob[pos].code
        }
      }
      return result
    }

    // Decodes and caches the table entry selected by key and seed
    private fun decryptString(key: Int, salt: Int, seed: Int): String {
      val index = (key xor seed xor 0x3a8) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = salt xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rotates right by three within eight bits and mixes in the decoded character,
          // for example key 9 becomes 33 before the XOR, so each output depends on all earlier
          // ones at that parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interning lets equal results share one instance; the cache write makes later calls with
      // the same index return it directly.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
