// Stand-in for the IDE host: finds the machine of a path
package com.intellij.platform.eel.provider;

import com.intellij.platform.eel.EelApi;
import com.intellij.platform.eel.EelDescriptor;
import java.nio.file.Path;

public final class EelProviderUtil {
  private EelProviderUtil() {
  }

  public static EelDescriptor getEelDescriptor(Path path) {
    for (EelProvider provider : EelProvider.EP_NAME.getExtensionList()) {
      EelDescriptor descriptor = provider.getEelDescriptor(path);
      if (descriptor != null) return descriptor;
    }
    return LocalEelDescriptor.INSTANCE;
  }

  public static EelApi toEelApiBlocking(EelDescriptor descriptor) {
    return () -> descriptor;
  }
}
