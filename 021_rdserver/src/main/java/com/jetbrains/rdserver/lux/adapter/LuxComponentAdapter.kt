/*
 * Connects a local AWT Window to a remote panel model (LxPanel) in both directions: position,
 * size, visibility, graphics configuration, input events and repaint requests from the model are
 * applied to the window, and the window's own position, size and visibility are written back to
 * the model. Painting only happens after bindTo attaches a graphics adapter from a
 * LuxHostConnection; window.paint draws into that adapter, which is then flushed. One shared
 * reenterLock flag stops a change that arrived from one side from being echoed back to it. Layout
 * start/finish notifications hold off repaints and queue actions until the layout is done.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeListener
import java.util.ArrayList
import java.util.function.Consumer

import javax.swing.RootPaneContainer

import sun.awt.AWTAccessor

/**
 * The constructor registers the instance with LuxHostService and the init block subscribes to the
 * model, so the model and the window must be usable by the time a subclass is constructed.
 */
abstract class LuxComponentAdapter(outerLifetime: Lifetime, protected val model: LxPanel, val window: Window) {
  companion object {
    /**
     * Shared by every adapter instance, so local component ids never repeat across adapters in
     * this process.
     */
    private var localComponentCounter = 0
  }

  protected val logger: Logger = Logger.getInstance(LuxComponentAdapter::class.java)
  protected val paranoidLogger: Logger = Logger.getInstance("" + LuxComponentAdapter::class.java.name)
  /**
   * Set between notifyLayoutStarts and notifyLayoutFinish; repaint does nothing while it is true.
   */
  private var isInLayout = false
  private val afterLayoutActions: MutableCollection<() -> Unit> = ArrayList()

  /**
   * A single flag for position, size and visibility. While any one exchange holds it, every other
   * incoming or outgoing update is dropped, not queued.
   */
  private var reenterLock = false

  val lifetime = outerLifetime.createNested()
  val disposable: Disposable = lifetime.createNestedDisposable()

  /**
   * Non-null only while a binding exists; unbind terminates it, and that runs the cleanup
   * registered in bindTo.
   */
  private var bindingLifetime: LifetimeDefinition? = null
  val luxId = LuxHostService.getInstance().register(lifetime, this)
  private var graphicsAdapter: LuxGraphicsAdapter? = null
  /**
   * Kept so that a drag event can be converted together with the press that started the drag.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * Falls back to the window itself when it is not a RootPaneContainer.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * True only between a successful bindTo and the end of its binding lifetime.
   */
  val isBound get() = graphicsAdapter != null

  val session: ClientAppSession?
    get() {
      return graphicsAdapter?.connection?.session
    }

