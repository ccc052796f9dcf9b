package com.intellij.ide.action.focus;

public class ModelChange {
}
