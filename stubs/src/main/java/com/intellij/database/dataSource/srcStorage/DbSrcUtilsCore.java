// Stand-in for the IDE host (database support): finds data sources by id.
package com.intellij.database.dataSource.srcStorage;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dataSource.LocalDataSourceManager;
import com.intellij.openapi.project.Project;

public class DbSrcUtilsCore {
  public static LocalDataSource findDataSource(Project project, String uniqueId) {
    for (LocalDataSource dataSource : LocalDataSourceManager.getInstance(project).getDataSources()) {
      if (dataSource.getUniqueId().equals(uniqueId)) return dataSource;
    }
    return null;
  }
}
