package com.jetbrains.thinclient.connection

/**
 * How a guest's connection attempt or session ended; [exitCode] is the code the client exits with.
 */
enum class ConnectionCode(val exitCode: Int) {
  CONNECTION_ACCEPTED(0),
  PASSWORD_REQUIRED(1),
  TICKET_EXPIRED(2),
  SERVER_CONNECTION_FAILED(3),
  GUEST_LIMIT_REACHED(4),
  INVALID_TOKEN(5),
  NO_RETRIES_LEFT(6),
  SESSION_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9),
  KICKED_FROM_SESSION(10),
  HOST_MANUALLY_STOPPED(11),
  HOST_EXIT(12),
  CONNECTION_INTERRUPTED(13),
  CONNECTION_LOST(14),
  OTHER_CONTROLLER_LAUNCHED(15),
}
