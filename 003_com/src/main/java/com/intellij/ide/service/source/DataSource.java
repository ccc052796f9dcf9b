package com.intellij.ide.service.source;

public class DataSource extends com.intellij.ide.service.Source {
}
