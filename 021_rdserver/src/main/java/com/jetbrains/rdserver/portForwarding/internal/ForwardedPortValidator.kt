/*
 * Decides whether a new forwarded port may join a given list of ports, returning a
 * PortForwardingResult that names the rejection, or null when the port is accepted. validatePort
 * routes each port by its configuration kind to the direct, reverse or exposed check. The direct
 * and reverse checks run in a fixed order: valid range first, then whether the port is already
 * forwarded on the relevant side, then whether it would form a cycle. The object keeps no state
 * besides its logger, so each result depends only on the list passed in, and the list lookups go
 * through ForwardedPortsFilter.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

/*
 * Port Forwarding validation rules:
 *
 * - A direct forwarding rule cannot be created for a port that is already
 *   forwarded on the backend side.
 * - A reverse forwarding rule cannot be created for a port that is already
 *   forwarded on the frontend side.
 * - A direct forwarding rule cannot be created if it would form a cycle with
 *   existing direct and reverse rules on the backend side.
 * - A reverse forwarding rule cannot be created if it would form a cycle with
 *   existing direct and reverse rules on the frontend side.
 * - Port number should always be in the valid ports range.
 */
internal object ForwardedPortValidator {

    private val LOG = logger<ForwardedPortValidator>()

    /**
     * Checks if [portToValidate] can be added to the list of [currentPorts].
     * Returns the reason if it can't, null otherwise.
     * Throws an exception for an unexpected port configuration type.
     */
    fun validatePort(currentPorts: List<ForwardedPort>, portToValidate: ForwardedPort): PortForwardingResult? {
        val port = portToValidate.configuration
        // Global and per-client direct configurations share the direct check. A configuration
        // matching none of the branches makes error throw IllegalStateException instead of
        // returning a result.
        val validationResult = when {
            port.isGlobalForwardedPort() || port.isPerClientDirectForwardedPort() -> {
                validateDirectPort(currentPorts, portToValidate)
            }
            port.isPerClientReversedForwardedPort() -> {
                validateReversePort(currentPorts, portToValidate)
            }
            port.isExposedPort() -> {
                validateExposedPort(portToValidate)
            }
            else -> error("Unexpected forwarded port configuration type: ${port::class.simpleName}")
        }
        LOG.debug { "Validation result: $validationResult" }
        return validationResult
    }

    /**
     * Shared range check used by all three port kinds. It returns PortOutOfValidRange carrying
     * both the rejected number and the range, so callers can report the allowed bounds, and null
     * for a number inside the range.
     */
    fun validatePortInRange(portNumber: Int): PortForwardingResult? {
        val validPortsRange = PortForwardingConfiguration.validPortsRange

        return if (portNumber !in validPortsRange) {
            PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
        } else null
    }

    private fun validateDirectPort(
        currentPorts: List<ForwardedPort>,
        directPort: ForwardedPort
    ): PortForwardingResult? {
        val port = directPort.configuration
        require(port.isGlobalForwardedPort() || port.isPerClientDirectForwardedPort()) {
            "Invalid port for validation against direct rules: ${port.javaClass.simpleName}"
        }

        val targetPortNumber = directPort.targetPortNumber
        // The range check runs before any list lookup, so an out-of-range number is reported as
        // PortOutOfValidRange even if it is also forwarded already.
        validatePortInRange(targetPortNumber)?.let { return it }

        // The occupancy check comes before the cycle check, so a port that is both taken and
        // cyclic yields PortAlreadyForwarded.
        val existedDirectPorts = ForwardedPortsFilter.filterBackendForwardedPorts(currentPorts, targetPortNumber)
        if (existedDirectPorts.isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
        }

        if (isBackendCyclicForwarding(currentPorts, targetPortNumber)) {
            return PortForwardingResult.CyclicForwardingError(targetPortNumber)
        }

        return null
    }

    private fun validateReversePort(
        currentPorts: List<ForwardedPort>,
        reversePort: ForwardedPort
    ): PortForwardingResult? {
        val port = reversePort.configuration
        require(port.isPerClientReversedForwardedPort()) {
            "Invalid port for validation against reverse rules: ${port.javaClass.simpleName}"
        }

        val targetPortNumber = reversePort.targetPortNumber
        validatePortInRange(targetPortNumber)?.let { return it }

        // Mirror of the direct check, except that occupancy is looked up on the frontend side
        // rather than the backend side.
        val existedReversePorts = ForwardedPortsFilter.filterFrontendForwardedPorts(currentPorts, targetPortNumber)
        if (existedReversePorts.isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
        }

        if (isFrontendCyclicForwarding(currentPorts, targetPortNumber)) {
            return PortForwardingResult.CyclicForwardingError(targetPortNumber)
        }

        return null
    }

    private fun validateExposedPort(exposedPort: ForwardedPort): PortForwardingResult? {
        val port = exposedPort.configuration
        require(port.isExposedPort()) {
            "Invalid port for validation exposed port rules: ${port::class.simpleName}"
        }
        // Exposed ports are only range-checked. They are never compared with currentPorts, so a
        // duplicate exposed port passes here.
        val portNumber = exposedPort.targetPortNumber
        return validatePortInRange(portNumber)
    }

    private fun isCyclicForwarding(currentPorts: List<ForwardedPort>, portToValidate: Int): Boolean {
        return isBackendCyclicForwarding(currentPorts, portToValidate)
               || isFrontendCyclicForwarding(currentPorts, portToValidate)
    }

    /**
     * Collects direct rules whose target number is portToValidate and reverse rules whose
     * counterpart number is portToValidate, returning false as soon as either list is empty.
     * Because a matching pair must also agree on the other number, with portToValidate 8080 only a
     * direct rule with target 8080 and counterpart 8080 paired with a reverse rule with target
     * 8080 and counterpart 8080 counts as a cycle.
     */
    private fun isBackendCyclicForwarding(currentPorts: List<ForwardedPort>, portToValidate: Int): Boolean {
        val directRules =
            ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(currentPorts, PortDirectionType.DIRECT, portToValidate)
        if (directRules.isEmpty()) return false
        val reverseRules =
            ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(currentPorts, PortDirectionType.REVERSED, portToValidate)
        if (reverseRules.isEmpty()) return false
        return directRules.any { direct ->
            reverseRules.any { reverse ->
                isPortsCauseCyclicForwarding(direct, reverse)
            }
        }
    }

    /**
     * Same search with the roles swapped: direct rules are matched on their counterpart number and
     * reverse rules on their target number. A match therefore again needs both rules to carry
     * portToValidate as target and counterpart.
     */
    private fun isFrontendCyclicForwarding(currentPorts: List<ForwardedPort>, portToValidate: Int): Boolean {
        val directRules =
            ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(currentPorts, PortDirectionType.DIRECT, portToValidate)
        if (directRules.isEmpty()) return false
        val reverseRules =
            ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(currentPorts, PortDirectionType.REVERSED, portToValidate)
        if (reverseRules.isEmpty()) return false
        return directRules.any { direct ->
            reverseRules.any { reverse ->
                isPortsCauseCyclicForwarding(direct, reverse)
            }
        }
    }

    /**
     * A pair forms a cycle when both rules have the same target number and the same counterpart
     * number. Direction is not checked here, because the callers always pass one direct and one
     * reverse rule.
     */
    private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
        return directPort.targetPortNumber == reversePort.targetPortNumber
               && directPort.counterpartPortNumber == reversePort.counterpartPortNumber
    }
}
