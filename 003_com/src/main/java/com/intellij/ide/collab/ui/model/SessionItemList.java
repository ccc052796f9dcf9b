package com.intellij.ide.collab.ui.model;

import com.intellij.ide.action.focus.Callback;
import com.intellij.ide.action.focus.SettingItem;
import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.function.Consumer;

public class SessionItemList {
  public static final Callback<List<SettingItem>> ITEMS = new Callback<>();
  public static final Callback<Boolean> SHOW_FIRST_ITEM = new Callback<>();
  public java.util.concurrent.CompletionStage startSession() {
    return null;
  }
  public boolean isSelected(String id) {
    return false;
  }
  public void setSelected(String id, boolean selected) {
  }
  public void subscribe(Callback<List<SettingItem>> items, Callback<Boolean> showFirst, Consumer<Pair<List<SettingItem>, Boolean>> listener) {
  }
}
