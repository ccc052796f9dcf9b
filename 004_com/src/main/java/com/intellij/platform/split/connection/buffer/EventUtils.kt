/*
 * Defines a class that cannot be instantiated outside itself and whose only member is an empty
 * companion object.
 */
package com.intellij.platform.split.connection.buffer

class EventUtils private constructor() {
  companion object
}
