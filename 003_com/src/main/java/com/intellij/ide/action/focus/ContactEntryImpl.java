package com.intellij.ide.action.focus;

public class ContactEntryImpl extends com.intellij.ide.action.focus.ContactEntry {
  public ContactEntryImpl(java.util.function.Supplier<java.util.concurrent.CompletionStage<java.lang.Void>> a0, java.lang.String a1, java.lang.String a2) {
  }
}
