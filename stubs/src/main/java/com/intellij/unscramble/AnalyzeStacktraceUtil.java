// Stand-in for the IDE host: stack trace analysis; its filters are the extensions registered for analyzeStacktraceFilter
package com.intellij.unscramble;

import com.intellij.execution.filters.Filter;
import com.intellij.openapi.extensions.ProjectExtensionPointName;

public final class AnalyzeStacktraceUtil {
  public static final ProjectExtensionPointName<Filter> EP_NAME = new ProjectExtensionPointName<>("com.intellij.analyzeStacktraceFilter");
}
