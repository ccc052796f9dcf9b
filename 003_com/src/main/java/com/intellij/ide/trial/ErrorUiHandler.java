package com.intellij.ide.trial;

public class ErrorUiHandler {
}
