package com.intellij.ide.J.U;

public class u {
}
