package com.intellij.ide.J.u;

public interface jS {
}
