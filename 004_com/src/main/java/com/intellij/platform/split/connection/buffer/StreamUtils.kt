/*
 * Same pattern: the private constructor blocks outside instantiation, leaving just the empty
 * companion object.
 */
package com.intellij.platform.split.connection.buffer

class StreamUtils private constructor() {
  companion object
}
