package com.intellij.ide.J.A;

public class L {
}
