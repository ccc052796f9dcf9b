/*
 * Empty interface that gives Log.FACTORY its type.
 */
package com.intellij.j.J;

public interface j_2 {
}
