// Stand-in for the IDE host: text formatting of durations.
package com.intellij.openapi.util.text;

import java.time.Duration;

public final class Formats {
  private Formats() {
  }

  public static String formatDuration(long millis) {
    return millis < 1000 ? millis + " ms" : Duration.ofMillis(millis).toString().substring(2).toLowerCase();
  }

  public static String formatDuration(Duration duration) {
    return formatDuration(duration.toMillis());
  }
}
