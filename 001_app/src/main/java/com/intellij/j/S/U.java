/*
 * A checked exception type with no members of its own.
 */
package com.intellij.j.S;

public class U extends Exception {
}
