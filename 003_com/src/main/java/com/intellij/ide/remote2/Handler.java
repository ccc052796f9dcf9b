package com.intellij.ide.remote2;

public class Handler extends com.intellij.ide.remote2.Property2 {
}
