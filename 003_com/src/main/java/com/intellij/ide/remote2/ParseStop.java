package com.intellij.ide.remote2;

public class ParseStop extends RuntimeException {
}
