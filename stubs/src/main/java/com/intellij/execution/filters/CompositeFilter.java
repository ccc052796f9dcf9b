// Stand-in for the IDE host: a console filter made of several; the results of all are joined.
// The stand-in has no heavy (background) filters.
package com.intellij.execution.filters;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CompositeFilter implements Filter {
  private final List<Filter> filters;

  public CompositeFilter(Project project, List<Filter> filters) {
    this.filters = filters;
  }

  @Override
  public Result applyFilter(String line, int entireLength) {
    List<ResultItem> items = new ArrayList<>();
    for (Filter filter : filters) {
      Result result = filter.applyFilter(line, entireLength);
      if (result != null) items.addAll(result.getResultItems());
    }
    return items.isEmpty() ? null : new Result(items);
  }

  public boolean shouldRunHeavy() {
    return false;
  }

  public void applyHeavyFilter(Document copiedFragment, int startOffset, int startLineNumber, Consumer<? super Result> consumer) {
  }
}
