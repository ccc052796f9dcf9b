// Stand-in for the IDE host (database support): offers console runners for a selection or an element.
package com.intellij.database.script;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.Collections;
import java.util.List;

public abstract class PersistenceConsoleProvider {
  public static final ExtensionPointName<PersistenceConsoleProvider> EP_NAME =
    ExtensionPointName.create("com.intellij.database.persistenceConsoleProvider");

  public abstract boolean hasRunners(DataContext dataContext);

  public abstract boolean hasRunners(PsiElement element, Editor editor);

  public abstract List<Runner> getRunners(DataContext dataContext);

  public abstract List<Runner> getRunners(PsiElement element, Editor editor);

  /** Something that opens a console (or runs in one); it may offer sub-runners to choose from. */
  public abstract static class Runner {
    public abstract String getDisplayName();

    public abstract Icon getIcon();

    public boolean isDefaultSubRunner() {
      return false;
    }

    public List<Runner> getSubRunners() {
      return Collections.emptyList();
    }

    public String getSubRunnersTitle() {
      return null;
    }

    public boolean isAlreadyRunning() {
      return false;
    }

    public abstract void run();
  }
}
