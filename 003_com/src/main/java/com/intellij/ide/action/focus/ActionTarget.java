package com.intellij.ide.action.focus;

public class ActionTarget extends com.intellij.ide.action.focus.ItemModel {
}
