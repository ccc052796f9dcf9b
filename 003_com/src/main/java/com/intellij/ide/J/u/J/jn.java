package com.intellij.ide.J.u.J;

public interface jn {
}
