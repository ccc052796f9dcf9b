package com.intellij.ide.remote2;

public class Signal extends RuntimeException {
}
