package com.intellij.ide.J;

public class f {
}
