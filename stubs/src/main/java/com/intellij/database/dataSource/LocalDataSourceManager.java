// Stand-in for the IDE host (database support): the project's data sources.
package com.intellij.database.dataSource;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalDataSourceManager {
  private static final Key<LocalDataSourceManager> KEY = Key.create("LocalDataSourceManager");
  private final List<LocalDataSource> dataSources = new CopyOnWriteArrayList<>();

  public static LocalDataSourceManager getInstance(Project project) {
    synchronized (KEY) {
      LocalDataSourceManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new LocalDataSourceManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public List<LocalDataSource> getDataSources() {
    return dataSources;
  }

  public void addDataSource(LocalDataSource dataSource) {
    dataSources.add(dataSource);
  }
}
