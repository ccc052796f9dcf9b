package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterBackendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterFrontendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterPortsByDirection
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ForwardedPortValidatorTest {
  private data class Port(
    override val targetPortNumber: Int,
    override val counterpartPortNumber: Int?,
    override val configuration: PortConfiguration,
    override val name: String? = null,
    override val labels: Set<String> = emptySet(),
    override val presentation: com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation = com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation(),
  ) : ForwardedPort

  private val client = ClientId("c")
  private fun direct(target: Int, counterpart: Int) = Port(target, counterpart, object : PortConfiguration.PerClientTcpForwarding(client) {})
  private fun reversed(target: Int, counterpart: Int) = Port(target, counterpart, object : PortConfiguration.PerClientTcpReversedForwarding(client) {})
  private fun global(target: Int, counterpart: Int) = Port(target, counterpart, PortConfiguration.TcpForwarding())
  private fun exposed(target: Int) = Port(target, null, PortConfiguration.UrlExposure("http://localhost:$target"))

  @Test
  fun `validatePort refuses out-of-range, duplicate and cyclic forwardings and passes a good port`() {
    val current = listOf(global(8080, 18080), reversed(5005, 3000))
    assertEquals(PortForwardingResult.PortOutOfValidRange(70000, 1..65535), ForwardedPortValidator.validatePort(current, direct(70000, 1)))
    assertEquals(PortForwardingResult.PortAlreadyForwarded(8080), ForwardedPortValidator.validatePort(current, direct(8080, 9000)))
    assertEquals(PortForwardingResult.PortAlreadyForwarded(5005), ForwardedPortValidator.validatePort(current, reversed(5005, 4000)))
    assertNull(ForwardedPortValidator.validatePort(current, direct(9090, 19090)))
    assertNull(ForwardedPortValidator.validatePort(current, exposed(7000)))
    assertEquals(PortForwardingResult.PortOutOfValidRange(0, 1..65535), ForwardedPortValidator.validatePort(current, exposed(0)))
  }

  @Test
  fun `a reverse rule that would loop back into a direct rule is refused`() {
    val current = listOf(direct(8000, 9000))
    assertEquals(PortForwardingResult.PortAlreadyForwarded(9000), ForwardedPortValidator.validatePort(current, reversed(9000, 8000)))
    assertEquals(PortForwardingResult.PortOutOfValidRange(65536, 1..65535), ForwardedPortValidator.validatePortInRange(65536))
  }

  @Test
  fun `an unknown configuration type is an error`() {
    val odd = Port(1, 1, object : PortConfiguration() {})
    val error = runCatching { ForwardedPortValidator.validatePort(emptyList(), odd) }.exceptionOrNull()
    assert(error is IllegalStateException)
  }

  @Test
  fun `the filter sorts ports by backend, frontend and direction`() {
    val g = global(8080, 18080)
    val d = direct(5000, 6000)
    val r = reversed(6000, 5000)
    val ports = listOf(g, d, r)
    with(ForwardedPortsFilter) {
      assertEquals(listOf(g, d), ports.filterPortsByDirection(PortDirectionType.DIRECT))
      assertEquals(listOf(r), ports.filterPortsByDirection(PortDirectionType.REVERSED))
      assertEquals(listOf(d, r), ports.filterBackendForwardedPorts(5000))
      assertEquals(listOf(d, r), ports.filterFrontendForwardedPorts(6000))
      assertEquals(listOf(g), ports.filterBackendForwardedPorts(8080))
    }
  }
}
