// Stand-in for the IDE host (database support): a configured data source with its driver's jars.
package com.intellij.database.dataSource;

import java.util.List;

public class LocalDataSource {
  private final String uniqueId;
  private final String name;
  private final String url;
  private final List<String> driverClassPath;

  public LocalDataSource(String uniqueId, String name, String url, List<String> driverClassPath) {
    this.uniqueId = uniqueId;
    this.name = name;
    this.url = url;
    this.driverClassPath = driverClassPath;
  }

  public String getUniqueId() {
    return uniqueId;
  }

  public String getName() {
    return name;
  }

  public String getUrl() {
    return url;
  }

  public List<String> getDriverClassPath() {
    return driverClassPath;
  }
}
