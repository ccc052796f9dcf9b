package com.intellij.ide.activation.core;

public class StateEntry {
}
