/*
 * An empty class with a private constructor, so outside code cannot create instances of it.
 */
package com.jetbrains.rdserver.lifecycle

class SessionConstructorHolder private constructor()