  init {
    if (logger.isTraceEnabled) logger.trace("$this")
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // dispose also hands focus away from this window, so ending the outer lifetime has the same
    // effect as calling dispose.
    lifetime.onTermination { dispose() }

    model.position.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace("$it${model.location}")
      receivePosition(it.fromLxInt())
    }
    model.size.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace("$it${model.location}")
      receiveSize(it.width, it.height)
    }
    model.events.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace("$it${model.location}")
      receiveEvent(it)
    }

    model.visible.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace("$it${model.location}")
      receiveVisibilityChange(it)
    }
    model.graphicsConfiguration.advise(lifetime) {
      setGraphicsConfiguration(it.fromModel())
    }

    model.requestRepaint.set {
      if (logger.isTraceEnabled) logger.trace("")
      repaint()
    }

    // Registers the focus listener under the adapter lifetime, so it is removed when the adapter
    // goes away.
    trackInputLocation()
  }

  private fun receiveVisibilityChange(v: Boolean) {
    // Setting window.isVisible may call back into setVisible; holding the lock there keeps
    // setVisible from writing the same value back into model.visible.
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v
      if (v && isBound) {
        window.repaint()
      }
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * The base version runs the action and returns false, so receiveEvent never forwards key events
   * to unprocessedKeyEvents unless a subclass overrides this.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  private fun receiveEvent(event: LxEvent) {
    val session = session
    // Events arriving before a binding exists, or after it ends, have no session to convert
    // against and are dropped.
    if (session == null) {
      logger.error("$event$this")
      return
    }

    val keyEventCaught = runWithKeyEventCatching {
      // Only Dragged mouse events receive the stored press event; every other event is converted
      // with null.
      val isDragged = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
      val convertedEvent = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, window, if (isDragged) lastMousePressedEvent else null)
      }
      // A convertedEvent whose id is MOUSE_PRESSED is assumed to be a MouseEvent and replaces the
      // stored press.
      val isPressed = convertedEvent?.id == MouseEvent.MOUSE_PRESSED
      if (isPressed) {
        lastMousePressedEvent = convertedEvent as MouseEvent
      }
    }

    if (!keyEventCaught) {
      return
    }

    if (event is LxKeyEvent) {
      model.unprocessedKeyEvents.fire(event)
    }
  }


  private fun receivePosition(p: Point) {
    // The early exit applies only to a showing window. A hidden window still gets its location
    // set, but no move event is dispatched and nothing is repainted.
    if (window.isShowing && window.location == p) {
      return
    }

    if (reenterLock) return
    reenterLock = true

    try {
      window.location = p
      if (!window.isShowing) return
      // Dispatches COMPONENT_MOVED through the IDE event queue so listeners see the move made by
      // the client.
      val event = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
      IdeEventQueue.getInstance().dispatchEvent(event)
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  protected open fun receiveSize(width: Int, height: Int) {
    val size = Dimension(width, height)
    // Sizes with a non-positive side are ignored, for example 0x300. So is a size equal to the
    // current content pane size, such as an 800x600 request when the pane is already 800x600.
    if (width <= 0 || height <= 0 || this.contentPane.size == size) {
      return
    }

    if (reenterLock) return
    reenterLock = true

    try {
      // Preferred sizes are set as well as the size, so that validate keeps the client's size
      // instead of recomputing it.
      contentPane.preferredSize = size
      window.preferredSize = size
      window.size = size
      window.validate()
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  // avoid loop of lux-size/lux-position exchange
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      if (!window.isShowing) return
      val point = window.location.toLx()
      if (logger.isTraceEnabled) logger.trace("${model.position.valueOrNull}$point${model.location}")
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.position.set(point)
    }
    finally {
      reenterLock = false
    }
  }

  // avoid loop of lux-size/lux-position exchange
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true
    try {
      val currentSize = model.size.valueOrNull
      // An explicit initialSize takes precedence. Otherwise the content pane size is compared with
      // the model's size, and if they are equal (for example 800x600 and 800x600) nothing is sent.
      val size = initialSize ?: contentPane.size
      val hasSize = currentSize?.let {
        it.width == size.width && it.height == size.height
      } ?: false
      if (hasSize) return
      if (window.isShowing) {
        window.revalidate()
      }
      if (logger.isTraceEnabled) logger.trace("${model.preferredSize.valueOrNull}${size.toLx()}${model.location}")
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      // The preferredSize property is written rather than size, so the client decides the final
      // size and sends it back through model.size.
      model.preferredSize.set(size.toLx())
    }
    finally {
      reenterLock = false
    }
  }

  fun bindTo(connection: LuxHostConnection) {
    if (logger.isTraceEnabled) logger.trace(this.toString() + connection)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    // A second bindTo while already bound only logs a warning; unbind has to come first.
    if (isBound) {
      logger.warn("")
      return
    }

    // Position and size are pushed before the graphics adapter exists, so the client already has
    // the window geometry when drawing starts.
    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }
    // The binding ends when either the adapter or the connection ends, whichever comes first.
    val bindingLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime))
    bindingLifetime.bracketIfAlive({
                                     graphicsAdapter = connection.bindAdapter(bindingLifetime, this, model)
                                     LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(bindingLifetime, this)
                                   },
                                   {
                                     // Runs when the binding terminates. After it, isBound is
                                     // false and painting falls back to the mock buffer.
                                     graphicsAdapter?.dispose()
                                     graphicsAdapter = null
                                     this.bindingLifetime = null
                                   })
    this.bindingLifetime = bindingLifetime
    // Runs after the adapter exists because setGraphicsConfiguration returns early when unbound.
    guessInitialGraphicsConfiguration()
    repaint()
  }

  fun unbind() {
    if (logger.isTraceEnabled) logger.trace("$this")
    if (!isBound) {
      logger.warn("")
      return
    }
    bindingLifetime?.terminate()
  }

  val imageProxy: Image
    get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  val graphicsConfiguration get() = window.graphicsConfiguration

  val colorModel: ColorModel get() = window.graphicsConfiguration.colorModel

  val graphics: Graphics2D
    get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  fun getFontMetrics(font: Font): FontMetrics? = graphicsAdapter?.getFontMetrics(font)

  fun setForeground(c: Color) {
    graphicsAdapter?.color = c
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.background = c
  }

  fun setFont(f: Font) {
    graphicsAdapter?.font = f
  }

  fun dispose() {
    if (logger.isTraceEnabled) logger.trace("" + this)
    lifetime.terminate()

    restoreFocus()
  }

  private fun restoreFocus() {
    // Moves focus to a default component only if the focus owner is this window or a descendant of
    // it. Otherwise focus elsewhere is left untouched.
    val focusManager = IdeFocusManager.getGlobalInstance()
    // Focus is in this window or in one of its descendants
    if (window.isFocusOwner || focusManager.focusOwner?.pathToRoot()?.any { it == window } == true) {
      focusManager.requestDefaultFocus(false)
    }
  }

  private fun guessInitialGraphicsConfiguration() {
    // Keeps the window's width and height but uses the value of locationOnScreen, which here is
    // window.location, to pick the configuration from the IDE graphics environment.
    val r = window.bounds
    r.location = this.locationOnScreen
    val env = IdeGraphicsEnvironment.getInstance()
    val gc = env.findGraphicsConfigurationFor(r)
    setGraphicsConfiguration(gc)
  }

  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val adapter = graphicsAdapter ?: return false
    // Only a LuxGraphicsConfiguration that differs from the window's current one is applied. Any
    // other value, or any value while unbound, changes nothing.
    if (gc !is LuxGraphicsConfiguration || gc == window.graphicsConfiguration) {
      return false
    }

    if (logger.isTraceEnabled) logger.trace("$this$gc")
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    // Sets the configuration on the window through the AWT accessor, then on the adapter, so that
    // both use the same one.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    adapter.setGraphicsConfiguration(gc)

    if (window.isVisible) {
      window.repaint()
    }

    repaint()
    return false
  }

  fun setVisible(v: Boolean) {
    // Showing an unbound adapter first asks the host service to bind it, so the repaint below can
    // reach the client.
    if (v && !isBound) {
      LuxHostService.getInstance().bindIfPossible(this)
    }
    // An unset model.visible counts as false, so hiding a never-shown adapter returns here.
    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) {
      return
    }

    if (logger.isTraceEnabled) logger.trace("${model.visible.valueOrNull}${v}${model.location}")
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    window.isVisible = v

    if (!reenterLock) {
      reenterLock = true
      try {
        model.visible.set(v)
      }
      finally {
        reenterLock = false
      }
    }

    if (v) {
      repaint()
    }
  }

  fun requestFocus(lightweightChild: Component, temporary: Boolean, focusedWindowChangeAllowed: Boolean, time: Long,
                   cause: FocusEvent.Cause): Boolean {
    val focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    if (focusOwner == lightweightChild) {
      // Otherwise focus transfer is left to the IDE keyboard focus peer, which returns whether
      // delivery succeeded.
      return true   // The focus is in needed component already.
    }
    return IdeKeyboardFocusManagerPeer.deliverFocus(focusOwner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause)
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  fun repaint() {
    // Each repaint paints the whole window into a new graphics object from the adapter, then
    // flushes it to the client.
    if (isInLayout) return
    if (!isBound) return
    val g = graphicsAdapter?.createGraphics()
    paint(g)
    graphicsAdapter?.flush()
  }

  fun updateCursor() {
    val component = IdeMouseInfoPeer.getComponentUnderCursor()
    var cursor = component?.cursor

    // When nothing is under the cursor, or the component there has no cursor, the default cursor
    // is sent.
    if (cursor == null) {
      cursor = Cursor.getDefaultCursor()
    }

    model.cursor.set(cursor.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  val locationOnScreen: Point
    get() = window.location

  val minimumSize: Dimension
    get() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  fun notifyLayoutFinish() {
    isInLayout = false
    // Queued actions run in the order they were queued and only once. They run after isInLayout is
    // cleared, so a repaint inside them is not skipped.
    afterLayoutActions.forEach { it.invoke() }
    afterLayoutActions.clear()
    if (window.isVisible) {
      window.repaint()
    }
  }

  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (isInLayout) {
      afterLayoutActions.add(runnable)
    }
    else {
      runnable()
    }
  }

  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    // The id comes from the shared counter, which keeps increasing and is never reused.
    val id = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, id, localComponentModel)

    if (logger.isTraceEnabled) {
      val modelName = localComponentModel::class.java.name
      logger.trace("${modelName}$id$this")
    }

    return id
  }

  private fun trackInputLocation() {
    trackFocusedComponentInWindow(window, lifetime) { component -> /* nothing*/}
  }

  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val fm = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    // Fires on every focus manager property change. A newValue that is not a Component reaches the
    // listener as null.
    val l = PropertyChangeListener { listener.accept(it.newValue as? Component) }
    lifetime.bracketIfAlive({
      fm.addPropertyChangeListener(l)
    }, {
      fm.removePropertyChangeListener(l)
      // On termination the listener is removed, and then receives null as a final value.
      listener.accept(null)
    })
  }

  /**
   * Returns 0 while unbound.
   */
  fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected() ?: 0

  fun clearDrawOperations() = graphicsAdapter?.clear()

  private fun createMockBuffer() = ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)
  override fun toString(): String {
    return javaClass.simpleName + "" + (if (isBound)
      "" + "NTtp1VWW0"
    else
      "kHUK89JGB" + "") + "X" + "tP1VW" + "W0" + luxId + "qhuc9JYC" + window.javaClass.simpleName + ""
  }
}
