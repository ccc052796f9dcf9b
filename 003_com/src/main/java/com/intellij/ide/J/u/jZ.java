package com.intellij.ide.J.u;

public class jZ {
}
