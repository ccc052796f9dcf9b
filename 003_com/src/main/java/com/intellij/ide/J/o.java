package com.intellij.ide.J;

public class o {
}
