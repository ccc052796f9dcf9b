/*
 * Empty implementation of j_2 that Log.FACTORY uses by default.
 */
package com.intellij.j.J;

class SimpleFactory implements j_2 {
}
