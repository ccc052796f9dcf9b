package com.intellij.ide.subscription;

public class AppState {
}
