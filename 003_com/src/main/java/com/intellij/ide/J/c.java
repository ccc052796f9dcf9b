package com.intellij.ide.J;

public class c {
}
