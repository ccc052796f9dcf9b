package com.intellij.ide.J.S;

public class U {
}
