package com.intellij.ide.service.ui;

public class Settings {
}
