package com.intellij.jpa.engine;

import com.intellij.database.run.ConsoleRunConfiguration;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.persistence.model.PersistencePackagePointer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JPA console; the consoles built for a project stay active in it.
 */
public class JpaConsole extends JpaConsoleBase {
  private static final Key<List<JpaConsoleBase>> ACTIVE = Key.create("jpa.active.consoles");

  private JpaConsole(PersistencePackagePointer target, ConsoleRunConfiguration configuration, String query) {
    super(target, configuration, query);
  }

  public static List<JpaConsoleBase> getActiveConsoles(Project project) {
    synchronized (ACTIVE) {
      List<JpaConsoleBase> consoles = project.getUserData(ACTIVE);
      if (consoles == null) {
        consoles = new CopyOnWriteArrayList<>();
        project.putUserData(ACTIVE, consoles);
      }
      return consoles;
    }
  }

  public static Builder newConsole(PersistencePackagePointer unit) {
    return new Builder(unit);
  }

  public static final class Builder {
    private final PersistencePackagePointer unit;
    private ConsoleRunConfiguration configuration;
    private String query;

    private Builder(PersistencePackagePointer unit) {
      this.unit = unit;
    }

    public Builder withRunConfiguration(ConsoleRunConfiguration configuration) {
      this.configuration = configuration;
      return this;
    }

    public Builder withQuery(String query) {
      this.query = query;
      return this;
    }

    /** The console, now active in the unit's project; its run configuration runs the unit's console JVM. */
    public JpaConsoleBase build() {
      configuration.setRunContext(new JpaConsoleRunContext(unit));
      JpaConsole console = new JpaConsole(unit, configuration, query);
      getActiveConsoles(unit.getProject()).add(console);
      return console;
    }
  }
}
