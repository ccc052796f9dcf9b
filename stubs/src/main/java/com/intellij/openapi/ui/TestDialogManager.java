// Stand-in for the IDE host: the dialog answering in tests, when one is set
package com.intellij.openapi.ui;

public final class TestDialogManager {
  private static volatile TestDialog ourImplementation;

  private TestDialogManager() {
  }

  public static TestDialog setTestDialog(TestDialog newValue) {
    TestDialog old = ourImplementation;
    ourImplementation = newValue;
    return old;
  }

  public static TestDialog getTestImplementation() {
    return ourImplementation;
  }
}
