package com.intellij.ide.J.J;

public class Y {
}
