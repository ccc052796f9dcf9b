/*
 * Selects forwarded ports from a list by direction and by port number, using each port's
 * configuration flags to decide direction. A port counts as direct when its configuration is
 * global or per-client direct, and as reversed only when it is per-client reversed; ports matching
 * neither are dropped by every filter. The backend and frontend filters each join a direct and a
 * reversed filter, so one port number is compared with the target side for one direction and the
 * counterpart side for the other. The functions keep no state and return new lists in the
 * receiver's order.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

internal object ForwardedPortsFilter {
    private val logger: Logger = Logger.getInstance(ForwardedPortsFilter::class.java)

    /**
     * Dispatches to the direction-specific filter; because the when is used as an expression over
     * the enum, it must cover every direction to compile.
     */
    fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> =
        when (direction) {
            PortDirectionType.DIRECT -> filterDirectForwardedPorts()
            PortDirectionType.REVERSED -> filterReverseForwardedPorts()
        }

    /**
     * Global ports are grouped with direct ones, so a global port is never returned for REVERSED.
     */
    fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> = filter { port ->
            port.configuration.isGlobalForwardedPort || port.configuration.isPerClientDirectForwardedPort
        }

    fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> = filter { port ->
                port.configuration.isPerClientReversedForwardedPort
            }

    /**
     * Compares targetPortNumber only; for example, with target 8080 and DIRECT, a global port with
     * target 8080 and counterpart 9000 is kept, while a reversed port with target 8080 is dropped.
     */
    fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
        portDirectionType: PortDirectionType,
        targetPortNumber: Int,
    ): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
            PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
        }
    }

    fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
        portDirectionType: PortDirectionType,
        counterpartPortNumber: Int,
    ): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
            PortDirectionType.REVERSED -> {
                filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
            }
        }
    }

    /**
     * Matches portNumber against the target of direct ports and the counterpart of reversed ports,
     * mirroring filterFrontendForwardedPorts; all direct matches come first in the result, then
     * the reversed ones.
     */
    fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> {
        return filterDirectPortsByTargetPortNumber(portNumber) +
            filterReversePortsByCounterpartPortNumber(portNumber)
    }

    /**
     * For portNumber 3000, a direct port with counterpart 3000 and a reversed port with target
     * 3000 are both returned, in that order.
     */
    fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> {
        return filterDirectPortsByCounterpartPortNumber(portNumber) +
            filterReversePortsByTargetPortNumber(portNumber)
    }

    /**
     * The JvmName annotations give these plain overloads distinct JVM names, since on the JVM an
     * extension's receiver becomes its first parameter and the signatures would otherwise clash.
     */
    @JvmName("filterForwardedPortsByTargetPortNumberIn") fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, type: PortDirectionType, targetPortNumber: Int) = ports.filterForwardedPortsByTargetPortNumber(type, targetPortNumber)
    @JvmName("filterForwardedPortsByCounterpartPortNumberIn") fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, type: PortDirectionType, counterpartPortNumber: Int) = ports.filterForwardedPortsByCounterpartPortNumber(type, counterpartPortNumber)
    @JvmName("filterBackendForwardedPortsIn") fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int) = ports.filterBackendForwardedPorts(portNumber)
    @JvmName("filterFrontendForwardedPortsIn") fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int) = ports.filterFrontendForwardedPorts(portNumber)

    private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(
        targetPortNumber: Int,
    ): List<ForwardedPort> {
        // Global and per-client direct ports share the same target comparison; any other
        // configuration yields false.
        return filter { port ->
            if (port.configuration.isGlobalForwardedPort) {
                port.targetPortNumber == targetPortNumber
            } else if (port.configuration.isPerClientDirectForwardedPort==true) {
                port.targetPortNumber == targetPortNumber
            } else {
                false
            }
        }
    }

    private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(
        counterpartPortNumber: Int,
    ): List<ForwardedPort> {
        // Same branching as the target filter, but compares counterpartPortNumber.
        return filter { port ->
            if (port.configuration.isGlobalForwardedPort) {
                port.counterpartPortNumber == counterpartPortNumber
            } else if (port.configuration.isPerClientDirectForwardedPort==true) {
                port.counterpartPortNumber == counterpartPortNumber
            } else {
                false
            }
        }
    }

    private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(
        targetPortNumber: Int,
    ): List<ForwardedPort> {
        // Only per-client reversed ports qualify; the && skips the number comparison for any other
        // configuration.
        return filter { port ->
            port.configuration.isPerClientReversedForwardedPort &&
                port.targetPortNumber == targetPortNumber
        }
    }

    private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(
        counterpartPortNumber: Int,
    ): List<ForwardedPort> {
        return filter { port ->
            port.configuration.isPerClientReversedForwardedPort &&
                port.counterpartPortNumber == counterpartPortNumber
        }
    }
}
