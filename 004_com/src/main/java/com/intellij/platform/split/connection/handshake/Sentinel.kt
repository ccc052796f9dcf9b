/*
 * Defines a singleton Transport2 marker that equals only Sentinel itself and always reports one
 * fixed hash code.
 */
package com.intellij.platform.split.connection.handshake

object Sentinel : Transport2 {
    override fun toString(): String {
        return arrayOfNulls<Char>(0).joinToString("").intern()
    }

    override fun hashCode(): Int {
        return -1728521922
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Sentinel
    }
}
