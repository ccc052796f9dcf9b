package com.intellij.ide.remote2;

public class Registry2<T> {
}
