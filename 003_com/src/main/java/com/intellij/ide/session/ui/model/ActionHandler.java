package com.intellij.ide.session.ui.model;

public class ActionHandler extends com.intellij.ide.action.focus.ItemModel {
}
