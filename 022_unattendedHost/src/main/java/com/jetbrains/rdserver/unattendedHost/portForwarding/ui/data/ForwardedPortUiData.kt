/*
 * Holds the reactive state of one port-forwarding table row, either for a port that is already
 * forwarded or for one still to be forwarded, and builds the Be UI controls bound to that state.
 * When forwardedPortProperty moves off a previous port, reset copies the port's target number,
 * name and description into properties and links later name and description edits back to the
 * port's presentation. asLineInTable builds the row's controls. Status changes, whether from
 * updateStateDependentData or set directly, rebuild the shared local-port cell through
 * createLocalPortWithUrl. The validators check port text against the valid range and the session's
 * forwarded ports, and the companion holds icons, tooltip texts and a cached string lookup.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.getPortForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.getControllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty

import javax.swing.Icon

import org.jetbrains.annotations.Nls

/**
 * Contains all data that could be dependent on each other and used by UI controls.
 * UI data could work for previously forwarded ports, as well as for data to be forwarded.
 *
 * @param forwardedPort forwarded port which is represented by the data.
 * If it is not set, represents data to be forwarded.
 */
@Suppress("SameParameterValue")
abstract class ForwardedPortUiData(
  val lifetime: Lifetime,
  forwardedPort: ForwardedPort? = null
) {
  /**
   * A null value means the row describes a port still to be forwarded; a change away from a
   * previous non-null port triggers reset through the subscription in init.
   */
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)

  /**
   * Carries both the status and the icon; the status is advised in createLocalPortWithUrl, and the
   * icon feeds the status control built in asLineInTable.
   */
  val statusProperty = PortForwardingStatusProperty()

  /**
   * Bound to the remote port text box created in asLineInTable and read when building the local
   * URL link for a forwarded port.
   */
  internal val remotePortValueProperty: Property<String> = Property("")

  /**
   * Bound to the local port text box shown in the pending state, and overwritten with the exposed
   * URL in updateRowAsExposed.
   */
  @Nls
  internal val localPortValueProperty: Property<String> = Property("")

  /**
   * After reset, each edit is written back to the current port's presentation name until the next
   * reset.
   */
  val nameProperty: IProperty<String> = Property("")

  /**
   * Once this becomes true, createLocalPortWithUrl switches the row to its read-only layout.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)

  val descriptionProperty: IProperty<String> = Property("")

  /**
   * Flows into the status icon's tooltip in asLineInTable and is set by each status, read-only or
   * error update.
   */
  val tooltipProperty: Property<String> = Property("")

  abstract val name: String

  abstract val targetPortPrefix: String

  /**
   * Filled by reset from the forwarded port's target port number.
   */
  abstract val targetPortValueProperty: IProperty<String>

  abstract val counterpartPortPrefix: String

  /**
   * Receives the assigned port number when updateStateDependentData sees an Assigned state.
   */
  abstract val counterpartPortValueProperty: IProperty<String>

  abstract val isReadOnly: Boolean

  /**
   * Set by the remote and local port text box validators, so it reflects whichever box reported
   * last; exposed read-only through hasError.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean>
    get() = myHasError

  /**
   * Each reset starts a new lifetime here and ends the previous one, so name edits are written
   * only to the port currently shown and not to ports shown earlier.
   */
  private val nameLifetimes = SequentialLifetimes(lifetime)

  /**
   * Same scheme as nameLifetimes, but for the description write-back subscription.
   */
  private val descriptionLifetimes = SequentialLifetimes(lifetime)

  init {
    // The first callback has no previous value, so the port passed to the constructor does not
    // trigger reset here, and neither does a change from null to a port; only a change away from a
    // previous non-null port does.
    forwardedPortProperty.adviseWithPrev(lifetime) { previous, current ->
      if (previous.asNullable != null) {
        reset()
      }
    }
  }

  /**
   * Receives the shared local-port grid and the remote port text box so the subclass can choose
   * which of them forms the target port cell.
   */
  abstract fun getTargetPortControl(
    localPortUrl: BeGrid,
    remotePortTextBox: BeTextBox,
  ): BeControl

  abstract fun getCounterpartPortControl(
    localPortUrl: BeGrid,
    remotePortTextBox: BeTextBox,
  ): BeControl

  abstract fun getPortToForwardOrNull(): Int?

  abstract fun getPreferedServerSocketPortNumberOrNull(): Int?

  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Does nothing while no port is set. Otherwise it refreshes the target port, then the name and
   * description bindings, and only then calls the subclass hook, so onReset sees the refreshed
   * properties.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  /**
   * @return line for representing target port in "expose port" dialog or
   * forwarded ports table
   */
  fun asLineInTable(
    lifetime: Lifetime,
    columns: Set<PortForwardingBackendControlCenterColumns>?
  ): List<BeControl> {
    // Returns one control per requested column in the set's iteration order; for example {STATUS,
    // NAME} yields the status icon followed by the name text box. A null set yields an empty list,
    // but every control, including the grid and its subscriptions, is created before that check.
    val statusControl = icon(lifetime, statusProperty.icon)
    tooltipProperty.flowInto(lifetime, statusControl.tooltip)
    val nameControl = textBox(nameProperty, lifetime)
    // The prefix is lowercased and its first character titlecased, so a prefix such as "HOST PORT"
    // is shown as "Host port"; the counterpart prefix below is only lowercased.
    val controllerPortDescription = targetPortPrefix.lowercase()
      .replaceFirstChar { it.titlecaseChar() }
    val localPortNameControl = withMargin(
      richText(controllerPortDescription.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)),
      BeMarginsBuilder.margin(20, 0, 20, 0)
    )

    val clientPortDescription = counterpartPortPrefix.lowercase()
    val remotePortNameControl = withMargin(
      richText(clientPortDescription.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)),
      BeMarginsBuilder.margin(20, 0, 20, 0)
    )
    // Fills the ARROW_TEXT column with empty gray text.
    val pointerText = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
    val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
    // The same grid instance is passed to both port-control getters, so only one of them can
    // actually place it in the row.
    val localPortWithUrlGrid = createLocalPortWithUrl(lifetime, remotePortTextBox, nameControl)
    val sourcePortControl = getTargetPortControl(localPortWithUrlGrid, remotePortTextBox)
    val counterpartPortControl = getCounterpartPortControl(localPortWithUrlGrid, remotePortTextBox)

    if (columns == null) return emptyList()
    return columns.map { column ->
      when (column) {
        PortForwardingBackendControlCenterColumns.STATUS -> statusControl
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> localPortNameControl
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> sourcePortControl
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> pointerText
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> remotePortNameControl
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortControl
        PortForwardingBackendControlCenterColumns.NAME -> nameControl
      }
    }
  }

  /**
   * Maps a server socket state to a row status. For example, Assigned with port 8080 sets the
   * counterpart value to "8080" and gives Success. Setting the status triggers the subscription in
   * createLocalPortWithUrl, which resets the row and rebuilds the local-port cell.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    val status = when (newState) {
      is ServerSocketPortState.Assigned -> {
        counterpartPortValueProperty.set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
    }
    statusProperty.status.set(status)
  }

  private fun updateTargetPortValueProperty(
    forwardedPort: ForwardedPort,
  ) {
    // The number is stored as text because the port properties are bound directly to text boxes.
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  private fun updateNameProperty(
    forwardedPort: ForwardedPort,
  ) {
    // Taking the next lifetime ends the write-back subscription made for the previous port before
    // the new one is made.
    val nameLifetime = nameLifetimes.next()
    nameProperty.set(forwardedPort.presentation.name ?: "")
    // An rd property advise also delivers the current value when it subscribes, so the shown name
    // is written straight back, and a null presentation name becomes an empty string.
    nameProperty.advise(nameLifetime) {
      forwardedPort.presentation.name = it
    }
  }

  private fun updateDescriptionProperty(
    forwardedPort: ForwardedPort,
  ) {
    val descriptionLifetime = descriptionLifetimes.next()
    descriptionProperty.set(forwardedPort.presentation.description ?: "")
    // Like the name binding, this writes the shown description, or an empty string, back to the
    // presentation at once and then on every edit.
    descriptionProperty.advise(descriptionLifetime) {
      forwardedPort.presentation.description = it
    }
  }

  /**
   * Mirrors one port property into another but passes only text that parses as an integer inside
   * the valid range; for example "abc", or a number outside validPortsRange, clears the target to
   * an empty string.
   */
  protected fun advisePortValueUpdate(
    lifetime: Lifetime,
    sourcePortProperty: IProperty<String>,
    portToUpdateProperty: IProperty<String>,
  ) {
    sourcePortProperty.advise(lifetime) {
      val port = it.toIntOrNull()
      portToUpdateProperty.set(if (port != null && isPortNumberValid(port)) it else "")
    }
  }

  /**
   * Returns the parsed port only when the text is an integer inside the valid range and null
   * otherwise. Each debug message is built only when debug logging is enabled, so the string
   * lookups are skipped otherwise.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val stringKey = 28348420975735L.toInt()
    val portNumber = portString.toIntOrNull()
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(-1636802160 - 19056, 1636802160 - 7059, stringKey) + portNumber)
    }
    if (portNumber == null) {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-1636802160 - 19049, -1636802160 - 4689, stringKey) + portString)
      }
      return null
    }
    val isValid = isPortNumberValid(portNumber)
    if (logger.isDebugEnabled) {
      logger.debug(
        decryptString(-1636802160 - 19050, 1636802160 + 12699, stringKey) + portString +
        decryptString(-1636802160 - 19051, -1636802160 - 8386, stringKey) + isValid
      )
    }
    if (!isValid) return null

    if (logger.isDebugEnabled) {
      logger.debug(decryptString(-1636802160 - 19052, 1636802160 - 5199, stringKey) + portNumber)
    }
    return portNumber
  }

  /**
   * Per-client reversed ports get a link that opens its URL through the session protocol; every
   * other port gets a plain link that points at a looked-up prefix followed by the remote port
   * value.
   */
  private fun createLocalUrlLink(lifetime: Lifetime, forwardedPort: ForwardedPort, localPortValue: String, remotePortValue: String) =
    if (forwardedPort.configuration.isPerClientReversedForwardedPort()) {
      createReversePortLocalUrlLink(lifetime, localPortValue)
    } else {
      createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
    }

  /**
   * The link shows the local port value while its target is built from a looked-up prefix and the
   * remote port value.
   */
  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String) =
    link(
      localPortValue,
      lifetime,
      decryptString(-1777964550 + 21473, -1777964550 + 13365, 88628428097175L.toInt()) + remotePortValue
    )

  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink {
    return link(
      localPortValue,
      lifetime
    ) {
      // Rather than following a URL target, the click fires openUrlInBrowser on the controller
      // session's port forwarding model with a looked-up prefix followed by the local port value.
      application.getControllerSession().getProtocol()
        .getPortForwardingModel()
        .openUrlInBrowser
        .fire(decryptString(483648300 + 24587, -483648300 - 32897, 49799662123120L.toInt()) + localPortValue)
    }
  }

  /**
   * Every validation result of this box updates myHasError, so any state other than
   * validationPassed marks the row as having an error.
   */
  private fun createRemotePortTextBox(
    lifetime: Lifetime,
    portProperty: IProperty<String>
  ) = textBox(portProperty, lifetime)
    .withValidationRule(
      lifetime,
      remotePortTextBoxValidator
    )
    .also { remotePortTextBox ->
      remotePortTextBox.validationResult.advise(lifetime) {
        myHasError.set(it.state != ValidationStates.validationPassed)
      }
    }

  protected fun createLocalPortWithUrl(
    lifetime: Lifetime,
    remotePortValueTextBox: BeTextBox,
    nameTextBox: BeTextBox,
  ): BeGrid {
    // Starts empty; its single element is later replaced by updatePortStatus, updateRowAsExposed
    // or updateRowAsReadonly, depending on which subscription fired last.
    val localPortWithUrlGrid = horizontalGrid {  }
    // Each status change first calls reset so the port properties are current before the cell is
    // rebuilt for the new status.
    statusProperty.status.advise(lifetime) { status ->
      reset()
      updatePortStatus(status, remotePortValueTextBox, localPortWithUrlGrid)
    }
    forwardedPortProperty.advise(lifetime) { forwardedPort ->
      if (forwardedPort != null && forwardedPort.configuration.isExposedPort()) {
        updateRowAsExposed(
          forwardedPort.configuration as PortConfiguration.UrlExposure,
          remotePortValueTextBox,
          localPortWithUrlGrid
        )
      } else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid)
      }
    }
    // Registered last, so when read-only is already true at creation its layout overrides the one
    // set by the status and port subscriptions.
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, localPortWithUrlGrid, nameTextBox)
    }

    return localPortWithUrlGrid
  }

  /**
   * Non-numeric text, including blank text, fails with one message; a number outside
   * validPortsRange fails with a message that names the port and the range; anything else passes.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    val stringKey = 110646061375700L.toInt()
    val port = portString.toIntOrNull() ?: return ValidationCheckResult(
      message = SplitBackendBundle.message(decryptString(886164270 - 61330, 886033200 + 48954, stringKey)),
      states = ValidationStates.validationError
    )

    if (!isPortNumberValid(port)) return ValidationCheckResult(
      message = PlatformSplitBundle.message(
        decryptString(886164270 - 61329, -886164270 + 64828, stringKey),
        port,
        PortForwardingConfiguration.validPortsRange.toString()
      ),
      states = ValidationStates.validationError
    )

    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * Blank text passes, so the local port may stay empty. Otherwise the base range check runs
   * first, and a valid port then fails only if a frontend port with that number is already
   * forwarded.
   */
  open val localPortTextBoxValidator: (String) -> ValidationCheckResult
    get() {
      return { portString: String ->
        val stringKey = 103283694320238L.toInt()
        if (portString.isBlank()) {
          ValidationCheckResult(states = ValidationStates.validationPassed)
        } else {
          val baseValidationPassed = validatePortString(portString)
          if (baseValidationPassed.states != ValidationStates.validationPassed) {
            baseValidationPassed
          } else {
            val port = portString.toIntOrNull()
            if (port == null) {
              ValidationCheckResult(
                message = SplitBackendBundle.message(decryptString(1679268840 - 56021, 1679268840 - 45225, stringKey)),
                states = ValidationStates.validationError
              )
            } else if (port.isFrontendPortAlreadyForwarded()) {
              ValidationCheckResult(
                message = SplitBackendBundle.message(decryptString(1679268840 - 56024, 1679268840 - 44026, stringKey)),
                states = ValidationStates.validationError
              )
            } else {
              ValidationCheckResult(states = ValidationStates.validationPassed)
            }
          }
        }
      }
    }

  /**
   * Unlike the local validator, this one lets blank text fail through validatePortString. The
   * toInt call cannot throw because the base check has already parsed the text.
   */
  open val remotePortTextBoxValidator: (String) -> ValidationCheckResult
    get() {
      return { portString: String ->
        val baseValidationPassed = validatePortString(portString)
        if (baseValidationPassed.states != ValidationStates.validationPassed) {
          baseValidationPassed
        } else {
          if (portString.toInt().isBackendPortAlreadyForwarded()) {
            ValidationCheckResult(
              message = SplitBackendBundle.message(
                decryptString(2059109700 - 37128, 2059109700 - 43474, 53156751150915L.toInt())
              ),
              states = ValidationStates.validationError
            )
          } else {
            ValidationCheckResult(states = ValidationStates.validationPassed)
          }
        }
      }
    }

  /**
   * Looks up the controller session's port manager on each call and treats any backend-side match
   * among its ports as a duplicate.
   */
  private fun Int.isBackendPortAlreadyForwarded(): Boolean {
    val backendPortForwardingManager = PerClientPortForwardingManager.getInstance(application.getControllerSession())
    val forwardedPorts = backendPortForwardingManager.ports
    val duplicatePorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, this)
    return duplicatePorts.isNotEmpty()
  }

  /**
   * Same lookup as the backend check, but it filters the ports by their frontend-side number.
   */
  private fun Int.isFrontendPortAlreadyForwarded(): Boolean {
    val backendPortForwardingManager = PerClientPortForwardingManager.getInstance(application.getControllerSession())
    val forwardedPorts = backendPortForwardingManager.ports
    val duplicatePorts = ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, this)
    return duplicatePorts.isNotEmpty()
  }

  private fun updatePortStatus(
    status: PortForwardingStatus,
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
  ) {
    // Starts from the error icon and tooltip; the Success branch replaces them only when a port is
    // set, so Success with no port still shows the error icon and tooltip.
    var icon = errorIcon
    var controlTooltip = errorTooltipMessage
    val forwardedPort = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value
    when (status) {
      is PortForwardingStatus.Success -> {
        // A successfully forwarded row no longer lets the remote port be edited.
        remotePortValueTextBox.enabled.set(false)
        if (forwardedPort != null) {
          val createLocalUrlLink = createLocalUrlLink(lifetime, forwardedPort, localPortValue, remotePortValue)
          localPortWithUrlGrid.setElement(createLocalUrlLink)
          icon = forwardedPort.presentation.icon ?: forwardedIcon
          controlTooltip = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
        }
        tooltipProperty.set(controlTooltip)
        statusProperty.icon.set(icon)
      }
      is PortForwardingStatus.Pending -> {
        icon = status.getDefaultIcon()
        controlTooltip = status.getMessage(forwardedPort)
        // A fresh local port text box is built on each pending update, with its own validator that
        // also drives myHasError.
        val localPortTextBox = textBox(localPortValueProperty, lifetime).withValidationRule(
          lifetime,
          localPortTextBoxValidator
        )
          .also { localPortTextBox ->
            localPortTextBox.validationResult.advise(lifetime) {
              myHasError.set(it.state != ValidationStates.validationPassed)
            }
          }
        localPortWithUrlGrid.setElement(localPortTextBox)
        tooltipProperty.set(controlTooltip)
        statusProperty.icon.set(icon)
      }
      is PortForwardingStatus.Error -> {
        icon = errorIcon
        controlTooltip = errorTooltipMessage
        // The cell shows the generic error tooltip text as a label.
        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
        tooltipProperty.set(controlTooltip)
        statusProperty.icon.set(icon)
      }
    }
  }

  private fun updateRowAsReadonly(
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
    nameTextBox: BeTextBox,
  ) {
    // Sets the tooltip, replaces the cell with the URL link when a port exists, then disables the
    // remote box, the grid and the name box so none of them can be edited.
    tooltipProperty.set(readOnlyTooltipText)
    val forwardedPort = forwardedPortProperty.value
    if (forwardedPort != null) {
      val createLocalUrlLink = createLocalUrlLink(
        lifetime,
        forwardedPort,
        localPortValueProperty.value,
        remotePortValueProperty.value
      )
      localPortWithUrlGrid.setElement(createLocalUrlLink)
    }
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  private fun updateRowAsExposed(
    portConfiguration: PortConfiguration.UrlExposure,
    remotePortValueTextBox: BeTextBox,
    localPortUrlGrid: BeGrid,
  ) {
    // The local value becomes the exposed URL, and the new link uses that URL both as its text and
    // as its target.
    localPortValueProperty.set(portConfiguration.exposedUrl)
    localPortUrlGrid.setElement(link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl))
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }

  companion object {
    /**
     * Seven-entry mask cycled by character index in unpackStrings.
     */
    private val STRING_CHAR_MASK = intArrayOf(43, 112, 116, 98, 66, 109, 46)

    /**
     * 256-entry table indexed by the low byte of an entry's first character to shift the starting
     * keys in decrypt.
     */
    private val STRING_KEY_OFFSETS = intArrayOf(
      188, 213, 108, 130, 68, 220, 103, 100, 247, 128, 196, 205, 195, 26, 255, 138,
      77, 234, 250, 168, 235, 16, 111, 79, 155, 110, 59, 228, 125, 215, 64, 33,
      239, 245, 48, 178, 17, 5, 170, 190, 118, 156, 139, 202, 209, 4, 182, 140,
      22, 248, 217, 159, 39, 232, 41, 96, 243, 251, 177, 253, 206, 80, 246, 119,
      210, 186, 43, 219, 179, 8, 102, 56, 173, 194, 145, 14, 152, 199, 73, 216,
      46, 238, 137, 160, 88, 180, 81, 85, 144, 122, 163, 142, 135, 112, 183, 20,
      225, 249, 227, 233, 69, 42, 197, 91, 25, 12, 175, 54, 148, 165, 23, 78,
      58, 240, 149, 99, 94, 237, 114, 123, 13, 75, 92, 57, 157, 10, 192, 184,
      185, 204, 70, 134, 101, 169, 218, 52, 191, 201, 63, 84, 131, 120, 211, 193,
      161, 162, 18, 124, 11, 115, 37, 113, 24, 241, 51, 28, 107, 242, 187, 132,
      47, 97, 208, 21, 74, 222, 87, 141, 230, 61, 153, 82, 105, 171, 9, 254,
      86, 116, 129, 67, 198, 90, 229, 40, 3, 27, 150, 172, 55, 1, 236, 158,
      98, 0, 226, 44, 207, 62, 2, 53, 127, 71, 109, 223, 30, 19, 212, 31,
      49, 29, 224, 136, 189, 176, 221, 146, 35, 252, 6, 164, 203, 167, 65, 126,
      7, 76, 121, 174, 200, 143, 32, 181, 166, 36, 60, 50, 151, 72, 106, 34,
      89, 117, 104, 15, 83, 45, 95, 244, 66, 93, 38, 133, 231, 154, 214, 147
    )

    /**
     * Forty slots filled by two unpackStrings calls; the second call starts at the index the first
     * one returns, so the entries do not overlap.
     */
    private val stringTable: Array<String?> = arrayOfNulls<String>(40).also { table ->
      val next = unpackStrings("", 8, 113, STRING_CHAR_MASK, table, 0)
      unpackStrings("", 12, 55, STRING_CHAR_MASK, table, next)
    }

    /**
     * Parallel to stringTable; each slot holds the decoded text after its first lookup.
     */
    private val stringCache = arrayOfNulls<String>(40)

    private val COMPANION_STRING_CHAR_MASK = intArrayOf(77, 15, 75, 4, 22, 75, 34)

    private val COMPANION_STRING_KEY_OFFSETS = intArrayOf(
      59, 104, 54, 108, 26, 10, 12, 204, 93, 33, 3, 187, 43, 84, 137, 11,
      51, 23, 250, 128, 163, 18, 7, 138, 164, 50, 208, 61, 125, 212, 245, 248,
      236, 83, 37, 6, 13, 157, 217, 91, 244, 114, 194, 28, 252, 141, 95, 82,
      72, 120, 116, 122, 123, 144, 255, 53, 24, 142, 181, 75, 159, 25, 8, 180,
      2, 46, 131, 223, 152, 48, 14, 185, 179, 246, 201, 67, 130, 124, 147, 73,
      40, 172, 219, 49, 52, 151, 115, 126, 65, 241, 202, 38, 145, 58, 207, 62,
      234, 63, 160, 143, 15, 113, 101, 34, 42, 196, 174, 77, 96, 81, 231, 135,
      227, 156, 60, 20, 92, 16, 89, 105, 251, 148, 99, 211, 132, 5, 21, 165,
      191, 247, 57, 197, 71, 36, 177, 203, 80, 106, 134, 226, 27, 112, 167, 162,
      224, 233, 175, 184, 199, 228, 243, 169, 22, 253, 136, 200, 111, 171, 213, 218,
      154, 98, 127, 68, 64, 146, 254, 70, 155, 186, 69, 45, 178, 110, 140, 161,
      1, 30, 188, 209, 149, 76, 85, 94, 183, 9, 190, 29, 238, 35, 150, 229,
      222, 55, 90, 117, 225, 216, 88, 129, 41, 87, 19, 214, 78, 44, 4, 121,
      182, 158, 210, 189, 107, 198, 170, 47, 168, 32, 242, 230, 86, 31, 192, 249,
      0, 133, 215, 173, 153, 79, 102, 66, 74, 109, 206, 139, 56, 221, 176, 97,
      193, 17, 100, 239, 39, 119, 232, 220, 103, 166, 235, 118, 205, 240, 237, 195
    )

    /**
     * Three slots used only by decryptCompanionString.
     */
    private val companionStringTable: Array<String?> = arrayOfNulls<String>(3).also { table ->
      unpackStrings("", 59, 16, COMPANION_STRING_CHAR_MASK, table, 0)
    }

    private val companionStringCache = arrayOfNulls<String>(3)

    private val logger = Logger.getInstance(Companion::class.java)
    private val errorIcon: Icon = AllIcons.General.BalloonError
    private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

    /**
     * These getters run a bundle lookup on every access; only the key string is cached.
     */
    private val errorTooltipMessage: String
      get() = SplitBackendBundle.message(
        decryptCompanionString(933873750 - 56494, 933742680 + 64526, 13957709895039L.toInt())
      )

    private val forwardedStateTooltipMessage: String
      get() = SplitBackendBundle.message(
        decryptCompanionString(639097320 - 31134, 639097320 - 46831, 9551368199836L.toInt())
      )

    private val readOnlyTooltipText: String
      get() = SplitBackendBundle.message(
        decryptCompanionString(917490 - 54262, -917490 + 38117, 123557618308393L.toInt())
      )

    /**
     * Range membership is inclusive at both ends.
     */
    private fun isPortNumberValid(port: Int) = port in PortForwardingConfiguration.validPortsRange

    // Splits length-prefixed chunks out of the packed text and unmasks their characters
    private fun unpackStrings(
      packed: String,
      firstLength: Int,
      key: Int,
      mask: IntArray,
      target: Array<String?>,
      startIndex: Int,
    ): Int {
      var index = startIndex
      var position = 0
      var length = firstLength
      while (true) {
        // Each chunk's characters are XORed with the key combined with mask[index % 7], and the
        // result is interned.
        val chars = packed.substring(position, position + length).toCharArray()
        for (charIndex in chars.indices) {
          chars[charIndex] = (chars[charIndex].code xor (key xor mask[charIndex % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        // Returns the next free slot so a later call can continue filling the same table.
        if (position >= packed.length) return index
        // The character right after a chunk holds the next chunk's length as its code, and it is
        // skipped before that chunk is read.
        length = packed[position].code
        position++
      }
    }

    /**
     * Uses the fixed index mask for stringTable; decryptCompanionString does the same with its own
     * mask for companionStringTable.
     */
    private fun decryptString(indexKey: Int, charKey: Int, sharedKey: Int): String =
      decrypt(stringTable, stringCache, STRING_KEY_OFFSETS, 0xfffffb5c.toInt(), indexKey, charKey, sharedKey)

    private fun decryptCompanionString(indexKey: Int, charKey: Int, sharedKey: Int): String =
      decrypt(
        companionStringTable,
        companionStringCache,
        COMPANION_STRING_KEY_OFFSETS,
        0xfffffed7.toInt(),
        indexKey,
        charKey,
        sharedKey
      )

    // Decodes a table entry on first use and caches the result
    private fun decrypt(
      table: Array<String?>,
      cache: Array<String?>,
      keyOffsets: IntArray,
      indexMask: Int,
      indexKey: Int,
      charKey: Int,
      sharedKey: Int,
    ): String {
      // The slot is the XOR of the three keys cut to 16 bits; for example, indexKey 0x12345 with
      // both sharedKey and the mask at zero gives slot 0x2345.
      val index = (indexKey xor sharedKey xor indexMask) and 0xffff
      if (cache[index] == null) {
        val chars = table[index]!!.toCharArray()
        // The first character's low byte picks the offset, which is subtracted from both starting
        // keys.
        val offset = keyOffsets[chars[0].code and 0xff]
        val key = charKey xor sharedKey
        // Even positions start from the key's low byte minus the offset, wrapped into 0..255; for
        // example 10 - 20 = -10 becomes 246.
        var evenKey = (key and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // Odd positions start from the key's second byte, wrapped the same way.
        var oddKey = ((key and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Each key is rotated right by three bits within a byte and mixed with the decoded
            // character, so every output depends on earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and cached so each slot is decoded only once; later calls return the cached
        // string directly.
        cache[index] = String(chars).intern()
      }
      return cache[index]!!
    }
  }
}
