// Stand-in for the IDE host: database plug-in: the data sources of a project.
package com.intellij.database.psi;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Service(Service.Level.PROJECT)
public final class DbPsiFacade {
  private final List<DbDataSource> myDataSources = new CopyOnWriteArrayList<>();

  public static DbPsiFacade getInstance(Project project) {
    return project.getService(DbPsiFacade.class);
  }

  public DbDataSource findDataSource(String id) {
    for (DbDataSource dataSource : myDataSources) {
      if (dataSource.getUniqueId().equals(id)) return dataSource;
    }
    return null;
  }
}
