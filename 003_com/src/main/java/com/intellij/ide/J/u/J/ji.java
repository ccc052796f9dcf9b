package com.intellij.ide.J.u.J;

public class ji {
}
