package com.intellij.jpa.engine;

import com.intellij.database.run.ConsoleRunConfiguration;
import com.intellij.database.script.ScriptModel;
import com.intellij.javaee.JavaeeIcons;
import com.intellij.persistence.model.PersistencePackagePointer;

import javax.swing.Icon;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A console on a persistence unit: it is shown in its tool window, keeps the query it was opened
 * with and the queries it was given to execute, in order.
 */
public abstract class JpaConsoleBase {
  private final PersistencePackagePointer target;
  private final ConsoleRunConfiguration configuration;
  private final String query;
  private final List<String> executed = new CopyOnWriteArrayList<>();
  private volatile boolean shown;

  protected JpaConsoleBase(PersistencePackagePointer target, ConsoleRunConfiguration configuration, String query) {
    this.target = target;
    this.configuration = configuration;
    this.query = query;
  }

  public PersistencePackagePointer getTarget() {
    return target;
  }

  public ConsoleRunConfiguration getConfiguration() {
    return configuration;
  }

  /** The query the console was opened with, or null. */
  public String getQuery() {
    return query;
  }

  public String getTitle() {
    return target.getPresentableUrl();
  }

  public Icon getToolWindowIcon() {
    return JavaeeIcons.JPA_ICON;
  }

  public boolean isShown() {
    return shown;
  }

  public void showConsole(boolean focus) {
    shown = true;
  }

  /** Whether the queries may run: the console must be shown. */
  public boolean beforeExecuteQueries(ScriptModel<?> model) {
    return shown;
  }

  public void executeQueries(ScriptModel<?> model) {
    for (ScriptModel.Statement statement : model.statements()) {
      executed.add(statement.getText());
    }
  }

  public List<String> getExecutedQueries() {
    return executed;
  }
}
