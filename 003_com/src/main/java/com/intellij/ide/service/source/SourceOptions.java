package com.intellij.ide.service.source;

public class SourceOptions {
}
