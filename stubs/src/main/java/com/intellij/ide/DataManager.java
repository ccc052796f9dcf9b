// Stand-in for the IDE host: DataManager
package com.intellij.ide;

public class DataManager {
  public static Object getInstance() {
    return null;
  }
}
