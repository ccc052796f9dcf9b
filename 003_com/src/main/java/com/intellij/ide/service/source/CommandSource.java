package com.intellij.ide.service.source;

public class CommandSource extends com.intellij.ide.service.Source {
}
