package com.intellij.javaee.oss.server;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Paths of WSL distributions as Windows sees them: \\\\wsl$\\DISTRO\\... or \\\\wsl.localhost\\DISTRO\\...
 */
public final class WslSupportUtil {
  private static final String[] PREFIXES = {"\\\\wsl$\\", "\\\\wsl.localhost\\", "//wsl$/", "//wsl.localhost/"};

  private WslSupportUtil() {
  }

  public static boolean isWslPath(String path) {
    if (path == null) return false;
    for (String prefix : PREFIXES) {
      if (path.regionMatches(true, 0, prefix, 0, prefix.length())) return true;
    }
    return false;
  }

  /** The first JDK under usr/lib/jvm of the distribution the server home is in, or null. */
  public static String getWslJavaHome(String serverHome) {
    if (!isWslPath(serverHome)) return null;
    String normalized = serverHome.replace('\\', '/');
    int distroEnd = normalized.indexOf('/', normalized.indexOf('/', 2) + 1);
    String root = distroEnd < 0 ? normalized : normalized.substring(0, distroEnd);
    Path jvms = Path.of(root.replace('/', File.separatorChar), "usr", "lib", "jvm");
    if (!Files.isDirectory(jvms)) return null;
    try (Stream<Path> children = Files.list(jvms)) {
      return children.filter(home -> Files.exists(home.resolve("bin").resolve("java")))
        .map(Path::toString).sorted().findFirst().orElse(null);
    }
    catch (Exception e) {
      return null;
    }
  }
}
