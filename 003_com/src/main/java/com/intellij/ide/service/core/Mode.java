package com.intellij.ide.service.core;

public class Mode {
}
