// Stand-in for the IDE host: PluginManagerCore
package com.intellij.ide.plugins;

public class PluginManagerCore {
  /** The stand-in always runs from built classes, never from the host's own sources. */
  public static boolean isRunningFromSources() {
    return false;
  }

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  /** The stand-in loads no plug-in descriptors of its own. */
  public static IdeaPluginDescriptor[] getPlugins() {
    return new IdeaPluginDescriptor[0];
  }

  public static boolean arePluginsInitialized() {
    return true;
  }

  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return java.util.concurrent.CompletableFuture.completedFuture(java.util.List.of(getPlugins()));
  }

  /** Whether a vendor name is the platform maker's: the stand-in knows no such vendor. */
  public static boolean isDevelopedByJetBrains(String vendor) {
    return false;
  }
}
