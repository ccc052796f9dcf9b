// Stand-in for the IDE host: AppLifecycleListener
package com.intellij.ide;

public class AppLifecycleListener {
  public static AppLifecycleListener TOPIC = null;
}
