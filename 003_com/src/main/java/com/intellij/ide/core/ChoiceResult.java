package com.intellij.ide.core;

public class ChoiceResult {
}
